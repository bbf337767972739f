/*
 * Bottom-menu fragment listing the emoji color tools. Each of its three buttons opens
 * FragmentBottomEmojiColorFlexibleAdjust through updateBottomMenu with state
 * EDITION_EMOJI_COLOR_OPTIONS_DETAIL. The icon resource passed along also chooses which property
 * that screen edits. The back arrow clears layer selection in the shared view model before going
 * back.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;

public class FragmentBottomEmojiColorOptions extends GenericFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment to receive the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu_color_options, container, false);
        // The host must be an EditionActivity or the cast throws. A null host returns the view
        // with no listeners attached.
        final EditionActivity ac = (EditionActivity) getActivity();
        if (ac != null) {
            View btnCancel = v.findViewById(R.id.btnBackArrow);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fetched from the activity, so this is the same view model instance the
                    // editor uses. Both selection resets run before onBackPressed, so selection is
                    // already cleared when navigation happens.
                    AnimationViewModel viewModel = new ViewModelProvider(ac).get(AnimationViewModel.class);
                    viewModel.unselectAllLayers();
                    viewModel.setSelected(false);
                    FragmentBottomEmojiColorOptions.this.onBackPressed();
                }
            });

            View buttonColor = v.findViewById(R.id.buttonColor);
            buttonColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomImageColorOptions.onClick buttonColor");
                    // The invert-colors icon makes the adjust screen edit hue (its option 1).
                    updateBottomMenu(CurrentState.EDITION_EMOJI_COLOR_OPTIONS_DETAIL, FragmentBottomEmojiColorFlexibleAdjust.newInstance(R.drawable.ic_baseline_invert_colors_24));
                }
            });

            View buttonSaturation = v.findViewById(R.id.buttonSaturation);
            buttonSaturation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomImageColorOptions.onClick buttonSaturation");
                    // The exposure icon makes the adjust screen edit saturation (its option 2).
                    updateBottomMenu(CurrentState.EDITION_EMOJI_COLOR_OPTIONS_DETAIL, FragmentBottomEmojiColorFlexibleAdjust.newInstance(R.drawable.ic_baseline_exposure_24));
                }
            });

            View buttonBrightness = v.findViewById(R.id.buttonBrightness);
            buttonBrightness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomImageColorOptions.onClick buttonBrightness");
                    // The brightness icon makes the adjust screen edit brightness (its option 0).
                    updateBottomMenu(CurrentState.EDITION_EMOJI_COLOR_OPTIONS_DETAIL, FragmentBottomEmojiColorFlexibleAdjust.newInstance(R.drawable.ic_baseline_brightness_6_24));
                }
            });
        }
        return v;
    }
}
