/*
 * Shows a single slider that adjusts the lightness, hue or saturation of the current image layer's
 * state. The drawable resource id passed to newInstance both sets the icon and selects which
 * property the slider controls. Each slider move writes the raw progress into the state, marks it
 * changed and notifies the shared view model. The starting values are saved at setup, so the back
 * arrow puts the adjusted property back before leaving.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.ImageLayerState;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;

public class FragmentBottomImageColorFlexibleAdjust extends GenericFragment {
    private ImageLayerState state;
    /**
     * 0 = lightness, 1 = hue, 2 = saturation; it stays -1 when the drawable matches none of them,
     * and then the back arrow restores nothing.
     */
    private int option = -1;

    private AnimationViewModel viewModel;
    /**
     * These three hold the state's values from when the panel opened, so the back arrow can
     * restore them.
     */
    private float lastHueValue;
    private float lastSaturationValue;
    private float lastLightnessValue;

    /**
     * The argument is a drawable resource id; it doubles as the icon and as the selector compared
     * against in setupImageColor.
     */
    public static FragmentBottomImageColorFlexibleAdjust newInstance(int drawable) {
        FragmentBottomImageColorFlexibleAdjust f = new FragmentBottomImageColorFlexibleAdjust();
        Bundle args = new Bundle();
        args.putInt("adjustType", drawable);
		f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu_flexible_color_adjust, container, false);
        final FragmentActivity activity = getActivity();
        final Bundle bundle = getArguments();

        // Without an activity or arguments, the layout is returned with no listeners and viewModel
        // stays null.
        if(activity != null && bundle != null) {
            int drawable = bundle.getInt("adjustType", 0);
            viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
            // The state is taken from the view model's current item, so the adjustments go to that
            // item's image layer.
            ImageLayer layer = viewModel.getCurrentItem().getValue().getProperties().getValue().toStepImage();
            state = layer.getState().toImage();
            final ImageView imageIcon = rootView.findViewById(R.id.imageIcon);
            imageIcon.setImageResource(drawable);

            setupImageColor(activity, rootView, state, drawable);
        }

        return rootView;
    }


    private void setupImageColor(final Activity activity, View rootView, final ImageLayerState state, int drawable) {
        lastLightnessValue = state.getLightness();
        lastHueValue = state.getHue();
        lastSaturationValue = state.getSaturation();

        final AppCompatSeekBar seek = rootView.findViewById(R.id.seekbar);


        rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("FragmentBottomImageColorFlexibleAdjust.onClick btnCancel");
                // Only the property this panel controls is reset to its opening value, which also
                // notifies the view model, and then the panel goes back.
                if(option == 0)
                    setLightness(lastLightnessValue, state);
                else if(option == 1)
                    setHue(lastHueValue, state);
                else if(option == 2)
                    setSaturation(lastSaturationValue, state);

                onBackPressed();

                return;
            }
        });

        // The property is chosen by comparing resource ids, so only these three drawables enable a
        // slider listener.
        if (drawable == R.drawable.ic_baseline_brightness_6_24) {
            option = 0;
            // The float is truncated to an int for the seek bar; it is set before the listener is
            // attached, so opening the panel does not write back to the state.
            seek.setProgress((int) state.getLightness());
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The raw progress is used as the property value without any scaling.
                    if (activity != null && state != null)
                        setLightness(i, state);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else if(drawable == R.drawable.ic_baseline_invert_colors_24) {
            option = 1;
            seek.setProgress((int)state.getHue());
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (activity != null && state != null)
                        setHue(i, state);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        else if(drawable == R.drawable.ic_baseline_exposure_24) {
            option = 2;
            seek.setProgress((int)state.getSaturation());
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (activity != null && state != null)
                        setSaturation(i, state);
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
     * The three setters differ only in the property they set: each marks the state changed and
     * calls notifyPropertiesChange so observers of the view model pick up the edit.
     */
    private void setSaturation(float value, ImageLayerState state) {
        state.setSaturation(value);
        state.changed = true;
        viewModel.notifyPropertiesChange();
    }

    private void setHue(float value, ImageLayerState state) {
        state.setHue(value);
        state.changed = true; viewModel.notifyPropertiesChange();

    }
    private void setLightness(float value, ImageLayerState state) {
        state.setLightness(value);
        state.changed = true; viewModel.notifyPropertiesChange();
    }

}
