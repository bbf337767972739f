/*
 * Builds the editing screen for one image layer's animation step on top of the activity-scoped
 * AnimationViewModel. onCreateView inflates the layout and registers three LiveData observers:
 * properties, animation step and animation data. These refresh the selection highlight, the bottom
 * menu, the visibility switches, the seek bar and the play/stop buttons. It then wires the preview
 * controls, the time range slider, the full-preview switch and two FragmentImageAnimationPanel
 * children, one for the start and one for the end. Slider and switch edits write straight into the
 * current step object and repost it with postValue, so observers re-render from the mutated
 * object. The view model's current item, properties, animation step, animation data and sticker
 * total time must already hold values here, because their getValue results are dereferenced
 * without null checks.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationData;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepImage;
import com.dalneren.photo.animated.sticker.view.AnimatedPreviewView;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

import java.util.Locale;

/**
 * Screen for editing an image step. Views are looked up from the inflated parent each time they
 * are needed, and no view references are kept as fields.
 */
public class FragmentContentImage extends GenericFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the framework this fragment takes part in options-menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * If getActivity() returns null, all wiring is skipped and the inflated layout is returned
     * without listeners or observers.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_content_image, container, false);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // The view model is scoped to the activity, so this fragment and its child panels get
            // the same instance and share its LiveData.
            AnimationViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
            viewModel.setPlayingAll(false);
            // Observers are bound to the view lifecycle, so they stop when this view is destroyed
            // even if the fragment instance lives on.
            viewModel.getProperties().observe(getViewLifecycleOwner(), new Observer<GenericLayer>() {
                @Override
                public void onChanged(GenericLayer genericLayer) {
                    System.out.println("FragmentContentText.onChanged image copyProperties() change");
                    // copyProperties runs before the selection refresh, so updateSelection reads
                    // the view model as it stands after that call.
                    viewModel.copyProperties();
                    updateSelection(activity, parent, viewModel);
                }
            });
            viewModel.getAnimationStep().observe(getViewLifecycleOwner(), new Observer<GenericAnimationStep>() {
                @Override
                public void onChanged(GenericAnimationStep genericAnimationStep) {
                    updateSelection(activity, parent, viewModel);
                    // The step carried by the notification drives the switches, and each call
                    // re-installs their listeners.
                    updateSwitchs(activity, parent, viewModel, genericAnimationStep.toStepImage());
                }
            });
            viewModel.getAnimationData().observe(getViewLifecycleOwner(), new Observer<AnimationData>() {
                @Override
                public void onChanged(AnimationData animationData) {
                    ((CustomSeekBar)parent.findViewById(R.id.seekbarFullPreview)).setValue(animationData.currentTime);
                    // Every animation-data change, including the play-all toggle, re-runs
                    // updatePlayStop to keep the button and time labels in step with the data.
                    updatePlayStop(parent, viewModel);
                }
            });
            parent.findViewById(R.id.properties).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("FragmentContentText.onClick clicou em properties");
                            // Selects whatever layer the properties LiveData holds; any resulting
                            // notification reaches the observers above, which redo the highlight
                            // and menu.
                            viewModel.selectLayer(viewModel.getProperties().getValue());
                        }
                    }
            );
            ((ImageView)parent.findViewById(R.id.imageProperties)).setImageBitmap(
                    viewModel.getCurrentItem().getValue().getProperties().getValue().toStepImage().getBmp()
            );
            // The order matters only in that each of these reads the view model's current values
            // at this moment; later changes arrive through the observers.
            configurePreview(parent, activity);
            configureRangeSlider(parent, activity);
            updateSwitchs(activity, parent, viewModel, viewModel.getAnimationStep().getValue().toStepImage());
            // The true and false arguments give one panel for the start state and one for the end
            // state. Each goes into its own container with replace, so recreating the view does
            // not stack duplicates.
            FragmentImageAnimationPanel fragmentImageAnimationPanelStart = FragmentImageAnimationPanel.newInstance(true);
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentAnimationStart, fragmentImageAnimationPanelStart).commit();
            FragmentImageAnimationPanel fragmentImageAnimationPanelEnd = FragmentImageAnimationPanel.newInstance(false);
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentAnimationEnd, fragmentImageAnimationPanelEnd).commit();
            ((AnimatedPreviewView)parent.findViewById(R.id.animatedPreview)).play();
            configureFullPreviewSwitch(viewModel, parent);
            System.out.println("FragmentContentImage.onCreateView");
        }
        return parent;
    }

    /**
     * setChecked runs before the listener is attached, so setting the initial state does not fire
     * the toggle below.
     */
    private void configureFullPreviewSwitch(AnimationViewModel viewModel, View parent) {
        SwitchMaterial switchFullPreview = parent.findViewById(R.id.switchFullPreview);
        switchFullPreview.setChecked(viewModel.getAnimationData().getValue().playingAll);
        switchFullPreview.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // toggles the stored flag rather than reading isChecked
                        viewModel.getAnimationData().getValue().playingAll = !viewModel.getAnimationData().getValue().playingAll;
                        // Reposting the same AnimationData object notifies the animation-data
                        // observer, which refreshes the seek bar and the play/stop controls.
                        viewModel.getAnimationData().postValue(viewModel.getAnimationData().getValue());
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("FragmentContentImage.onDestroy");
    }

    /**
     * Play and stop call the preview view directly and then redraw the buttons from the view
     * model's playing flag.
     */
    private void configurePreview(View parent, AppCompatActivity activity) {
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        final AnimatedPreviewView animatedPreviewView = parent.findViewById(R.id.animatedPreview);
        parent.findViewById(R.id.imgPlay).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("FragmentContentText.onClick imgPlay");
                        animatedPreviewView.play();
                        updatePlayStop(parent, viewModel);
                    }
                }
        );
        parent.findViewById(R.id.imgStop).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("FragmentContentText.onClick imgStop");
                        animatedPreviewView.pause();
                        updatePlayStop(parent, viewModel);
                    }
                }
        );
        AnimationData animationData = viewModel.getAnimationData().getValue();
        CustomSeekBar seekBar = parent.findViewById(R.id.seekbarFullPreview);
        // The seek bar's upper bound is taken once from maxTime at setup; later maxTime changes do
        // not move it here.
        seekBar.setValueTo(animationData.maxTime);
        seekBar.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                // Only changes flagged as coming from the user pause playback and move the current
                // time.
                if (fromUser) {
                    animatedPreviewView.pause();
                    // The slider value is truncated, so dragging to 1234.7 sets current time 1234.
                    viewModel.setCurrentTime((int) value);
                }
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar slider) {

            }
        });
    }

    /**
     * The step object is captured once, and both text labels and the listener work on that same
     * instance.
     */
    private void configureRangeSlider(View parent, AppCompatActivity activity) {
        RangeSlider rangeSlider = parent.findViewById(R.id.range_slider);
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        AnimationStepImage imageIn = viewModel.getAnimationStep().getValue().toStepImage();
        TextView txtStartMiliseconds = parent.findViewById(R.id.txtStartMiliseconds);
        TextView txtEndMiliseconds = parent.findViewById(R.id.txtEndMiliseconds);
        txtStartMiliseconds.setText(String.valueOf(imageIn.startTime));
        txtEndMiliseconds.setText(String.valueOf(imageIn.endTime));
        // Thumbs are placed at the step's stored times and the upper bound is the sticker's total
        // time.
        rangeSlider.setValues((float)imageIn.startTime, (float)imageIn.endTime);
        rangeSlider.setValueTo(viewModel.getStickerTotalTime().getValue());
        rangeSlider.addOnChangeListener(new RangeSlider.OnChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
                final float v1 = slider.getValues().get(0);
                final float v2 = slider.getValues().get(1);
                // min and max keep startTime no greater than endTime even if the thumbs cross;
                // values 800 and 300 give start 300 and end 800.
                imageIn.startTime = (int) Math.min(v1, v2);
                imageIn.endTime = (int) Math.max(v1, v2);
                // Posting the mutated step triggers the step observer, so the visibility switches
                // re-evaluate against the new start and end times.
                viewModel.getAnimationStep().postValue(imageIn);
                txtStartMiliseconds.setText(String.valueOf(imageIn.startTime));
                txtEndMiliseconds.setText(String.valueOf(imageIn.endTime));
                System.out.println("FragmentContentText.onValueChange value : " + value + " v1 : " + v1 + " ; v2 : " + v2);
            }
        });
        rangeSlider.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull RangeSlider slider) {
                System.out.println("FragmentContentText.onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(@NonNull RangeSlider slider) {
                System.out.println("FragmentContentText.onStopTrackingTouch");
            }
        });
    }

    /**
     * Listeners are attached before the setChecked calls below, so a state change made by
     * setChecked fires them and reposts the step.
     */
    private void updateSwitchs(AppCompatActivity activity, View parent, AnimationViewModel viewModel, AnimationStepImage stepImage) {
        SwitchMaterial switchVisibleBeforeStart = parent.findViewById(R.id.swicthVisibleBeforeStart);
        SwitchMaterial switchVisibleAfterEnd = parent.findViewById(R.id.swicthVisibleAfterEnd);
        View pnlVisibleBefore = parent.findViewById(R.id.pnlVisibleBefore);
        View pnlVisibleAfter = parent.findViewById(R.id.pnlVisibleAfter);
        switchVisibleBeforeStart.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean keepVisibleBeforeStart) {
                        MutableLiveData<GenericAnimationStep> animationStep = viewModel.getAnimationStep();
                        // The flag is written into the step held by the LiveData, and the same
                        // object is reposted so observers see the change.
                        animationStep.getValue().toStepImage().keepVisibleBeforeStart = keepVisibleBeforeStart;
                        animationStep.postValue(animationStep.getValue());
                    }
                }
        );
        switchVisibleAfterEnd.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean keepVisibleAfterEnd) {
                        MutableLiveData<GenericAnimationStep> animationStep = viewModel.getAnimationStep();
                        animationStep.getValue().toStepImage().keepVisibleAfterEnd = keepVisibleAfterEnd;
                        animationStep.postValue(animationStep.getValue());
                    }
                }
        );
        System.out.println("FragmentContentText.updateSwitchs startTime: " + stepImage.startTime + " ; endTime : " + stepImage.endTime);
        boolean beforeHidden = false;
        boolean afterHidden = false;
        // Staying visible before the start only matters if the step starts after time 0; with
        // startTime 0 the switch and its panel are hidden but keep their space.
        if (stepImage.startTime > 0) {
            switchVisibleBeforeStart.setVisibility(View.VISIBLE);
            pnlVisibleBefore.setVisibility(View.VISIBLE);
        } else {
            switchVisibleBeforeStart.setVisibility(View.INVISIBLE);
            pnlVisibleBefore.setVisibility(View.INVISIBLE);
            beforeHidden = true;
        }
        int stickerMaxTime = viewModel.getAnimationData().getValue().maxTime;
        // With maxTime 3000 and endTime 3000 nothing follows the step, so the after-end switch is
        // hidden; an endTime of 2500 shows it.
        if (stepImage.endTime < stickerMaxTime) {
            switchVisibleAfterEnd.setVisibility(View.VISIBLE);
            pnlVisibleAfter.setVisibility(View.VISIBLE);
        } else {
            switchVisibleAfterEnd.setVisibility(View.INVISIBLE);
            pnlVisibleAfter.setVisibility(View.INVISIBLE);
            afterHidden = true;
        }
        switchVisibleAfterEnd.setChecked(stepImage.keepVisibleAfterEnd);
        switchVisibleBeforeStart.setChecked(stepImage.keepVisibleBeforeStart);
        // When both sides are hidden, the switches collapse to GONE so they take no space, while
        // their panels stay INVISIBLE.
        if (beforeHidden && afterHidden) {
            switchVisibleAfterEnd.setVisibility(View.GONE);
            switchVisibleBeforeStart.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in a fixed order: start image, then end image, then layer properties. The
     * first match sets the bottom title and the highlight.
     */
    private void updateSelection(AppCompatActivity activity, View view, AnimationViewModel viewModel) {
        System.out.println("FragmentContentText.updateSelection");
        // getString needs an attached fragment.
        if (getContext() != null) {
            AnimationStepImage animationStep = viewModel.getAnimationStep().getValue().toStepImage();
            GenericLayer properties = viewModel.getProperties().getValue();
            TextView txtBottomMenu = activity.findViewById(R.id.txtBottomMenuTitle);
            String initialValue = txtBottomMenu.getText().toString();
            String finalValue = "";
            if (animationStep.startImage.getState().toImage().isSelected()) { //START
                finalValue = getString(R.string.animation_start);
                txtBottomMenu.setText(finalValue);
                txtBottomMenu.setVisibility(View.VISIBLE);
                selectTextProperties(view, false);
            } else if (animationStep.endImage.getState().toImage().isSelected()) { //END
                finalValue = getString(R.string.animation_end);
                txtBottomMenu.setText(finalValue);
                txtBottomMenu.setVisibility(View.VISIBLE);
                selectTextProperties(view, false);
            } else if (properties.isSelected()) { //IMAGE PROPERTIES
                finalValue = getString(R.string.properties);
                txtBottomMenu.setText(finalValue);
                txtBottomMenu.setVisibility(View.VISIBLE);
                selectTextProperties(view, true);
            } else {
                // With nothing selected the title is emptied and collapsed. If it had text before,
                // no menu below matches and none is swapped in.
                txtBottomMenu.setText(finalValue);
                txtBottomMenu.setVisibility(View.GONE);
                selectTextProperties(view, false);
            }
            // A new bottom-menu fragment is created only when the title text changed, so repeated
            // notifications for the same selection keep the current menu.
            if (!initialValue.equals(finalValue)) {
                if (animationStep.startImage.getState().toImage().isSelected()) { //START
                    updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_START, new FragmentBottomMenuImageAnimationStart());
                }
                if (animationStep.endImage.getState().toImage().isSelected()) { //END
                    updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_END, new FragmentBottomMenuImageAnimationEnd());
                }
                if (properties.isSelected()) { //IMAGE PROPERTIES
                    updateBottomMenu(CurrentState.EDITION_IMAGE_PROPERTIES, new FragmentBottomMenuImageProperties());
                }
            } else {
                System.out.println("FragmentContentText.updateSelection CONTINUA O MESMO MENU");
            }
        } else {
            System.out.println("FragmentContentText.updateSelection EVITANDO CRASH");
        }
    }

    /**
     * Outlines the properties row with the selected shape when true and with the plain shape
     * otherwise.
     */
    private void selectTextProperties(View view, boolean selected) {
        System.out.println("FragmentContentText.selectTextProperties select : " + selected);
        if (selected) {
            view.findViewById(R.id.linearTextProperties).setBackgroundResource(R.drawable.shape_selected);
        } else {
            view.findViewById(R.id.linearTextProperties).setBackgroundResource(R.drawable.shape_selected_none);
        }
    }

    /**
     * Exactly one of play or stop is shown, chosen from the playing flag.
     */
    private void updatePlayStop(View parent, AnimationViewModel viewModel) {
        AnimationData animationData = viewModel.getAnimationData().getValue();
        if (animationData.playing) {
            parent.findViewById(R.id.imgPlay).setVisibility(View.GONE);
            parent.findViewById(R.id.imgStop).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.imgPlay).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgStop).setVisibility(View.GONE);
        }
        TextView txtPreviewTimeStart = parent.findViewById(R.id.txtPreviewTimeStart);
        TextView txtPreviewTimeEnd = parent.findViewById(R.id.txtPreviewTimeEnd);
        // Times are zero-padded to four digits, so 250 shows as 0250. Locale.US keeps the digits
        // ASCII whatever the device locale.
        final String currentTime = String.format(Locale.US, "%04d", animationData.currentTime);
        final String maxTime = String.format(Locale.US, "%04d", animationData.maxTime);
        txtPreviewTimeStart.setText(currentTime);
        txtPreviewTimeEnd.setText(maxTime);
    }
}
