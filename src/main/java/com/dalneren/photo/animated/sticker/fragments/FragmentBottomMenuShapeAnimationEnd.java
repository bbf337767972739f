/*
 * Builds the bottom menu that edits the end shape of the current shape animation step, with back,
 * rotate, transparency, size and move buttons. The step is read once from the activity-scoped
 * AnimationViewModel, and its endShape layer is captured by every listener. Rotate, transparency
 * and size first register a seek bar callback and then swap in a FragmentBottomMenuSeekBar seeded
 * with the layer's current value. Each callback edits the layer's state in place and reposts the
 * same step object, so observers of the step redraw it. Move opens FragmentMoveLayerShape with the
 * layer's coordinates instead of a seek bar.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepShape;

public class FragmentBottomMenuShapeAnimationEnd extends GenericFragment {

    /**
     * Shared by every detail submenu opened from here: seek bars and the move screen.
     */
    private static final CurrentState DETAIL_STATE = CurrentState.EDITION_SHAPE_ANIMATION_END_DETAIL;
    /**
     * The state restored by the back arrow, together with the plain shape menu.
     */
    private static final CurrentState CURRENT_STATE = CurrentState.EDITION_SHAPE;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_bottom_menu_shape_animation, container, false);
        System.out.println("FragmentBottomMenuShapeAnimationEnd.onCreateView");

        FragmentActivity activity = getActivity();

        // With no activity there is no view model to edit, so the view is returned with no
        // listeners attached.
        if (activity != null) {

            rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateBottomMenu(CURRENT_STATE, new FragmentBottomMenuShape());
                }
            });


            // Scoping the provider to the activity returns the same view model instance that the
            // activity's other fragments get, so edits here reach whatever observes the step.
            AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);

            // The step and its layer are captured once, when the view is created. Later listeners
            // keep editing these same objects, not whatever value the LiveData holds at click
            // time.
            AnimationStepShape animationStep = viewModel.getAnimationStep().getValue().toStepShape();

            ShapeLayer layer = animationStep.endShape;

            rootView.findViewById(R.id.btnRotate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The callback is registered before the seek bar menu is shown, and each
                    // button replaces it with its own.
                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float value, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationEnd.onSeekChange btnRotate : " + value);
                            // The float is truncated toward zero: a seek value of 45.7 stores a
                            // rotation of 45.
                            layer.getState().setRotate((int) value);
                            // postValue hands the same mutated instance to the main thread. If
                            // several posts come before it runs, observers get one notification.
                            viewModel.getAnimationStep().postValue(animationStep);
                        }
                    });

                    // The current rotation seeds the bar, with 360.0F passed as the other bound.
                    updateBottomMenu(DETAIL_STATE, FragmentBottomMenuSeekBar.newInstance(
                            getString(R.string.rotation),
                            layer.getState().getRotate(),
                            360.0F,
                            FragmentBottomMenuShapeAnimationEnd.class));
                }
            });

            rootView.findViewById(R.id.btnTransparency).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float value, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationEnd.onSeekChange btnTransparency " + value);
                            // The seek value is truncated to an int background alpha.
                            layer.getState().setBackgroundAlpha((int) value);
                            viewModel.getAnimationStep().postValue(animationStep);
                        }
                    });

                    // The current alpha is passed along with the numbers 1 and 255.
                    updateBottomMenu(DETAIL_STATE, FragmentBottomMenuSeekBar.newInstance(
                            getString(R.string.transparency),
                            layer.getState().getBackgroundAlpha(),
                            1,
                            255,
                            FragmentBottomMenuShapeAnimationEnd.class));
                }
            });

            rootView.findViewById(R.id.btnFontSize).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float value, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnFontSize " + value);
                            // Maps the integer percent to a scale factor: 150 becomes 1.5. Both
                            // axes get the same value, so the shape scales uniformly.
                            float val = value / 100;
                            layer.getState().setScaleX(val);
                            layer.getState().setScaleY(val);
                            viewModel.getAnimationStep().postValue(animationStep);
                        }
                    });

                    // Inverse of the callback's mapping, using only scaleX: a scale of 1.5 seeds
                    // the bar at 150, passed with 10 and 200.
                    updateBottomMenu(DETAIL_STATE, FragmentBottomMenuSeekBar.newInstance(
                            getString(R.string.font_size),
                            (int) (layer.getState().getScaleX() * 100.0),
                            10,
                            200,
                            FragmentBottomMenuShapeAnimationEnd.class));
                }
            });

            rootView.findViewById(R.id.btnMove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other buttons, move sets no seek callback. It passes false, the
                    // layer's current x and y, and this class to the move screen.
                    updateBottomMenu(DETAIL_STATE,
                            FragmentMoveLayerShape.newInstance(
                                    false,
                                    layer.getState().getX(),
                                    layer.getState().getY(),
                                    FragmentBottomMenuShapeAnimationEnd.class));
                }
            });

        }


        // Returned whether or not the listeners were attached.
        return rootView;
    }
}
