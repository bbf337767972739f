/*
 * Moves the start or end shape of the current shape animation step with two seek bars, like
 * FragmentMoveLayer but for shape layers only. onCreateView takes the shape from the
 * activity-scoped AnimationViewModel by the START argument, builds a SerialPointF from its state's
 * x and y, and seeds both bars and labels from it. Each bar change looks the shape up again from
 * the view model's current step, sets one coordinate and keeps the other. It then re-posts the
 * step and updates that bar's label.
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
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

public class FragmentMoveLayerShape extends GenericFragment {

    /**
     * Argument keys; START picks which shape the bars edit.
     */
    private static final String X_POSITION = "X_POSITION";
    private static final String Y_POSITION = "Y_POSITION";
    private static final String START = "START";

    /**
     * Stores the start flag and the given coordinates in the arguments bundle.
     */
    public static FragmentMoveLayerShape newInstance(boolean start, int xPosition, int yPosition, Class<? extends Fragment> fragmentToLoadClass) {
        FragmentMoveLayerShape fragment = new FragmentMoveLayerShape();
        Bundle args = new Bundle();
        args.putInt(X_POSITION, xPosition);
        args.putInt(Y_POSITION, yPosition);
        args.putBoolean(START, start);
        fragment.setArguments(args);
        System.out.println("FragmentMoveLayerShape.newInstance xPos " + xPosition + " , yPos : " + yPosition);
        return fragment;
    }

    /**
     * Needs the arguments bundle set by newInstance. Without a START key it returns false, and the
     * end shape is edited.
     */
    private boolean isStart() {
        return getArguments().getBoolean(START, false);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bottom_menu_layer_move, container, false);
        System.out.println("FragmentMoveLayerShape.onCreateView");
        AnimationViewModel viewModel = null;
        ShapeLayer shapeLayer = null;
        SerialPointF startPosition = null;

        // Without an activity no view model can be had, and the bare layout comes back with no
        // values or listeners.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(AnimationViewModel.class);
            // Defaults to the end shape and switches to the start shape only when START is true.
            shapeLayer = viewModel.getAnimationStep().getValue().toStepShape().endShape;
            System.out.println("FragmentMoveLayerShape.onCreateView isStart() ? " + isStart());
            if (isStart()) {
                shapeLayer = viewModel.getAnimationStep().getValue().toStepShape().startShape;
            }
            // A new point built from the state's x and y. Later moves do not change it; it only
            // seeds the bars.
            startPosition = new SerialPointF(shapeLayer.getState().getX(), shapeLayer.getState().getY());

            CustomSeekBar seekLeftRight = root.findViewById(R.id.seekLeftRight);
            // Bar values and labels are truncated to int, so x = 33.9 shows as 33.
            seekLeftRight.setValue((int) startPosition.x);
            // The range is at least -256..1038 and stretches to include the current position, so
            // the seeded value always fits. For example, x = 1500 gives -256..1500.
            int minXValue = (int) Math.min(startPosition.x, -256.0F);
            int maxXValue = (int) Math.max(startPosition.x, 1038.0F);
            seekLeftRight.setValueFrom(minXValue);
            seekLeftRight.setValueTo(maxXValue);

            final TextView txtXValue = root.findViewById(R.id.txtXValue);
            txtXValue.setText(String.valueOf((int) startPosition.x));

            CustomSeekBar seekUpDown = root.findViewById(R.id.seekUpDown);
            seekUpDown.setValue((int) startPosition.y);
            // Same rule for y; for example, y = -400 gives -400..1038.
            int minYValue = (int) Math.min(startPosition.y, -256.0F);
            int maxYValue = (int) Math.max(startPosition.y, 1038.0F);
            seekUpDown.setValueFrom(minYValue);
            seekUpDown.setValueTo(maxYValue);

            final TextView txtYValue = root.findViewById(R.id.txtYValue);
            txtYValue.setText(String.valueOf((int) startPosition.y));

            // Anonymous classes need effectively final locals, and viewModel is reassigned above,
            // hence this copy.
            AnimationViewModel finalViewModel = viewModel;
            seekLeftRight.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
                @Override
                public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                    // The shape is fetched again from the view model's current step on each
                    // change, not from the shapeLayer local. Edits therefore reach whichever step
                    // the LiveData holds at that moment.
                    ShapeLayer shapeLayer = finalViewModel.getAnimationStep().getValue().toStepShape().endShape;
                    if (isStart()) {
                        shapeLayer = finalViewModel.getAnimationStep().getValue().toStepShape().startShape;
                    }
                    int intValue = (int) value;
                    // Only x comes from the bar; y is passed on from the shape's current state.
                    shapeLayer.setPosition(intValue, shapeLayer.getState().getY());
                    // The shape was changed in place, so re-posting the same step is what notifies
                    // observers. postValue delivers on the main thread and merges posts made
                    // before delivery.
                    finalViewModel.getAnimationStep().postValue(finalViewModel.getAnimationStep().getValue());
                    txtXValue.setText(String.valueOf(intValue));
                }

                // No action on release; updates happen while dragging.
                @Override
                public void onStopTrackingTouch(CustomSeekBar slider) {
                }
            });
            seekUpDown.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
                @Override
                public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                    ShapeLayer shapeLayer = finalViewModel.getAnimationStep().getValue().toStepShape().endShape;
                    if (isStart()) {
                        shapeLayer = finalViewModel.getAnimationStep().getValue().toStepShape().startShape;
                    }
                    int intValue = (int) value;
                    // Only y comes from the bar; x is kept from the state.
                    shapeLayer.setPosition(shapeLayer.getState().getX(), intValue);
                    finalViewModel.getAnimationStep().postValue(finalViewModel.getAnimationStep().getValue());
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
