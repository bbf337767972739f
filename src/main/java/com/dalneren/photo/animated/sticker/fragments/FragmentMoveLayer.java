/*
 * Lets the user move the start or end layer of the current text or image animation step with two
 * seek bars, one for x and one for y. onCreateView reads the step from the activity-scoped
 * AnimationViewModel, picks the layer by the START argument, and seeds each bar and its label from
 * that layer's position. Each bar change writes the new coordinate into the layer and keeps the
 * other one. It then re-posts the step LiveData so observers redraw, and updates the label. A step
 * type other than 1 or 2 raises a RuntimeException, both when the view is built and when a bar
 * moves.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

public class FragmentMoveLayer extends GenericFragment {

    /**
     * Argument keys. newInstance writes X_POSITION and Y_POSITION, while the seek bars take their
     * start values from the layer itself.
     */
    private static final String X_POSITION = "X_POSITION";
    private static final String Y_POSITION = "Y_POSITION";
    private static final String START = "START";

    /**
     * Packs the position and the start flag into the arguments bundle; START decides which layer
     * of the step the bars edit.
     */
    public static FragmentMoveLayer newInstance(boolean start, int xPosition, int yPosition,
                                                Class<? extends Fragment> fragmentToLoadClass) {
        FragmentMoveLayer fragment = new FragmentMoveLayer();
        Bundle args = new Bundle();
        args.putInt(X_POSITION, xPosition);
        args.putInt(Y_POSITION, yPosition);
        args.putBoolean(START, start);
        fragment.setArguments(args);
        System.out.println("FragmentBottomMenuSeekBar.newInstance xPos " + xPosition + " , yPos : " + yPosition);
        return fragment;
    }

    /**
     * Needs the arguments bundle set by newInstance. A missing START key reads as false, which
     * selects the end layer.
     */
    private boolean isStart() {
        return getArguments().getBoolean(START, false);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bottom_menu_layer_move, container, false);
        System.out.println("FragmentMoveLayer.onCreateView");

        SerialPointF startPosition;
        // With no activity attached, the bare layout is returned with no values, ranges or
        // listeners set.
        if (getActivity() != null) {
            AnimationViewModel viewModel = new ViewModelProvider(getActivity()).get(AnimationViewModel.class);
            // Captured once; the listeners below edit layers of this same step object.
            final GenericAnimationStep step = viewModel.getAnimationStep().getValue();

            // type 1 = text step, type 2 = image step
            if (step.getType() == 1) {
                AnimationStepText stepText = step.toStepText();
                TextLayer endText = stepText.endText;
                System.out.println("FragmentMoveLayer.onCreateView isStart() ? " + isStart());
                // Text layers expose their state as a field, while image layers go through
                // getState().toImage(); both yield a SerialPointF.
                startPosition = (isStart() ? stepText.startText : endText).state.getPosition();
            } else if (step.getType() == 2) {
                ImageLayer endImage = step.toStepImage().endImage;
                startPosition = (isStart() ? step.toStepImage().startImage : endImage).getState().toImage().getPosition();
            } else {
                throw new RuntimeException("TIPO DESCONHECIDO. IMPLEMENTAR");
            }

            CustomSeekBar seekLeftRight = root.findViewById(R.id.seekLeftRight);
            // Values are truncated to int, so x = 12.7 seeds the bar and label as 12.
            seekLeftRight.setValue((int) startPosition.x);
            // The range is at least -256..1038 and widens to include the current position, so the
            // seeded value always lies inside it. For example, x = 1200 gives -256..1200, x = -300
            // gives -300..1038, and x = 100 keeps -256..1038.
            int minXValue = (int) Math.min(startPosition.x, -256.0F);
            int maxXValue = (int) Math.max(startPosition.x, 1038.0F);
            seekLeftRight.setValueFrom(minXValue);
            seekLeftRight.setValueTo(maxXValue);

            final TextView txtXValue = root.findViewById(R.id.txtXValue);
            txtXValue.setText(String.valueOf((int) startPosition.x));

            CustomSeekBar seekUpDown = root.findViewById(R.id.seekUpDown);
            seekUpDown.setValue((int) startPosition.y);
            // Same widening rule as the x bar, applied to y.
            int minYValue = (int) Math.min(startPosition.y, -256.0F);
            int maxYValue = (int) Math.max(startPosition.y, 1038.0F);
            seekUpDown.setValueFrom(minYValue);
            seekUpDown.setValueTo(maxYValue);

            final TextView txtYValue = root.findViewById(R.id.txtYValue);
            txtYValue.setText(String.valueOf((int) startPosition.y));

            // Only x changes here. y is re-read from the layer and passed back truncated to int,
            // so 40.6 is passed as 40.
            seekLeftRight.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
                @Override
                public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                    int intValue = (int) value;
                    if (step.getType() == 1) {
                        TextLayer layer = step.toStepText().endText;
                        if (isStart()) {
                            layer = step.toStepText().startText;
                        }
                        layer.setPosition(intValue, (int) layer.state.getPosition().y);
                    } else if (step.getType() == 2) {
                        ImageLayer imageLayer = step.toStepImage().endImage;
                        if (isStart()) {
                            imageLayer = step.toStepImage().startImage;
                        }
                        imageLayer.setPosition(intValue, (int) imageLayer.getState().toImage().getPosition().y);
                    } else {
                        throw new RuntimeException("TIPO DESCONHECIDO. IMPLEMENTAR");
                    }
                    // The layer was changed in place, so the step is re-posted to wake LiveData
                    // observers. postValue delivers on the main thread later, and several posts
                    // made before delivery merge into the last one.
                    viewModel.getAnimationStep().postValue(viewModel.getAnimationStep().getValue());
                    txtXValue.setText(String.valueOf(intValue));
                }

                // Nothing happens when dragging ends; every update is done in onValueChange.
                @Override
                public void onStopTrackingTouch(CustomSeekBar slider) {
                }
            });
            // Mirror of the x listener: y takes the bar value, while x is kept and truncated to
            // int.
            seekUpDown.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
                @Override
                public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                    int intValue = (int) value;
                    if (step.getType() == 1) {
                        TextLayer layer = step.toStepText().endText;
                        if (isStart()) {
                            layer = step.toStepText().startText;
                        }
                        layer.setPosition((int) layer.state.getPosition().x, intValue);
                    } else if (step.getType() == 2) {
                        ImageLayer imageLayer = step.toStepImage().endImage;
                        if (isStart()) {
                            imageLayer = step.toStepImage().startImage;
                        }
                        imageLayer.setPosition((int) imageLayer.getState().toImage().getPosition().x, intValue);
                    } else {
                        throw new RuntimeException("TIPO DESCONHECIDO. IMPLEMENTAR");
                    }
                    // Same re-post as for x, so observers redraw after the y change.
                    viewModel.getAnimationStep().postValue(viewModel.getAnimationStep().getValue());
                    txtYValue.setText(String.valueOf(intValue));
                }

                @Override
                public void onStopTrackingTouch(CustomSeekBar slider) {
                }
            });
        }

        return root;
    }

}
