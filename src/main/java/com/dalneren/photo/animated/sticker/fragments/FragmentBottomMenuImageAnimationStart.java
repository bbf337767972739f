/*
 * Shows the menu for editing the start state of an image layer's animation, with rotation,
 * transparency, size and move buttons plus a back arrow. The animation step and its startImage are
 * fetched once from the activity-scoped AnimationViewModel when the view is built, and all the
 * closures share that one layer. Each seek-based button first installs an inherited seek action,
 * then shows a seek-bar fragment seeded from the layer's present value. The seek action writes
 * into the layer's image state and reposts the unchanged step object so observers refresh. Move
 * hands the layer's position to FragmentMoveLayer.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepImage;

public class FragmentBottomMenuImageAnimationStart extends GenericFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_bottom_menu_image_animation, container, false);
        System.out.println("FragmentBottomMenuImageAnimationStart.onCreateView");
        FragmentActivity activity = getActivity();
        // With no activity, no button gets a listener and the inflated layout is returned
        // untouched.
        if(activity != null) {
            rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow leads to a fresh image menu, whose creation unselects all
                    // layers in the view model.
                    FragmentBottomMenuImageAnimationStart.this.updateBottomMenu(CurrentState.EDITION_IMAGE, new FragmentBottomMenuImage());
                }
            });

            AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
            // Captured at creation, so a step that the view model replaces later is not seen by
            // these buttons, which keep editing this step's startImage.
            final AnimationStepImage animationStepImage = viewModel.getAnimationStep().getValue().toStepImage();
            final ImageLayer layer = animationStepImage.startImage;
            System.out.println("FragmentBottomMenuImageAnimationStart.onCreateView viewModel.hashCode : " + viewModel.hashCode());

            (rootView.findViewById(R.id.btnRotate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is set before the seek-bar fragment is built and shown, so it is
                    // in place before the bar reports any change.
                    FragmentBottomMenuImageAnimationStart.this.setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float newValue, boolean fromTouch) {
                            System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnRotate : " + newValue);
                            // The cast drops the fraction, so a seek value of 179.5 becomes 179.
                            layer.getState().toImage().setRotate((int) newValue);
                            // postValue with the same object still triggers observers, delivered
                            // later on the main thread, which is how the new rotation reaches
                            // them.
                            viewModel.getAnimationStep().postValue(animationStepImage);
                        }
                    });

                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.rotation),
                            layer.getState().toImage().getRotate(),
                            360, FragmentBottomMenuImageAnimationStart.class);
                    FragmentBottomMenuImageAnimationStart.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_START_DETAIL, fragment);
                }
            });
            (rootView.findViewById(R.id.btnTransparency)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBottomMenuImageAnimationStart.this.setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float newValue, boolean fromTouch) {
                            System.out.println("FragmentBottomMenuImageAnimationStart.onSeekChange btnTransparency " + newValue);

                            layer.getState().toImage().setAlpha((int) newValue);
                            viewModel.getAnimationStep().postValue(animationStepImage);
                        }
                    });

                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.transparency),
                            layer.getState().toImage().getAlpha(), 1, 255, FragmentBottomMenuImageAnimationStart.class);
                    FragmentBottomMenuImageAnimationStart.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_START_DETAIL, fragment);
                }
            });
            (rootView.findViewById(R.id.btnFontSize)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBottomMenuImageAnimationStart.this.setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float newValue, boolean fromTouch) {
                            System.out.println("FragmentBottomMenuImageAnimationStart.onSeekChange btnFontSize newScale : " + newValue);
                            // The seek value is a percentage, so 80 gives 0.8, and X and Y get the
                            // same value so the image is not stretched.
                            float newScale = newValue / 100f;
                            layer.getState().toImage().setScaleX(newScale);
                            layer.getState().toImage().setScaleY(newScale);
                            viewModel.getAnimationStep().postValue(animationStepImage);
                        }
                    });

                    // Only scaleX seeds the bar, which holds because the seek action always sets
                    // both axes; a scale of 0.5 opens at 50.
                    int scale = (int) (layer.getState().toImage().getScaleX() * 100);
                    System.out.println("FragmentBottomMenuImageAnimationStart.onClick scale : " + scale);

                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.image_size),
                            scale,
                            10, 500, FragmentBottomMenuImageAnimationStart.class);
                    FragmentBottomMenuImageAnimationStart.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_START_DETAIL, fragment);
                }
            });
            (rootView.findViewById(R.id.btnMove)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBottomMenuImageAnimationStart.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_START_DETAIL,
                            FragmentMoveLayer.newInstance(true,
                                    (int) layer.getState().toImage().getPosition().x,
                                    (int) layer.getState().toImage().getPosition().y,
                                    FragmentBottomMenuImageAnimationStart.class));
                }
            });
        }
        return rootView;
    }
}
