/*
 * Builds the bottom menu for editing the selected image layer: back, manual and automatic eraser,
 * flip, color, rotation, transparency, size and delete. Every handler works on layer objects read
 * from the activity-scoped AnimationViewModel, so changes made here are seen by the other screens
 * of the same activity. The rotation, transparency and size buttons each register a live seek
 * action, open a FragmentBottomMenuSeekBar through updateBottomMenu, and then attach a click
 * listener to it. Both callbacks apply the same update, post the step and call
 * notifyPropertiesChange. The horizontal scroll offset of the activity's menu is saved in onPause
 * and put back in onResume, and delete is handed to a listener supplied from outside.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.OnClickDeleteLayerListener;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepImage;
import com.dalneren.photo.animated.sticker.util.Persistence;
import com.dalneren.photo.animated.sticker.view.CutEditionZoomView;
import com.dalneren.photo.animated.sticker.view.font.FontRecyclerViewAdapter;

public class FragmentBottomMenuImageProperties extends GenericFragment {

    public final static int IMAGE_MENU_ITEM = 0;
    /**
     * Stroke color that configureFontStroke compares against; when the current stroke color equals
     * it, a fixed color is set before the width changes, so moving the slider also gives the
     * stroke that color.
     */
    private final static int TRANSPARENTE = 0xffffff00;

    /**
     * Set through setOnClickDeleteImageListener; while it is null the delete button does nothing.
     */
    private OnClickDeleteLayerListener clickDeleteImageListener;

    /**
     * onResume reloads it from Persistence.getCustomFonts() only when it is non-null.
     */
    private FontRecyclerViewAdapter customFontsAdapter;
    /**
     * Horizontal pixel offset kept across pause and resume; it starts at 0, so a resume before any
     * pause scrolls to the start.
     */
    private int scrollPosition = 0;

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("FragmentBottomMenuTextProperties.onPause");
        saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("FragmentBottomMenuTextProperties.onResume");
        // Runs before the font list refresh, so the menu offset returns even when the adapter is
        // null.
        restoreScrollPosition();
        if (customFontsAdapter != null) {
            customFontsAdapter.setLista(Persistence.getCustomFonts());
            customFontsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the activity's layout, not this fragment's root view. It returns null when the
     * fragment is detached, which turns both save and restore into no-ops.
     */
    private HorizontalScrollView getScroll() {
        final Activity ac = getActivity();
        if (ac != null)
            return ac.findViewById(R.id.horizontalScrollView);
        return null;
    }
    private void saveScrollPosition() {
        HorizontalScrollView mScrollView = getScroll();
        if (mScrollView != null)
            scrollPosition = mScrollView.getScrollX();
    }
    private void restoreScrollPosition() {
        HorizontalScrollView mScrollView = getScroll();
        if (mScrollView != null) {
            try {
                // A RuntimeException here is printed and swallowed, so onResume still goes on to
                // refresh the fonts.
                mScrollView.setScrollX(scrollPosition);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_menu_image_properties, container, false);
        System.out.println("FragmentBottomMenuTextProperties.onCreateView");
        AppCompatActivity ac = (AppCompatActivity) getActivity();
        // A detached fragment gets the inflated layout with no listeners wired.
        if (ac == null) return rootView;
        // Assumes the host is EditionActivity; any other AppCompatActivity host makes this cast
        // throw ClassCastException.
        EditionActivity baseActivity = (EditionActivity) ac;
        CutEditionZoomView imgZoom = ac.findViewById(R.id.imgZoom);
        MaterialCardView cardViewContainer = ac.findViewById(R.id.previewPlayer);

        // Uses the activity as the owner, so it returns the same instance the other fragments of
        // this activity use.
        AnimationViewModel model = new ViewModelProvider(ac).get(AnimationViewModel.class);

        // Precondition: the properties LiveData must already hold a value, or this line throws.
        // The layer is captured once, so later button clicks act on this object even if the
        // LiveData value changes afterwards.
        ImageLayer imageCartoon = model.getProperties().getValue().toStepImage();

        rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuImageProperties.onClick btnBackArrow");
                // As Back does: the root menu, or from a layer's edit screen the root editor.
                requireActivity().onBackPressed();
                // Deselection comes after the back navigation, so the model is updated once the
                // menu has already been left.
                model.setSelected(false);
            }
        });
        rootView.findViewById(R.id.btnEraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("FragmentBottomMenuImageProperties.onClick btnEraser");
                // Both eraser buttons run the same steps and differ only in the argument to
                // newInstance. The zoom view is shown with the layer's bitmap and the preview card
                // is hidden until another screen swaps them back.
                imageCartoon.setEraserMode(true);
                imgZoom.setVisibility(View.VISIBLE);
                cardViewContainer.setVisibility(View.GONE);
                imgZoom.setImageBitmap(imageCartoon.getBmp());
                // manual eraser mode
                baseActivity.updateFragments(CurrentState.EDITION_IMAGE_ERASER, FragmentBottomEraserOptions.newInstance(0));
            }
        });
        rootView.findViewById(R.id.btnEraserAutomatic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("FragmentBottomMenuImageProperties.onClick btnEraserAutomatic");
                imageCartoon.setEraserMode(true);
                imgZoom.setVisibility(View.VISIBLE);
                cardViewContainer.setVisibility(View.GONE);
                imgZoom.setImageBitmap(imageCartoon.getBmp());
                // automatic eraser mode
                baseActivity.updateFragments(CurrentState.EDITION_IMAGE_ERASER, FragmentBottomEraserOptions.newInstance(1));
            }
        });
        rootView.findViewById(R.id.btnFlip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("FragmentBottomMenuImageProperties.onClick btnFlip");
                // Flips the image state in place. Only notifyPropertiesChange follows; unlike the
                // sliders, the animation step is not re-posted.
                imageCartoon.getState().toImage().flip();
                model.notifyPropertiesChange();
            }
        });
        rootView.findViewById(R.id.btnColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("FragmentBottomMenuImageProperties.onClick btnColor");
                baseActivity.updateFragments(CurrentState.EDITION_IMAGE_COLOR_OPTIONS, new FragmentBottomImageColorOptions());
            }
        });

        // Second precondition: the animation step LiveData must hold a value. Its startImage is
        // what rotation, transparency and size edit; it is read separately from the properties
        // value used by the eraser and flip buttons.
        AnimationStepImage stepImage = model.getAnimationStep().getValue().toStepImage();
        ImageLayer imageLayer = stepImage.startImage;


        configureImageRotation(rootView, stepImage, imageLayer, model);

        configureImageTransparency(rootView, stepImage, imageLayer, model);

        configureImageSize(rootView, stepImage, imageLayer, model);

        configureDeleteImage(rootView);

        return rootView;
    }

    private void configureDeleteImage(View rootView) {
        // The field is read at click time, so a listener set after the view is created still takes
        // effect.
        rootView.findViewById(R.id.btnDeleteItem).setOnClickListener(v -> {
            if (clickDeleteImageListener != null) clickDeleteImageListener.onClickDelete();
        });
    }

    private void configureImageSize(View rootView, AnimationStepImage stepImage, ImageLayer imageLayer, AnimationViewModel model) {
        rootView.findViewById(R.id.btnFontSize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live path: each slider move sets the same scale on both axes, e.g. progress 150
                // gives 1.5 for X and Y, so the aspect ratio is kept.
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float progress, boolean fromUser) {
                        float scale = progress / 100;
                        imageLayer.getState().toImage().setScaleX(scale);
                        imageLayer.getState().toImage().setScaleY(scale);
                        // postValue hands the same step object to the main thread asynchronously.
                        // Observers of the step therefore run after the synchronous
                        // notifyPropertiesChange below.
                        model.getAnimationStep().postValue(stepImage);
                        model.notifyPropertiesChange();
                    }
                });
                // The slider starts from the current X scale, truncated, e.g. 0.756 becomes 75.
                // The range 10 to 500 limits the scale to between 0.1 and 5.0.
                int size = (int) (imageLayer.getState().toImage().getScaleX() * 100);
                FragmentBottomMenuSeekBar newFragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.image_size), size, 10, 500, FragmentBottomMenuImageProperties.class);
                updateBottomMenu(CurrentState.EDITION_IMAGE_PROPERTIES_DETAIL, newFragment);
                // Attached after updateBottomMenu has received the fragment, and it repeats the
                // live update for the slider's click callback.
                newFragment.setOnSeekBarClickListener(progress -> {
                    float scale = progress / 100;
                    imageLayer.getState().toImage().setScaleX(scale);
                    imageLayer.getState().toImage().setScaleY(scale);
                    model.getAnimationStep().postValue(stepImage);
                    model.notifyPropertiesChange();
                });
            }
        });
    }

    private void configureImageTransparency(View rootView, AnimationStepImage stepImage, ImageLayer imageLayer, AnimationViewModel model) {
        rootView.findViewById(R.id.btnTransparency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float progress, boolean fromUser) {
                        // Truncates the float progress to an int alpha, e.g. 127.6 becomes 127.
                        // The slider minimum of 1 means this path never sets alpha to 0.
                        imageLayer.getState().toImage().setAlpha((int) progress);
                        model.getAnimationStep().postValue(stepImage);
                        model.notifyPropertiesChange();
                    }
                });
                FragmentBottomMenuSeekBar newFragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.transparency), imageLayer.getState().toImage().getAlpha(), 1, 255, FragmentBottomMenuImageProperties.class);
                updateBottomMenu(CurrentState.EDITION_IMAGE_PROPERTIES_DETAIL, newFragment);
                newFragment.setOnSeekBarClickListener(progress -> {
                    imageLayer.getState().toImage().setAlpha((int) progress);
                    model.getAnimationStep().postValue(stepImage);
                    model.notifyPropertiesChange();
                });
            }
        });
    }

    private void configureImageRotation(View rootView, AnimationStepImage stepImage, ImageLayer imageLayer, AnimationViewModel model) {
        rootView.findViewById(R.id.btnRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float progress, boolean fromUser) {
                        imageLayer.getState().toImage().setRotate((int) progress);
                        model.getAnimationStep().postValue(stepImage);
                        model.notifyPropertiesChange();
                    }
                });
                // This overload takes no minimum, only the 360f maximum; the current rotation is
                // the start value.
                FragmentBottomMenuSeekBar newFragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.rotation), imageLayer.getState().toImage().getRotate(), 360f, FragmentBottomMenuImageProperties.class);
                updateBottomMenu(CurrentState.EDITION_IMAGE_PROPERTIES_DETAIL, newFragment);
                newFragment.setOnSeekBarClickListener(progress -> {
                    // Degrees are truncated to int, e.g. 359.9 becomes 359.
                    imageLayer.getState().toImage().setRotate((int) progress);
                    model.getAnimationStep().postValue(stepImage);
                    model.notifyPropertiesChange();
                });
            }
        });
    }

    /**
     * Edits a text layer's stroke width with a slider.
     */
    private void configureFontStroke(View rootView, AppCompatActivity ac, TextLayerState textCartoon, AnimationViewModel model) {
        rootView.findViewById(R.id.buttonFontStroke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentMenuTextOptions.onClick buttonFontStroke");
                // The width is captured before any change so the cancel handler can restore it;
                // truncation means 3.7 comes back as 3.
                final int oldValue = (int) textCartoon.getStrokeWidth();
                final int op = 0;
                int max = 20;
                if (textCartoon != null)
                    max = (int) Math.max(20, textCartoon.getTextSize() * 0.1);
                System.out.println("FragmentMenuTextOptions.onClick MAXIMO : " + max);
                // op is 0, so the slider starts at the truncated current width.
                FragmentBottomMenuSeekBar newFragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.font_stroke_width), (int) textCartoon.getStrokeWidth() + op, max, FragmentBottomMenuImageProperties.class);
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float progress, boolean fromUser) {
                        System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnTransparency " + progress);
                        if (textCartoon.getStrokeColor() == TRANSPARENTE) {
                            System.out.println("FragmentMenuTextOptions.onProgressChanged COR INVERTIDA OP 1");
                            textCartoon.setStrokeColor(0xffff872a);
                        }
                        // The width is set after the color check, so the first move away from that
                        // color changes the color and the width together.
                        textCartoon.setStrokeWidth(progress + op);
                        model.notifyPropertiesChange();
                    }
                });
                View.OnClickListener cancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("FragmentMenuTextOptions.onClick buttonFontStroke CANCEL " + textCartoon.getStrokeWidth());
                        // Cancel restores the captured width, redraws and then goes back. Confirm
                        // keeps whatever width the slider left and only goes back.
                        textCartoon.setStrokeWidth(oldValue);
                        model.notifyPropertiesChange();
                        ac.onBackPressed();
                    }
                };
                View.OnClickListener confirmClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("FragmentMenuTextOptions.onClick buttonFontStroke CONFIRM " + textCartoon.getStrokeWidth());
                        ac.onBackPressed();
                    }
                };
                updateBottomMenu(CurrentState.EDITION_IMAGE_PROPERTIES_DETAIL, newFragment);
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null makes the delete button inert.
     */
    public void setOnClickDeleteImageListener(OnClickDeleteLayerListener clickDeleteImageListener) {
        this.clickDeleteImageListener = clickDeleteImageListener;
    }
}
