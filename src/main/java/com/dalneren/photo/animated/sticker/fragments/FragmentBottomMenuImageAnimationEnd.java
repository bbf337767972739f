/*
 * Shows the menu for editing the end state of an image layer's animation: rotation, transparency,
 * size and position. onCreateView captures the current animation step and its endImage once, and
 * every button closure edits that same layer object. Rotation, transparency and size each install
 * an inherited seek action, then show a seek-bar fragment seeded from the layer's current value.
 * Each seek change writes the value into the layer's image state and reposts the step so observers
 * update. Move opens FragmentMoveLayer at the layer's position, and the back arrow returns to the
 * image menu.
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

public class FragmentBottomMenuImageAnimationEnd extends GenericFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_bottom_menu_image_animation, container, false);
        System.out.println("FragmentBottomMenuImageAnimationEnd.onCreateView");
        FragmentActivity activity = getActivity();
        // Without an activity no listeners are attached, and only the bare layout is returned.
        if(activity != null) {
            rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back rebuilds the image menu, which clears the view model's selection
                    // when it is created.
                    FragmentBottomMenuImageAnimationEnd.this.updateBottomMenu(CurrentState.EDITION_IMAGE, new FragmentBottomMenuImage());
                }
            });

            AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
            // The step is read once here, so if the view model's step changes while this menu is
            // open, the buttons still edit the captured step and its layer.
            final AnimationStepImage animationStepImage = viewModel.getAnimationStep().getValue().toStepImage();
            final ImageLayer layer = animationStepImage.endImage;
            System.out.println("FragmentBottomMenuImageAnimationEnd.onCreateView viewModel.hashCode : " + viewModel.hashCode());

            (rootView.findViewById(R.id.btnRotate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBottomMenuImageAnimationEnd.this.setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float newValue, boolean fromTouch) {
                            System.out.println("FragmentBottomMenuImageAnimationEnd.onSeekChange btnRotate : " + newValue);
                            // The value is truncated to int, so 89.6 is stored as 89.
                            layer.getState().toImage().setRotate((int) newValue);
                            // Reposting the same step object with postValue still notifies its
                            // observers, asynchronously on the main thread, and that is how the
                            // edit reaches them.
                            viewModel.getAnimationStep().postValue(animationStepImage);
                        }
                    });

                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.rotation),
                            layer.getState().toImage().getRotate(),
                            360, FragmentBottomMenuImageAnimationEnd.class);

                    FragmentBottomMenuImageAnimationEnd.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_END_DETAIL, fragment);
                }
            });
            (rootView.findViewById(R.id.btnTransparency)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBottomMenuImageAnimationEnd.this.setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float newValue, boolean fromTouch) {
                            System.out.println("FragmentBottomMenuImageAnimationEnd.onSeekChange btnTransparency " + newValue);

                            layer.getState().toImage().setAlpha((int) newValue);
                            viewModel.getAnimationStep().postValue(animationStepImage);
                        }
                    });

                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.transparency),
                            layer.getState().toImage().getAlpha(), 1, 255, FragmentBottomMenuImageAnimationEnd.class);
                    FragmentBottomMenuImageAnimationEnd.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_END_DETAIL, fragment);
                }
            });
            (rootView.findViewById(R.id.btnFontSize)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBottomMenuImageAnimationEnd.this.setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float newValue, boolean fromTouch) {
                            System.out.println("FragmentBottomMenuImageAnimationStart.onSeekChange btnFontSize newScale : " + newValue);
                            // The bar works in percent, so 150 gives a scale of 1.5, applied
                            // equally to X and Y so the image keeps its aspect ratio.
                            float newScale = newValue / 100f;
                            layer.getState().toImage().setScaleX(newScale);
                            layer.getState().toImage().setScaleY(newScale);
                            viewModel.getAnimationStep().postValue(animationStepImage);
                        }
                    });

                    // The bar starts from scaleX alone, which relies on both axes being set
                    // together above; 1.25 becomes 125, and 1.257 truncates to 125.
                    int scale = (int) (layer.getState().toImage().getScaleX() * 100);
                    System.out.println("FragmentBottomMenuImageAnimationStart.onClick scale : " + scale);

                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.image_size),
                            scale,
                            10, 500, FragmentBottomMenuImageAnimationEnd.class);
                    FragmentBottomMenuImageAnimationEnd.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_END_DETAIL, fragment);
                }
            });
            (rootView.findViewById(R.id.btnMove)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBottomMenuImageAnimationEnd.this.updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_END_DETAIL,
                            FragmentMoveLayer.newInstance(false,
                                    (int) layer.getState().toImage().getPosition().x,
                                    (int) layer.getState().toImage().getPosition().y,
                                    FragmentBottomMenuImageAnimationEnd.class));
                }
            });
        }
        return rootView;
    }
}
