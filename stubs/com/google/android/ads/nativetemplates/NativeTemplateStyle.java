// Stand-in for the Google Mobile Ads native templates module, which is not served here: no native
// ad ever loads, so the template stays an empty frame.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
