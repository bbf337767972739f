/*
 * Shows the menu for editing how a text layer ends its animation, acting on the end text of the
 * animation step that is current when the view is created. Rotation, transparency and font size
 * each register a seek-bar action that changes the end text's state and posts the same step back
 * to the view model. Each then swaps in a FragmentBottomMenuSeekBar through updateBottomMenu. The
 * move button swaps in FragmentMoveLayer at the layer's current position, and the back arrow shows
 * the first-level text menu through updateBottomMenu.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;

public class FragmentBottomMenuTextAnimationEnd extends GenericFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_bottom_menu_text_animation, container, false);
        System.out.println("FragmentBottomMenuTextAnimationEnd.onCreateView");
        FragmentActivity ac = getActivity();
        // Without an activity, the view is returned with no listeners attached.
        if (ac != null) {
            root.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateBottomMenu(CurrentState.EDITION_TEXT, new FragmentBottomMenuText());
                }
            });
            final AnimationViewModel viewModel = new ViewModelProvider(ac).get(AnimationViewModel.class);
            // The step and its end text are read once here and captured by every handler below. A
            // step that becomes current later is not edited until this view is created again.
            GenericAnimationStep animationStep = viewModel.getAnimationStep().getValue();
            AnimationStepText step = animationStep.toStepText();
            TextLayer layer = step.endText;
            System.out.println("FragmentBottomMenuTextAnimationEnd.onCreateView viewModel.hashCode : " + viewModel.hashCode());
            root.findViewById(R.id.btnRotate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float seekValue, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationEnd.onSeekChange btnRotate : " + seekValue);
                            // Rotation is truncated to an int, so 90.6 becomes 90. The seek bar
                            // opens at the current font rotation, with 360 as its upper bound.
                            layer.state.setFontRotate((int) seekValue);
                            // The step object has already been changed in place, and posting it is
                            // what makes observers of the animation step get the change.
                            viewModel.getAnimationStep().postValue(step);
                        }
                    });
                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.rotation), layer.state.getFontRotate(), 360.0F, FragmentBottomMenuTextAnimationEnd.class);
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_END_DETAIL, fragment);
                }
            });
            root.findViewById(R.id.btnTransparency).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float seekValue, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationEnd.onSeekChange btnTransparency " + seekValue);
                            // Alpha is set from the truncated value, and the seek bar is given 1
                            // and 255 as its bounds.
                            layer.state.setAlpha((int) seekValue);
                            viewModel.getAnimationStep().postValue(step);
                        }
                    });
                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.transparency), layer.state.getAlpha(), 1, 255, FragmentBottomMenuTextAnimationEnd.class);
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_END_DETAIL, fragment);
                }
            });
            root.findViewById(R.id.btnFontSize).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIFSeekBarAction(new IFSeekBarAction() {
                        @Override
                        public void onSeekChange(float seekValue, boolean fromUser) {
                            System.out.println("FragmentBottomMenuTextAnimationEnd.onSeekChange btnFontSize " + seekValue);
                            // The layer's textView is rebuilt from the activity and the state only
                            // after setTextSize, so the new view uses the new size. The step is
                            // posted only after that rebuild.
                            layer.state.setTextSize(seekValue);
                            System.out.println("FragmentBottomMenuTextAnimationEnd.onSeekChange getActivity : " + ac);
                            layer.textView = layer.textRecreate(ac, layer.state);
                            viewModel.getAnimationStep().postValue(step);
                        }
                    });
                    // The seek bar is given 10 and 60 as its bounds and starts at the current size
                    // truncated, so 24.5 opens at 24.
                    FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.font_size), (int) layer.state.getTextSize(), 10, 60, FragmentBottomMenuTextAnimationEnd.class);
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_END_DETAIL, fragment);
                }
            });
            root.findViewById(R.id.btnMove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is passed as truncated ints, so (120.7, 40.2) becomes (120,
                    // 40).
                    FragmentMoveLayer fragment = FragmentMoveLayer.newInstance(false, (int) layer.state.getPosition().x, (int) layer.state.getPosition().y, FragmentBottomMenuTextAnimationEnd.class);
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_END_DETAIL, fragment);
                }
            });
        }
        return root;
    }

}
