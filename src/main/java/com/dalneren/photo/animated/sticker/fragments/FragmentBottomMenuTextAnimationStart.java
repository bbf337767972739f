/*
 * Builds the bottom menu for editing the start state of an animated text step. It reads the
 * current step from the activity-scoped AnimationViewModel and takes its start text layer. Each
 * button either returns to the text menu or opens a seek bar or move editor on that layer's
 * rotation, transparency, font size or position. Each seek change writes into the layer's state
 * and re-posts the same step object so observers redraw.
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
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;

public class FragmentBottomMenuTextAnimationStart extends GenericFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_menu_text_animation, container, false);
        System.out.println("FragmentBottomMenuTextAnimationStart.onCreateView");
        FragmentActivity activity = getActivity();
        // Listeners are wired only while the fragment is attached; otherwise the layout is
        // returned with no click handling.
        if (activity != null){
            view.findViewById(R.id.btnBackArrow).setOnClickListener(v -> updateBottomMenu(CurrentState.EDITION_TEXT, new FragmentBottomMenuText()));
            // The provider is scoped to the activity, so this is the same view model instance the
            // other editing screens of that activity get.
            AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
            // The step and layer are read once here; the lambdas below capture these objects, so
            // later edits change them in place and post the same reference back rather than a
            // copy.
            AnimationStepText animationStepText = viewModel.getAnimationStep().getValue().toStepText();
            TextLayer layer = animationStepText.startText;
            System.out.println("FragmentBottomMenuTextAnimationStart.onCreateView viewModel.hashCode : "+viewModel.hashCode());
            view.findViewById(R.id.btnRotate).setOnClickListener( v -> {
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float progress, boolean fromUser) {
                        System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnRotate : "+progress);
                        // The float progress is truncated, so 45.7 becomes a rotation of 45;
                        // postValue hands the step to observers on the main thread later, not
                        // during this call.
                        layer.state.setFontRotate((int)progress);
                        viewModel.getAnimationStep().postValue(animationStepText);
                    }
                });
                // The seek bar opens at the layer's current rotation with a maximum of 360.
                updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_START_DETAIL, FragmentBottomMenuSeekBar.newInstance(getString(R.string.rotation), layer.state.getFontRotate(), 360.0F, FragmentBottomMenuTextAnimationStart.class));
            });
            view.findViewById(R.id.btnTransparency).setOnClickListener(v -> {
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float progress, boolean fromUser) {
                        System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnTransparency "+progress);
                        layer.state.setAlpha((int)progress);
                        viewModel.getAnimationStep().postValue(animationStepText);
                    }
                });
                // Transparency is offered from 1 to 255, starting at the current alpha.
                updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_START_DETAIL, FragmentBottomMenuSeekBar.newInstance(getString(R.string.transparency), layer.state.getAlpha(), 1, 255, FragmentBottomMenuTextAnimationStart.class));
            });
            view.findViewById(R.id.btnFontSize).setOnClickListener(v -> {
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float progress, boolean fromUser) {
                        System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnFontSize "+progress);
                        layer.state.setTextSize(progress);
                        System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange getActivity : "+activity);
                        // Changing the size alone is not enough for display: the layer's text view
                        // is rebuilt from the updated state with the captured activity.
                        layer.textView = layer.textRecreate(activity, layer.state);
                        viewModel.getAnimationStep().postValue(animationStepText);
                    }
                });
                // The current size is truncated for the initial position, and the bar spans 10 to
                // 60.
                updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_START_DETAIL, FragmentBottomMenuSeekBar.newInstance(getString(R.string.font_size), (int)layer.state.getTextSize(), 10, 60, FragmentBottomMenuTextAnimationStart.class));
            });
            // The move editor receives the position truncated to ints, so an x of 120.8 starts at
            // 120.
            view.findViewById(R.id.btnMove).setOnClickListener(v -> updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_START_DETAIL, FragmentMoveLayer.newInstance(true, (int)layer.state.getPosition().x, (int)layer.state.getPosition().y, FragmentBottomMenuTextAnimationStart.class)));
        }
        return view;
    }
}
