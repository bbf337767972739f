/*
 * Bottom-menu fragment that edits one color property of the current emoji layer (brightness, hue
 * or saturation) with a seek bar. newInstance stores a drawable resource id in the arguments.
 * onCreateView reads it, takes the selected layer's EmojiState from the activity-scoped
 * AnimationViewModel, shows the icon and calls setupEmojiColor. The icon id decides which property
 * the seek bar drives and sets option. Each progress change writes into the state, marks it
 * committed and notifies the view model, while the back arrow writes back the value captured at
 * setup before leaving.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.EmojiState;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;

public class FragmentBottomEmojiColorFlexibleAdjust extends GenericFragment {

    /**
     * 0 means brightness, 1 hue and 2 saturation. It stays -1 when resId matches none of the three
     * icons, and then cancel restores nothing.
     */
    private int option = -1;
    private EmojiState state;
    /**
     * Values as they were when the screen opened, used by the back arrow to undo the edits.
     */
    private float lastLightnessValue;
    private float lastHueValue;
    private float lastSaturationValue;

    private AnimationViewModel viewModel;

    /**
     * resId is both the icon shown and the selector of the property being edited. Only the
     * brightness, invert-colors and exposure drawables wire up the seek bar.
     */
    public static FragmentBottomEmojiColorFlexibleAdjust newInstance(int resId) {
        FragmentBottomEmojiColorFlexibleAdjust fragment = new FragmentBottomEmojiColorFlexibleAdjust();
        Bundle args = new Bundle();
        args.putInt("adjustType", resId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu_flexible_color_adjust, container, false);
        FragmentActivity ac =  getActivity();
        Bundle args = getArguments();
        // Without a host activity or arguments the bare view is returned: no state is loaded, no
        // listeners are set, and viewModel stays null.
        if (ac != null && args != null) {

            final int resId = args.getInt("adjustType", 0);

            // Taken from the activity so this fragment shares its view model, and therefore the
            // current item, with the other editing fragments.
            viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
            // Requires the current item and its properties to already hold values, since both are
            // dereferenced straight away.
            final GenericLayer layer = viewModel.getCurrentItem().getValue().getProperties().getValue();
            state = layer.toStepEmoji().getState().toEmoji();

            ImageView icon = v.findViewById(R.id.imageIcon);
            icon.setImageResource(resId);

            setupEmojiColor(ac, v, state, resId);
        }
        return v;
    }

    private void setupEmojiColor(final Activity ac, final View v, final EmojiState state, final int resId) {
        // Captured before any listener is attached, so cancel restores the pre-edit value however
        // many times the bar has moved.
        lastLightnessValue = state.getBrightness();
        lastHueValue = state.getHue();
        lastSaturationValue = state.getSaturation();

        final AppCompatSeekBar seekbar = v.findViewById(R.id.seekbar);
        View btnCancel = v.findViewById(R.id.btnBackArrow);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("FragmentBottomImageColorFlexibleAdjust.onClick btnCancel");
                // Only the property this screen edits is restored. For example, with option 1 and
                // the bar dragged to 200, cancel writes lastHueValue back, commits, notifies and
                // then goes back.
                if (option == 0) {
                    setLightness(lastLightnessValue, state);
                } else if (option == 1) {
                    setHue(lastHueValue, state);
                } else if (option == 2) {
                    setSaturation(lastSaturationValue, state);
                }
                onBackPressed();
            }
        });

        if (resId == R.drawable.ic_baseline_brightness_6_24) {
            option = 0;
            // The float is cast to int, which drops the fraction, so a brightness of 37.8 shows as
            // 37. The listener is attached after this call, so setting the starting position does
            // not write a value back into the state.
            seekbar.setProgress((int) state.getBrightness());
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (ac != null && state != null) {
                        System.out.println("FragmentBottomImageColorFlexibleAdjust.onProgressChanged BRIGHTNESS " + progress);

                        // Runs on every progress change, not only ones made by the user, which
                        // gives a live preview while dragging.
                        setLightness(progress, state);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else if (resId == R.drawable.ic_baseline_invert_colors_24) {
            option = 1;
            // Hue seeds the bar the same way, truncated to int before its listener is attached.
            seekbar.setProgress((int) state.getHue());
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (ac != null && state != null) {
                        setHue(progress, state);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else if (resId == R.drawable.ic_baseline_exposure_24) {
            option = 2;
            // Saturation seeds the bar the same way, truncated to int before its listener is
            // attached.
            seekbar.setProgress((int) state.getSaturation());
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (ac != null && state != null) {
                        setSaturation(progress, state);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Each of the three setters does the same three steps: write the value, set the committed
     * flag, then notify the view model. The notify comes last so observers read the new value.
     */
    private void setSaturation(float value, EmojiState state) {
        state.setSaturation(value);
        state.setCommited(true);
        viewModel.notifyPropertiesChange();
    }

    private void setHue(float value, EmojiState state) {
        state.setHue(value);
        state.setCommited(true);
        viewModel.notifyPropertiesChange();
    }

    private void setLightness(float value, EmojiState state) {
        state.setBrightness(value);
        state.setCommited(true);
        viewModel.notifyPropertiesChange();
    }
}
