// Stand-in for the Google Mobile Ads native templates module, which is not served here: no native
// ad ever loads, so the template stays an empty frame.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Empty here; the real template fills its views from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
