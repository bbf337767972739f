/*
 * Shows the color-options menu, where each of three buttons opens
 * FragmentBottomImageColorFlexibleAdjust for one property. The drawable id passed sets both that
 * panel's icon and the property its slider changes: invert-colors for hue, exposure for saturation
 * and brightness for lightness. The back arrow leaves through onBackPressed.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;

public class FragmentBottomImageColorOptions extends GenericFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu_color_options, container, false);
        // Listeners are installed only while the fragment is attached to an activity; otherwise
        // the buttons stay inert.
        final EditionActivity ac = ((EditionActivity) getActivity());
        if(ac != null) {

            rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                    return;
                }
            });

            rootView.findViewById(R.id.buttonColor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomImageColorOptions.onClick buttonColor");
                    // The invert-colors icon makes the adjust panel use option 1, which is hue,
                    // even though the button is named buttonColor.
                    FragmentBottomImageColorFlexibleAdjust f = FragmentBottomImageColorFlexibleAdjust.newInstance(R.drawable.ic_baseline_invert_colors_24);
                    // The new panel is handed to updateBottomMenu together with the detail state
                    // constant shared by all three buttons.
                    updateBottomMenu(CurrentState.EDITION_IMAGE_COLOR_OPTIONS_DETAIL, f);
                }
            });

            rootView.findViewById(R.id.buttonSaturation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomImageColorOptions.onClick buttonSaturation");
                    // The exposure icon makes the adjust panel use option 2, which is saturation.
                    FragmentBottomImageColorFlexibleAdjust f = FragmentBottomImageColorFlexibleAdjust.newInstance(R.drawable.ic_baseline_exposure_24);
                    updateBottomMenu(CurrentState.EDITION_IMAGE_COLOR_OPTIONS_DETAIL, f);
                }
            });

            rootView.findViewById(R.id.buttonBrightness).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomImageColorOptions.onClick buttonBrightness");
                    // The brightness icon makes the adjust panel use option 0, which is lightness.
                    FragmentBottomImageColorFlexibleAdjust f = FragmentBottomImageColorFlexibleAdjust.newInstance(R.drawable.ic_baseline_brightness_6_24);
                    updateBottomMenu(CurrentState.EDITION_IMAGE_COLOR_OPTIONS_DETAIL, f);
                }
            });
        }

        return rootView;
    }

}
