/*
 * Runs the text-layer editing screen around an AnimationViewModel scoped to the activity. It
 * observes the model's properties, animation step and animation data, and on each change it
 * redraws the selection highlight, bottom-menu title, visibility switches, seekbar and time
 * labels. Input flows the other way: the range slider and switches change fields of the current
 * step or AnimationData, then post that object back so every observer runs again. Play, stop and
 * seeking drive the AnimatedPreviewView directly. The model must already hold a step and animation
 * data when the view is created, since setup reads both without null checks.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;
import com.dalneren.photo.animated.sticker.view.AnimatedPreviewView;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;
import com.dalneren.photo.animated.sticker.view.UIMagicTextView;

import java.util.Locale;

public class FragmentContentText extends GenericFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into options-menu callbacks, though this class overrides none of them.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_text, container, false);

        // With no attached activity the whole setup is skipped and the bare inflated layout is
        // returned.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // Keying the provider on the activity returns the same model instance to every caller
            // that uses this activity, so edits made here reach the other screens observing it.
            final AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
            viewModel.setPlayingAll(false);
            // Registered against the fragment view, so these end when the view is destroyed.
            viewModel.getProperties().observe(getViewLifecycleOwner(), new Observer<GenericLayer>() {
                @Override
                public void onChanged(@Nullable GenericLayer textProperties) {
                    System.out.println("FragmentContentText.onChanged textProperties change");
                    viewModel.copyProperties();
                    updateSelection(activity, view, viewModel);
                    // The layer's toStepText result is the TextLayer whose state drives the
                    // properties preview.
                    invalidateTextProperties(view, textProperties.toStepText());
                }
            });
            viewModel.getAnimationStep().observe(getViewLifecycleOwner(), new Observer<GenericAnimationStep>() {
                @Override
                public void onChanged(@Nullable GenericAnimationStep animationStep) {
                    updateSelection(activity, view, viewModel);
                    // Reinstalling the switches with the new step keeps their visibility in line
                    // with the start and end times changed through the range slider.
                    updateSwitchs(activity, view, viewModel, animationStep.toStepText());
                }
            });
            viewModel.getAnimationData().observe(getViewLifecycleOwner(), new Observer<AnimationData>() {
                @Override
                public void onChanged(@Nullable AnimationData animationData) {
                    final CustomSeekBar seekBar = view.findViewById(R.id.seekbarFullPreview);
                    // Keeps the seekbar on the model's current time, whether that time moved
                    // through playback or through a drag.
                    seekBar.setValue(animationData.currentTime);
                    updatePlayStop(view, viewModel);
                }
            });


            view.findViewById(R.id.properties).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentContentText.onClick clicou em properties");
                    // Hands the current properties layer to the model's selectLayer.
                    viewModel.selectLayer(viewModel.getProperties().getValue());
                }
            });

            configurePreview(view, activity);
            configureRangeSlider(view, activity);


            // Sets the initial switch state, since this runs before any observer has delivered a
            // value.
            updateSwitchs(activity, view, viewModel, viewModel.getAnimationStep().getValue().toStepText());

            final FragmentTextAnimationPanel fragmentStart = FragmentTextAnimationPanel.newInstance(true);
            // replace, not add, so a recreated view swaps in a fresh panel instead of stacking a
            // second one; the true flag goes to the start container.
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentAnimationStart, fragmentStart).commit();

            final FragmentTextAnimationPanel fragmentEnd = FragmentTextAnimationPanel.newInstance( false);
            // The false flag builds the panel for the end container.
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentAnimationEnd, fragmentEnd).commit();

            final AnimatedPreviewView animatedPreview = view.findViewById(R.id.animatedPreview);
            // The preview starts playing as soon as the screen is built.
            animatedPreview.play();

            configureFullPreviewSwitch(viewModel, view);

            System.out.println("FragmentContentText.onCreateView");
        }
        return view;
    }

    private void configureFullPreviewSwitch(final AnimationViewModel viewModel, View view) {
        final SwitchMaterial pnlSwitch = view.findViewById(R.id.switchFullPreview);
        pnlSwitch.setChecked(viewModel.getAnimationData().getValue().playingAll);
        pnlSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Flips the stored flag rather than copying isChecked, then posts the same
                // AnimationData object so its observers see the change.
                viewModel.getAnimationData().getValue().playingAll = !viewModel.getAnimationData().getValue().playingAll;
                viewModel.getAnimationData().postValue(viewModel.getAnimationData().getValue());
            }
        });
    }

    private void configurePreview(final View parent, AppCompatActivity activity) {
        final AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        final AnimatedPreviewView animatedPreviewView = parent.findViewById(R.id.animatedPreview);
        parent.findViewById(R.id.imgPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentContentText.onClick imgPlay");
                animatedPreviewView.play();
                // Refreshes the play/stop icons and time labels straight after the click, without
                // waiting for a data notification.
                updatePlayStop(parent, viewModel);
            }
        });
        parent.findViewById(R.id.imgStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentContentText.onClick imgStop");
                animatedPreviewView.pause();
                updatePlayStop(parent, viewModel);
            }
        });
        final AnimationData animationData = viewModel.getAnimationData().getValue();
        CustomSeekBar seekbarFullPreview = parent.findViewById(R.id.seekbarFullPreview);
        // The seekbar's upper bound is the full animation length, so every position maps to a time
        // in that animation.
        seekbarFullPreview.setValueTo(animationData.maxTime);
        seekbarFullPreview.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                // Only drags pause the preview and move the model's time; value changes without
                // fromUser, such as the observer setting currentTime, are ignored. The cast
                // truncates, so 1234.7 becomes 1234.
                if(fromUser) {
                    animatedPreviewView.pause();
                    viewModel.setCurrentTime((int) value);
                }
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar slider) {

            }
        });
    }

    private void configureRangeSlider(View view, AppCompatActivity activity) {
        final RangeSlider rangeSlider = view.findViewById(R.id.range_slider);

        final AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);

        // This step object is captured once, and the change listener keeps editing that same
        // object for the life of the view.
        final AnimationStepText step = viewModel.getAnimationStep().getValue().toStepText();

        final TextView txtStartMiliseconds = view.findViewById(R.id.txtStartMiliseconds);
        final TextView txtEndMiliseconds = view.findViewById(R.id.txtEndMiliseconds);

        txtStartMiliseconds.setText(String.valueOf(step.startTime));
        txtEndMiliseconds.setText(String.valueOf(step.endTime));

        // The first value is the start thumb and the second the end thumb, both in the same time
        // units as maxTime.
        rangeSlider.setValues((float)step.startTime, (float)step.endTime);

        rangeSlider.setValueTo(viewModel.getAnimationData().getValue().maxTime);

        rangeSlider.addOnChangeListener(new RangeSlider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
                float v1 = slider.getValues().get(0);
                float v2 = slider.getValues().get(1);
                // The thumbs can cross, so min and max keep start no later than end: thumbs at
                // 2000 and 800 give start 800 and end 2000, each truncated to an int.
                step.startTime = (int)Math.min(v1, v2);
                step.endTime = (int)Math.max(v1, v2);
                // Posting the step makes the step observer run updateSwitchs again, so the
                // visibility switches follow the new range.
                viewModel.getAnimationStep().postValue(step);
                txtStartMiliseconds.setText(String.valueOf(step.startTime));
                txtEndMiliseconds.setText(String.valueOf(step.endTime));
                System.out.println("FragmentContentText.onValueChange value : " + value + " v1 : " + v1 + " ; v2 : " + v2);
            }
        });

        // Both touch callbacks only log.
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
     * Each call replaces the two switch listeners and then recomputes which switches show for the
     * given step. The listeners read the step held in LiveData when they fire, not the step
     * parameter, so they stay valid after the model swaps steps.
     */
    private void updateSwitchs(final AppCompatActivity activity, final View view, final AnimationViewModel viewModel, AnimationStepText step) {
        final SwitchMaterial swicthVisibleBeforeStart = view.findViewById(R.id.swicthVisibleBeforeStart);
        final SwitchMaterial swicthVisibleAfterEnd = view.findViewById(R.id.swicthVisibleAfterEnd);
        final View pnlVisibleBefore = view.findViewById(R.id.pnlVisibleBefore);
        final View pnlVisibleAfter = view.findViewById(R.id.pnlVisibleAfter);

        swicthVisibleBeforeStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean keepVisibleBeforeStart) {
                // Sets the flag on the live step and posts that same object, which reruns the step
                // observer and therefore this method.
                final MutableLiveData<GenericAnimationStep> steps = viewModel.getAnimationStep();
                steps.getValue().toStepText().keepVisibleBeforeStart = keepVisibleBeforeStart;
                viewModel.getAnimationStep().postValue(steps.getValue());
            }
        });
        swicthVisibleAfterEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean keepVisibleAfterEnd) {
                final MutableLiveData<GenericAnimationStep> steps = viewModel.getAnimationStep();
                steps.getValue().toStepText().keepVisibleAfterEnd = keepVisibleAfterEnd;
                viewModel.getAnimationStep().postValue(steps.getValue());
            }
        });

        System.out.println("FragmentContentText.updateSwitchs startTime: " + step.startTime + " ; endTime : " + step.endTime);

        boolean beforeStartIsZero = false;
        // Switches show only where there is time outside the step: a start above zero leaves a gap
        // before it, and an end below maxTime leaves a gap after it.
        boolean afterEndIsMax = step.endTime >= viewModel.getAnimationData().getValue().maxTime;

        if(step.startTime > 0) {
            swicthVisibleBeforeStart.setVisibility(View.VISIBLE);
            pnlVisibleBefore.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the switch but keeps its space, so the other switch's row does not
            // shift.
            swicthVisibleBeforeStart.setVisibility(View.INVISIBLE);
            pnlVisibleBefore.setVisibility(View.INVISIBLE);
            beforeStartIsZero = true;
        }

        final int maxTime = viewModel.getAnimationData().getValue().maxTime;
        if(step.endTime < maxTime) {
            swicthVisibleAfterEnd.setVisibility(View.VISIBLE);
            pnlVisibleAfter.setVisibility(View.VISIBLE);
        } else {
            swicthVisibleAfterEnd.setVisibility(View.INVISIBLE);
            pnlVisibleAfter.setVisibility(View.INVISIBLE);
            afterEndIsMax = true;
        }

        // The listeners are already installed, so if the stored flag differs from the switch's
        // current state, setChecked fires the listener and posts the step again.
        swicthVisibleAfterEnd.setChecked(step.keepVisibleAfterEnd);
        swicthVisibleBeforeStart.setChecked(step.keepVisibleBeforeStart);

        // When the step covers the whole animation, both switches become GONE and give up their
        // space. For example, start 0 with end equal to a maxTime of 3000 hides both, while start
        // 0 with end 2000 leaves the before switch invisible and the after switch shown. The two
        // panels stay INVISIBLE in this case.
        if(beforeStartIsZero && afterEndIsMax) {
            swicthVisibleAfterEnd.setVisibility(View.GONE);
            swicthVisibleBeforeStart.setVisibility(View.GONE);
        }

    }

    private void invalidateTextProperties(View view, TextLayer props) {
        final UIMagicTextView textProperties = view.findViewById(R.id.textProperties);
        // The view redraws from the layer's state object rather than from the layer itself.
        textProperties.setTextLayer(props.state);
    }

    /**
     * Picks the bottom-menu title by priority: animation start, then animation end, then
     * properties, otherwise an empty, collapsed title. The properties box is highlighted only in
     * the properties case.
     */
    private void updateSelection(final AppCompatActivity activity, final View view, final AnimationViewModel viewModel) {
        System.out.println("FragmentContentText.updateSelection");
        // getString needs a context.
        if(getContext() != null) {
            final AnimationStepText step = viewModel.getAnimationStep().getValue().toStepText();
            final GenericLayer currentProperties = viewModel.getProperties().getValue();

            // The title view belongs to the activity layout, so it is looked up through the
            // activity rather than this fragment's view.
            final TextView txtBottomMenuTitle = activity.findViewById(R.id.txtBottomMenuTitle);
            final String currentTitle = txtBottomMenuTitle.getText().toString();
            final String title;

            if(step.startText.state.isSelected()) {
                title = getString(R.string.animation_start);
                txtBottomMenuTitle.setText(title);
                txtBottomMenuTitle.setVisibility(View.VISIBLE);
                selectTextProperties(view, false);
            } else if(step.endText.state.isSelected()) {
                title = getString(R.string.animation_end);
                txtBottomMenuTitle.setText(title);
                txtBottomMenuTitle.setVisibility(View.VISIBLE);
                selectTextProperties(view, false);
            } else if(currentProperties.isSelected()) {
                title = getString(R.string.properties);
                txtBottomMenuTitle.setText(title);
                txtBottomMenuTitle.setVisibility(View.VISIBLE);
                selectTextProperties(view, true);
            } else {
                title = "";
                txtBottomMenuTitle.setText(title);
                txtBottomMenuTitle.setVisibility(View.GONE);
                selectTextProperties(view, false);
            }

            // The bottom menu is rebuilt only when the title actually changes, so repeated
            // notifications for the same selection keep the menu fragment already shown. The three
            // checks are independent: each selected item whose test passes makes its own
            // updateBottomMenu call.
            if(!title.equals(currentTitle)) {
                if (step.startText.state.isSelected()) {
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_START, new FragmentBottomMenuTextAnimationStart());
                }
                if (step.endText.state.isSelected()) {
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_END, new FragmentBottomMenuTextAnimationEnd());
                }
                if (currentProperties.isSelected()) {
                    updateBottomMenu(CurrentState.EDITION_TEXT_PROPERTIES, new FragmentBottomMenuTextProperties());
                }
            } else {
                System.out.println("FragmentContentText.updateSelection CONTINUA O MESMO MENU");
            }
        } else {
            System.out.println("FragmentContentText.updateSelection EVITANDO CRASH");
        }
    }

    private void selectTextProperties(View view, boolean select) {
        System.out.println("FragmentContentText.selectTextProperties select : " + select);
        // Only the background drawable marks the selection; the views inside the box are
        // unchanged.
        if(select)
            view.findViewById(R.id.linearTextProperties).setBackgroundResource(R.drawable.shape_selected);
        else
            view.findViewById(R.id.linearTextProperties).setBackgroundResource(R.drawable.shape_selected_none);
    }

    /**
     * Shows the stop icon while playing and the play icon otherwise, then writes the current and
     * total times as zero-padded numbers.
     */
    private void updatePlayStop(View parent, AnimationViewModel viewModel) {
        final AnimationData animationData = viewModel.getAnimationData().getValue();
        if(animationData.playing) {
            parent.findViewById(R.id.imgPlay).setVisibility(View.GONE);
            parent.findViewById(R.id.imgStop).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.imgPlay).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.imgStop).setVisibility(View.GONE);
        }
        final TextView txtPreviewTimeStart = parent.findViewById(R.id.txtPreviewTimeStart);
        final TextView txtPreviewTimeEnd = parent.findViewById(R.id.txtPreviewTimeEnd);
        // %04d pads to at least four digits, so 250 becomes "0250", while 12000 stays "12000".
        // Locale.US keeps the digits ASCII on every device locale.
        final String timeStart = String.format(Locale.US,"%04d", animationData.currentTime);
        final String timeEnd = String.format(Locale.US,"%04d", animationData.maxTime);
        txtPreviewTimeStart.setText(timeStart);
        txtPreviewTimeEnd.setText(timeEnd);
    }

}
