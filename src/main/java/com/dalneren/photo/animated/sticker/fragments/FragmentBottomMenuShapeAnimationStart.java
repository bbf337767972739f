/*
 * Builds the bottom menu that edits the start shape of the current shape animation step. It offers
 * the same back, rotate, transparency, size and move buttons as the end menu. At creation it pulls
 * the step from the activity-scoped AnimationViewModel and captures its startShape layer for all
 * listeners. The seek-driven buttons register an IFSeekBarAction, then open
 * FragmentBottomMenuSeekBar with the layer's current value. Every change mutates the layer in
 * place and posts the same step back to the LiveData so observers redraw it. Move opens
 * FragmentMoveLayerShape seeded with the layer's coordinates.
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

public class FragmentBottomMenuShapeAnimationStart extends GenericFragment {

    /**
     * The state paired with every detail submenu this menu opens.
     */
    private static final CurrentState DETAIL_STATE = CurrentState.EDITION_SHAPE_ANIMATION_START_DETAIL;
    /**
     * Used with a new FragmentBottomMenuShape when the back arrow returns to the shape editor.
     */
    private static final CurrentState CURRENT_STATE = CurrentState.EDITION_SHAPE;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout as the end menu, so both expose identical button ids.
        View rootView = inflater.inflate(R.layout.fragment_bottom_menu_shape_animation, container, false);
        System.out.println("FragmentBottomMenuTextAnimationStart.onCreateView");

        FragmentActivity activity = getActivity();

        // No activity means no shared view model, so no buttons get listeners and the bare view is
        // returned.
        if (activity != null) {

            rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateBottomMenu(CURRENT_STATE, new FragmentBottomMenuShape());
                }
            });

            // Because the provider is keyed to the activity, this is the instance other fragments
            // of that activity share.
            AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);

            // Read once at view creation. The listeners close over this step object and its
            // startShape, not over the LiveData's later values.
            AnimationStepShape animationStep = viewModel.getAnimationStep().getValue().toStepShape();

            ShapeLayer layer = animationStep.startShape;

            rootView.findViewById(R.id.btnRotate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before swapping menus, and replaced by whichever button was pressed
                    // last.
                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float value, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnRotate : " + value);
                            // The cast drops the fraction: 89.9 becomes a rotation of 89.
                            layer.getState().setRotate((int) value);
                            // The same step instance is posted after mutation. Posts issued before
                            // the main thread runs are collapsed into one delivery.
                            viewModel.getAnimationStep().postValue(animationStep);
                        }
                    });

                    // Seeds the bar with the current rotation and passes 360.0F as the other
                    // bound.
                    updateBottomMenu(DETAIL_STATE, FragmentBottomMenuSeekBar.newInstance(
                            getString(R.string.rotation),
                            layer.getState().getRotate(),
                            360.0F,
                            FragmentBottomMenuShapeAnimationStart.class));
                }
            });

            rootView.findViewById(R.id.btnTransparency).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float value, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnTransparency " + value);
                            // The cast to int keeps alpha whole: 128.6 becomes 128.
                            layer.getState().setBackgroundAlpha((int) value);
                            viewModel.getAnimationStep().postValue(animationStep);
                        }
                    });

                    // Opens the bar at the current background alpha, passing the numbers 1 and
                    // 255.
                    updateBottomMenu(DETAIL_STATE, FragmentBottomMenuSeekBar.newInstance(
                            getString(R.string.transparency),
                            layer.getState().getBackgroundAlpha(),
                            1,
                            255,
                            FragmentBottomMenuShapeAnimationStart.class));
                }
            });

            rootView.findViewById(R.id.btnFontSize).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float value, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnFontSize " + value);
                            // Percent to factor: a bar value of 50 gives 0.5. X and Y are set
                            // together to keep the aspect ratio.
                            float val = value / 100;
                            layer.getState().setScaleX(val);
                            layer.getState().setScaleY(val);
                            viewModel.getAnimationStep().postValue(animationStep);
                        }
                    });

                    // The starting position comes from scaleX times 100 truncated: 0.75 seeds 75,
                    // passed with 10 and 200.
                    updateBottomMenu(DETAIL_STATE, FragmentBottomMenuSeekBar.newInstance(
                            getString(R.string.font_size),
                            (int) (layer.getState().getScaleX() * 100.0),
                            10,
                            200,
                            FragmentBottomMenuShapeAnimationStart.class));
                }
            });

            rootView.findViewById(R.id.btnMove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The true flag and this menu's class are what differ from the end menu's
                    // move call. The others are this shape's current coordinates.
                    updateBottomMenu(DETAIL_STATE,
                            FragmentMoveLayerShape.newInstance(
                                    true,
                                    layer.getState().getX(),
                                    layer.getState().getY(),
                                    FragmentBottomMenuShapeAnimationStart.class));
                }
            });


        }


        // Returned even when no listeners were attached.
        return rootView;
    }
}
