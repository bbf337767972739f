/*
 * Serves the bottom menu for an emoji layer's properties, with resize, rotate, flip, colour and
 * delete buttons that all route to one onClick, which dispatches on the view id. The shared state
 * is the activity-scoped AnimationViewModel fetched in onCreateView. Resize and flip edit the
 * EmojiState reached through getProperties, while rotate edits the start emoji of the current
 * animation step. Resize and rotate install an inherited seek action before swapping the menu for
 * a seek-bar fragment, and every edit ends with notifyPropertiesChange. onCreateView must run
 * before any click, because the view model is set only there.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.OnClickDeleteLayerListener;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.EmojiState;
import com.dalneren.photo.animated.sticker.model.layer.EmojiLayer;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepEmoji;

public class FragmentBottomMenuEmojiProperties extends GenericFragment implements View.OnClickListener {

    /**
     * Optional delete callback supplied from outside through setOnClickDeleteImageListener; while
     * it is null, the delete button does nothing.
     */
    private OnClickDeleteLayerListener clickDeleteImageListener;

    /**
     * Stays null if the fragment had no activity during onCreateView, and then onClick ignores
     * every button.
     */
    private AnimationViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_bottom_menu_emoji_properties, container, false);
        System.out.println("FragmentBottomMenuTextProperties.onCreateView");
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        if(activity != null) {
            EditionActivity editionActivity = (EditionActivity)activity;
            // The provider is scoped to the activity, so every bottom-menu fragment of that
            // activity gets the same AnimationViewModel instance and sees the others' edits.
            viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons are wired only once the view exists, because configureButtonListener looks each
        // one up in it.
        configureButtonListener(view);
    }

    @Override
    public void onClick(View view) {
        if(viewModel != null) {
            // The animation step is read and converted before the id checks, so this runs on every
            // click, but only the rotate branch uses the result.
            AnimationStepEmoji emojiProperties = viewModel.getAnimationStep().getValue().toStepEmoji();
            if (view.getId() == R.id.btnResize) {
                emojiResize();
                return;
            }
            if (view.getId() == R.id.btnRotate) {
                emojiRotate(emojiProperties);
                return;
            }
            if (view.getId() == R.id.btnFlip) {
                emojiFlip();
                return;
            }
            if(view.getId() == R.id.btnColor) {
                emojiColor();
                return;
            }
            if(view.getId() == R.id.btnDeleteItem) {
                if(clickDeleteImageListener != null) {
                    clickDeleteImageListener.onClickDelete();
                }
            }
        }
    }

    private void emojiResize() {
        // The layer and its EmojiState are captured here, so later seek callbacks keep editing
        // these same objects even if the properties value is replaced.
        EmojiLayer generalProperties = viewModel.getProperties().getValue().toStepEmoji();
        EmojiState emojiState = generalProperties.getState().toEmoji();

        this.setIFSeekBarAction(new IFSeekBarAction() {
            @Override
            public void onSeekChange(float newValue, boolean fromTouch) {
                emojiState.setTextSize(newValue);
                // drop the cached bitmap so the emoji is redrawn at the new size
                generalProperties.setEmojiBitmap(null);
                viewModel.notifyPropertiesChange();
            }
        });
        // The bar opens at the current text size with 250 passed as its bound, so a size of 40
        // starts at 40 of 250.
        FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.size),
                emojiState.getTextSize(),
                250);
        updateBottomMenu(CurrentState.EDITION_EMOJI_PROPERTIES, fragment);
        // The click listener applies the same size change as the seek action but leaves the cached
        // bitmap as it is.
        fragment.setOnSeekBarClickListener(newValue -> {
            emojiState.setTextSize(newValue);
            viewModel.notifyPropertiesChange();
        });
    }

    private void emojiColor() {
        // requireActivity throws if the fragment is detached, and the cast requires an
        // EditionActivity host; the colour menu is swapped in through the activity rather than
        // through updateBottomMenu.
        EditionActivity editionActivity = (EditionActivity) requireActivity();
        editionActivity.updateFragments(CurrentState.EDITION_EMOJI_COLOR_OPTIONS, new FragmentBottomEmojiColorOptions());
    }

    private void emojiFlip() {
        GenericLayer generalProperties = viewModel.getProperties().getValue().toStepEmoji();
        EmojiState emojiState = generalProperties.getState().toEmoji();
        // Toggles the flag, so false becomes true and a second press sets it back to false.
        emojiState.setFlip(!emojiState.isFlip());
        viewModel.notifyPropertiesChange();
    }

    private void emojiRotate(AnimationStepEmoji animationStepEmoji) {
        // Rotation is written to the start emoji of the step captured at click time, and that same
        // step object is reposted so that animation-step observers fire.
        final EmojiLayer emojiLayer = animationStepEmoji.startEmoji;
        this.setIFSeekBarAction(new IFSeekBarAction() {
            @Override
            public void onSeekChange(float newValue, boolean fromTouch) {
                System.out.println("FragmentBottomMenuEmojiProperties.onSeekChange btnRotate: " + newValue);
                // The float from the bar is truncated, so 45.9 is stored as 45.
                emojiLayer.getState().setRotate((int)newValue);
                // postValue hands the update to the main thread asynchronously, as LiveData does,
                // and reposting the same object still notifies observers.
                viewModel.getAnimationStep().postValue(animationStepEmoji);
                viewModel.notifyPropertiesChange();
            }
        });
        FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.rotation),
                emojiLayer.getState().getRotate(),
                360);
        updateBottomMenu(CurrentState.EDITION_EMOJI_PROPERTIES, fragment);
        fragment.setOnSeekBarClickListener(newValue -> {
            emojiLayer.getState().setRotate((int)newValue);
            viewModel.getAnimationStep().postValue(animationStepEmoji);
            viewModel.notifyPropertiesChange();
        });
    }

    private void configureButtonListener(View view) {
        View btnResize = view.findViewById(R.id.btnResize);
        btnResize.setOnClickListener(this);
        View btnRotate = view.findViewById(R.id.btnRotate);
        btnRotate.setOnClickListener(this);
        View btnFlip = view.findViewById(R.id.btnFlip);
        btnFlip.setOnClickListener(this);
        View btnColor = view.findViewById(R.id.btnColor);
        btnColor.setOnClickListener(this);
        View btnDeleteItem = view.findViewById(R.id.btnDeleteItem);
        btnDeleteItem.setOnClickListener(this);
    }

    /**
     * The host must call this before delete clicks can have any effect.
     */
    public void setOnClickDeleteImageListener(OnClickDeleteLayerListener clickDeleteImageListener) {
        this.clickDeleteImageListener = clickDeleteImageListener;
    }
}
