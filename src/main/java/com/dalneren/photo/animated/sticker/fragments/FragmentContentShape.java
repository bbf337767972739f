/*
 * Runs the shape-layer editing screen: it inflates the layout, reads and edits state held in an
 * activity-scoped AnimationViewModel, and keeps the widgets in step with that state. Three
 * LiveData streams feed the view. Layer properties refresh the selection and the shape view, the
 * animation step refreshes the selection and the visibility switches, and animation data moves the
 * preview seek bar and the play/stop buttons. Input flows the other way: the range slider, the
 * switches and the seek bar write into the current step or the animation data and post it back,
 * which runs the observers again. Setup needs the properties, step and animation data to already
 * hold values, because each is read with getValue() and dereferenced directly.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepShape;
import com.dalneren.photo.animated.sticker.view.AnimatedPreviewView;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;
import com.dalneren.photo.animated.sticker.view.ShapeAdapterView;

import java.util.Locale;

/**
 * Holds no fields of its own. All state lives in the activity's AnimationViewModel, and each
 * helper finds its widgets in the root view it is handed.
 */
public class FragmentContentShape extends GenericFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options-menu callbacks from its host.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_content_shape, container, false);

        // When the fragment has no activity, every binding step below is skipped and the inflated
        // but unbound layout is still returned.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // Scoped to the activity, so every fragment that asks the same activity for
            // AnimationViewModel gets this same instance and sees the same LiveData.
            AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
            // Playback of the whole animation is turned off each time this view is created.
            viewModel.setPlayingAll(false);
            // Precondition: getProperties() must already hold a layer, or this dereference throws.
            invalidateProperties(view, viewModel.getProperties().getValue().toStepShape());

            // Registered with this view's lifecycle, so they end with the view they update.
            viewModel.getProperties().observe(getViewLifecycleOwner(), new Observer<GenericLayer>() {
                @Override
                public void onChanged(GenericLayer currentLayer) {
                    System.out.println("FragmentContentShape.onCreateView observe ShapeLayer change");
                    viewModel.copyProperties();
                    // Selection can change together with the layer, so the title, the highlight
                    // and the bottom menu are recomputed before the shape view is redrawn.
                    updateSelection(activity, view, viewModel);
                    invalidateTextProperties(view, currentLayer.toStepShape());
                }
            });

            viewModel.getAnimationStep().observe(getViewLifecycleOwner(), new Observer<GenericAnimationStep>() {
                @Override
                public void onChanged(GenericAnimationStep genericAnimationStep) {
                    updateSelection(activity, view, viewModel);
                    // Switch visibility depends on the step's start and end times, and the range
                    // slider changes those times by posting a new step.
                    updateSwitchs(activity, view, viewModel, genericAnimationStep.toStepShape());
                }
            });

            viewModel.getAnimationData().observe(getViewLifecycleOwner(), new Observer<AnimationData>() {
                @Override
                public void onChanged(AnimationData animationData) {
                    CustomSeekBar seekBar = view.findViewById(R.id.seekbarFullPreview);
                    // This is a programmatic update, so the seek bar listener sees fromUser false
                    // and neither pauses playback nor writes the time back.
                    seekBar.setValue(animationData.currentTime);
                    updatePlayStop(view, viewModel);
                }
            });

            view.findViewById(R.id.properties).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentContentShape.onClick clicou em properties");
                    // Selects the current properties layer; updateSelection then shows the
                    // Properties title and highlight once that layer reports isSelected.
                    viewModel.selectLayer(viewModel.getProperties().getValue());
                }
            });

            configurePreview(view, activity);
            configureAnimationTimeline(view, activity);

            // Fills the switches from the current step right away instead of waiting for the first
            // observer delivery.
            updateSwitchs(activity, view, viewModel, viewModel.getAnimationStep().getValue().toStepShape());

                // One panel class serves both ends of the step: true builds the start panel and
                // false the end panel. Using replace keeps panels from stacking up in the
                // containers when the view is recreated.
                FragmentShapeAnimationPanel fragmentStart = FragmentShapeAnimationPanel.newInstance(true);
                getChildFragmentManager().beginTransaction().replace(R.id.fragmentAnimationStart, fragmentStart).commit();

                FragmentShapeAnimationPanel fragmentEnd = FragmentShapeAnimationPanel.newInstance(false);
                getChildFragmentManager().beginTransaction().replace(R.id.fragmentAnimationEnd, fragmentEnd).commit();

            ((AnimatedPreviewView)view.findViewById(R.id.animatedPreview)).play();
            configureFullPreviewSwitch(viewModel, view);
                System.out.println("FragmentContentShape.onCreateView");
        }
        return view;
    }

    /**
     * Binds the full-preview switch to animationData.playingAll.
     */
    private void configureFullPreviewSwitch(AnimationViewModel viewModel, View view) {
        SwitchMaterial switchFullPreview = view.findViewById(R.id.switchFullPreview);
        final AnimationData animationData = viewModel.getAnimationData().getValue();
        // The checked state is set before the listener is attached, so this initial sync does not
        // count as a toggle.
        switchFullPreview.setChecked(animationData.playingAll);
        switchFullPreview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The new value is taken by inverting the stored flag, not from isChecked, so each
                // change the switch reports flips playingAll exactly once. Posting the same object
                // afterwards notifies the AnimationData observers.
                viewModel.getAnimationData().getValue().playingAll = !viewModel.getAnimationData().getValue().playingAll;
                viewModel.getAnimationData().postValue(viewModel.getAnimationData().getValue());
            }
        });
    }


    /**
     * Hands the layer to the shape view, then forces a redraw so it paints with that layer.
     */
    private void invalidateProperties(View view, ShapeLayer stepShape) {
        ShapeAdapterView shapeProperties = view.findViewById(R.id.shapeProperties);
        shapeProperties.setLayer(stepShape);
        shapeProperties.invalidate();
    }


    /**
     * Wires play/stop and the preview seek bar; the seek bar covers the range 0 to
     * animationData.maxTime.
     */
    private void configurePreview(View view, AppCompatActivity activity) {
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        final AnimatedPreviewView animatedPreviewView = view.findViewById(R.id.animatedPreview);
        view.findViewById(R.id.imgPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentContentShape.onClick imgPlay");
                animatedPreviewView.play();
                // updatePlayStop reads animationData.playing, so which button shows depends on
                // what play() and pause() leave in that flag.
                updatePlayStop(view, viewModel);
            }
        });
        view.findViewById(R.id.imgStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentContentShape.onClick imgStop");
                animatedPreviewView.pause();
                updatePlayStop(view, viewModel);
            }
        });

        AnimationData animationData = viewModel.getAnimationData().getValue();
        CustomSeekBar seekbar = view.findViewById(R.id.seekbarFullPreview);
        seekbar.setValueTo(animationData.maxTime);
        seekbar.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                // Only drags by the user seek. Values pushed in by the AnimationData observer are
                // ignored, which stops a feedback loop.
                if(fromUser)
                {
                    animatedPreviewView.pause();
                    // The cast truncates, so a value of 1234.7 sets the current time to 1234.
                    viewModel.setCurrentTime((int) value);
                }
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar slider) {
            }
        });
    }

    /**
     * Binds the two-thumb slider and the two labels to the current step's startTime and endTime,
     * with maxTime as the upper bound.
     */
    private void configureAnimationTimeline(View view, AppCompatActivity activity) {
        RangeSlider slider = view.findViewById(R.id.range_slider);

        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        AnimationStepShape stepShape = viewModel.getAnimationStep().getValue().toStepShape();
        TextView txtStartMiliseconds = view.findViewById(R.id.txtStartMiliseconds);
        TextView txtEndMiliseconds = view.findViewById(R.id.txtEndMiliseconds);
        // Concatenating with "" turns the int into text, so a startTime of 250 shows as "250".
        txtStartMiliseconds.setText("" + stepShape.startTime);
        txtEndMiliseconds.setText("" + stepShape.endTime);

        slider.setValues((float) stepShape.startTime, (float) stepShape.endTime);
        slider.setValueTo(viewModel.getAnimationData().getValue().maxTime);
        slider.addOnChangeListener(new RangeSlider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {

                // Index 0 and index 1 are the two thumbs of the range.
                float v1 = slider.getValues().get(0);
                float v2 = slider.getValues().get(1);
                // The step is read again from the ViewModel on every change, so edits go to
                // whichever step is current at that moment and not to the one captured at setup.
                AnimationStepShape stepShape = viewModel.getAnimationStep().getValue().toStepShape();
                // min/max keeps start no later than end whatever order the thumbs report: v1=800
                // and v2=300 give startTime 300 and endTime 800.
                stepShape.startTime = (int) Math.min(v1, v2);
                stepShape.endTime = (int) Math.max(v1, v2);
                // Posting is asynchronous. When it arrives, the AnimationStep observer re-runs
                // updateSwitchs, so switch visibility follows the new range.
                viewModel.getAnimationStep().postValue(stepShape);

                txtStartMiliseconds.setText("" + stepShape.startTime);
                txtEndMiliseconds.setText("" + stepShape.endTime);

                System.out.println("FragmentContentShape.onValueChange value : " + value + " v1 : " + v1 +" ; v2 : " + v2);
            }
        });
        slider.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull RangeSlider slider) {
                System.out.println("FragmentContentShape.onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(@NonNull RangeSlider slider) {
                System.out.println("FragmentContentShape.onStopTrackingTouch");
            }
        });
    }

    /**
     * Shows or hides the keep-visible switches for a step and writes their changes back into the
     * ViewModel's current step.
     */
    private void updateSwitchs(AppCompatActivity activity, View view, AnimationViewModel viewModel, AnimationStepShape stepShape) {
        SwitchMaterial swicthVisibleBeforeStart = view.findViewById(R.id.swicthVisibleBeforeStart);
        SwitchMaterial swicthVisibleAfterEnd = view.findViewById(R.id.swicthVisibleAfterEnd);

        View pnlVisibleBefore = view.findViewById(R.id.pnlVisibleBefore);
        View pnlVisibleAfter = view.findViewById(R.id.pnlVisibleAfter);

        // setOnCheckedChangeListener replaces any earlier listener, so calling this method many
        // times leaves one listener per switch. Each listener edits the ViewModel's current step,
        // not the stepShape argument.
        swicthVisibleBeforeStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean keepVisibleBeforeStart) {
                MutableLiveData<GenericAnimationStep> mutAnimationStep = viewModel.getAnimationStep();
                GenericAnimationStep genericAnimationStep = mutAnimationStep.getValue();
                genericAnimationStep.toStepShape().keepVisibleBeforeStart = keepVisibleBeforeStart;
                mutAnimationStep.postValue(genericAnimationStep);
            }
        });
        swicthVisibleAfterEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean keepVisibleAfterEnd) {
                MutableLiveData<GenericAnimationStep> mutAnimationStep = viewModel.getAnimationStep();
                GenericAnimationStep genericAnimationStep = mutAnimationStep.getValue();
                genericAnimationStep.toStepShape().keepVisibleAfterEnd = keepVisibleAfterEnd;
                mutAnimationStep.postValue(genericAnimationStep);
            }
        });

        boolean disabledAfter = true;
        boolean disabledBefore = true;

        // The before-start switch only makes sense when the step starts after zero: startTime 500
        // shows it, startTime 0 hides it.
        if (stepShape.startTime > 0) {
            swicthVisibleBeforeStart.setVisibility(View.VISIBLE);
            pnlVisibleBefore.setVisibility(View.VISIBLE);
            disabledBefore = false;
        } else {
            swicthVisibleBeforeStart.setVisibility(View.INVISIBLE);
            pnlVisibleBefore.setVisibility(View.INVISIBLE);
            disabledBefore = true;
        }

        final AnimationData animationData = viewModel.getAnimationData().getValue();

        // Likewise, the after-end switch shows only when the step ends before maxTime: endTime
        // 2000 with maxTime 3000 shows it.
        if (stepShape.endTime < animationData.maxTime) {
            swicthVisibleAfterEnd.setVisibility(View.VISIBLE);
            pnlVisibleAfter.setVisibility(View.VISIBLE);
            disabledAfter = false;
        } else {
            swicthVisibleAfterEnd.setVisibility(View.INVISIBLE);
            pnlVisibleAfter.setVisibility(View.INVISIBLE);
        }

        // The listeners are already attached here, so if a checked state actually changes, the
        // listener fires and posts the step back with the same value.
        swicthVisibleAfterEnd.setChecked(stepShape.keepVisibleAfterEnd);
        swicthVisibleBeforeStart.setChecked(stepShape.keepVisibleBeforeStart);

        // When neither switch applies, both collapse to GONE instead of INVISIBLE. For example,
        // startTime 0 and endTime equal to maxTime 3000 free the space they would take.
        if (disabledAfter && disabledBefore) {
            swicthVisibleAfterEnd.setVisibility(View.GONE);
            swicthVisibleBeforeStart.setVisibility(View.GONE);
        }
    }

    /**
     * Only forces the shape view to redraw; the layer it draws stays whatever invalidateProperties
     * last set.
     */
    private void invalidateTextProperties(View view, ShapeLayer shapeLayer) {
        ShapeAdapterView shapeProperties = view.findViewById(R.id.shapeProperties);
        shapeProperties.invalidate();
    }


    /**
     * Sets the bottom-menu title and the panel highlight from what is selected, and swaps the
     * bottom menu when the selection category changes.
     */
    private void updateSelection(AppCompatActivity activity, View parent, AnimationViewModel viewModel) {

        // getString needs an attached context.
        if (getContext() != null) {
            AnimationStepShape step = viewModel.getAnimationStep().getValue().toStepShape();
            ShapeLayer layer = viewModel.getProperties().getValue().toStepShape();

            // The title view belongs to the activity layout, not to this fragment's view, so it is
            // looked up through the activity.
            TextView txtBottomMenuTitle = activity.findViewById(R.id.txtBottomMenuTitle);

            String title = txtBottomMenuTitle.getText().toString();
            String newTitle = "";

            // Priority order: the start shape wins over the end shape, and the end shape wins over
            // the layer. If several are selected, only the first match sets the title and
            // highlight.
            if (step.startShape.getState().isSelected()) {
                newTitle = getString(R.string.animation_start);
                txtBottomMenuTitle.setText(newTitle);
                txtBottomMenuTitle.setVisibility(View.VISIBLE);
                selectTextProperties(parent, false);

            } else if (step.endShape.getState().isSelected()) {
                newTitle = getString(R.string.animation_end);
                txtBottomMenuTitle.setText(newTitle);
                txtBottomMenuTitle.setVisibility(View.VISIBLE);
                selectTextProperties(parent, false);
            } else if (layer.isSelected()) {
                newTitle = getString(R.string.properties);
                txtBottomMenuTitle.setText(newTitle);
                txtBottomMenuTitle.setVisibility(View.VISIBLE);
                selectTextProperties(parent, true);
            } else {
                txtBottomMenuTitle.setText("");
                txtBottomMenuTitle.setVisibility(View.GONE);
                selectTextProperties(parent, false);
            }

            // The bottom menu is rebuilt only when the title text changes. Selecting the start
            // shape again while the title already reads the start title creates no new fragment.
            // With nothing selected the title becomes empty, and no menu call follows.
            if (!newTitle.equals(title)) {
                if (step.startShape.getState().isSelected()) {
                    updateBottomMenu(CurrentState.EDITION_SHAPE_ANIMATION_START, new FragmentBottomMenuShapeAnimationStart());
                }

                if (step.endShape.getState().isSelected()) {
                    updateBottomMenu(CurrentState.EDITION_SHAPE_ANIMATION_END, new FragmentBottomMenuShapeAnimationEnd());
                }

                if (layer.isSelected()) {
                    updateBottomMenu(CurrentState.EDITION_SHAPE_PROPERTIES, new FragmentBottomMenuShapeProperties());
                }
            }
        } else {
            // Reached while detached; the selection UI is left as it was.
            System.out.println("FragmentContentShape.updateSelection EVITANDO CRASH");
        }
    }

    /**
     * Outlines the properties panel when the layer is selected and clears the outline otherwise.
     */
    private void selectTextProperties(View view, boolean selected) {
        if (selected) {
            view.findViewById(R.id.linearTextProperties).setBackgroundResource(R.drawable.shape_selected);
        } else {
            view.findViewById(R.id.linearTextProperties).setBackgroundResource(R.drawable.shape_selected_none);
        }
    }

    /**
     * Exactly one of play and stop is visible: stop while playing, play while paused.
     */
    private void updatePlayStop(View view, AnimationViewModel viewModel) {
        AnimationData animationData = viewModel.getAnimationData().getValue();

        if (animationData.playing) {
            view.findViewById(R.id.imgPlay).setVisibility(View.GONE);
            view.findViewById(R.id.imgStop).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.imgPlay).setVisibility(View.VISIBLE);
            view.findViewById(R.id.imgStop).setVisibility(View.GONE);
        }

        TextView txtFullPreviewTimeStart = view.findViewById(R.id.txtPreviewTimeStart);
        TextView txtFullPreviewTimeEnd = view.findViewById(R.id.txtPreviewTimeEnd);

        // %04d pads to at least four digits, so 75 shows as "0075", while 12345 keeps all five
        // digits. Locale.US keeps the digits ASCII.
        String formatedCurrentTime = String.format(Locale.US,"%04d", animationData.currentTime);
        String formatedMaxTime = String.format(Locale.US,"%04d",animationData.maxTime);

        txtFullPreviewTimeStart.setText(formatedCurrentTime);
        txtFullPreviewTimeEnd.setText(formatedMaxTime);
    }
}
