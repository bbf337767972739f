/*
 * Builds the bottom menu for editing a vector shape layer and sends each button to one edit of
 * that shape. The colour and stroke handlers change the ShapeLayerState read from the view model's
 * current properties when the view is created. Transparency, size and rotation instead read the
 * current animation step again on each click, change its start shape and post that step back. Each
 * numeric edit registers a seek-bar action and swaps in a FragmentBottomMenuSeekBar through
 * updateBottomMenu. Every handler that changes a value then calls notifyPropertiesChange. The
 * menu's horizontal scroll offset is saved on pause and set again on resume.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.OnClickDeleteLayerListener;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.ShapeLayerState;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepShape;
import com.dalneren.photo.animated.sticker.view.color.ColorDialog;
import com.dalneren.photo.animated.sticker.view.color.MaterialColorThumbView;
import com.dalneren.photo.animated.sticker.view.color.SingleColorListener;

/**
 * Esse fragment apresenta o menu de opções das propriedades de um shape (ícone vetorial).
 */

public class FragmentBottomMenuShapeProperties extends GenericFragment {

    /**
     * The stroke handler compares the border (foreground) colour with this value; when they match,
     * it sets a default colour before it changes the width.
     */
    private static final int TRANSPARENTE = Color.parseColor("#ffffff00");
    private static final CurrentState CURRENT = CurrentState.EDITION_SHAPE;
    private static final CurrentState DETAIL_VIEW = CurrentState.EDITION_SHAPE_PROPERTIES_DETAIL;
    /**
     * Stays null until setOnClickDeleteShapeListener is called, and while it is null the delete
     * button does nothing.
     */
    private OnClickDeleteLayerListener clickDeleteShapeListener;

    /**
     * Horizontal scroll offset in pixels, kept in this fragment instance from onPause to onResume;
     * it starts at 0, so a resume before any pause scrolls to the start.
     */
    private int scrollPosition = 0;

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("FragmentBottomMenuShapeProperties.onPause");
        // Saving in onPause reads the offset while the scroll view is still in the activity, so
        // onResume has a value to restore.
        saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreScrollPosition();
    }

    /**
     * Searches the whole activity by id, not this fragment's root, and returns null when the
     * fragment has no activity or the id is not found there.
     */
    @Nullable
    private HorizontalScrollView getScroll() {
        HorizontalScrollView horizontalScrollView = null;
        Activity ac = getActivity();
        if (ac != null)
            horizontalScrollView = ac.findViewById(R.id.horizontalScrollView);
        return horizontalScrollView;
    }

    private void saveScrollPosition() {
        HorizontalScrollView horizontalScrollView = getScroll();
        if (horizontalScrollView != null) {
            scrollPosition = horizontalScrollView.getScrollX();
        }
    }

    /**
     * Any RuntimeException from setting the offset is printed and swallowed, so a failed restore
     * leaves the menu where it is and onResume still completes.
     */
    private void restoreScrollPosition() {
        HorizontalScrollView horizontalScrollView = getScroll();
        if (horizontalScrollView != null)
            try {
                horizontalScrollView.setScrollX(scrollPosition);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When there is no activity, the inflated view is returned with none of its buttons wired.
        View root = inflater.inflate(R.layout.fragment_bottom_menu_shape_properties, container, false);
        System.out.println("FragmentBottomMenuShapeProperties.onCreateView");
        AppCompatActivity ac = (AppCompatActivity) getActivity();
        if (ac != null) {
            // Ao voltar, retorna ao menu principal e desmarca todas as camadas.
            root.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view model is fetched before the back navigation, so the deselect that
                    // follows needs no second activity lookup.
                    AnimationViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
                    // As Back does: the root menu, or from a layer's edit screen the root editor.
                    requireActivity().onBackPressed();
                    viewModel.setSelected(false);
                }
            });
            // O shape editado é obtido a partir das propriedades atuais do view model.
            AnimationViewModel viewModel = new ViewModelProvider(ac).get(AnimationViewModel.class);
            // The current properties value is read once here and must be present. The state taken
            // from it is captured by the colour and stroke handlers, so they edit this object and
            // do not read the view model again on each click.
            GenericLayer shapeItem = viewModel.getProperties().getValue();
            final ShapeLayer shapeCartoon = shapeItem.toStepShape();
            ShapeLayerState shapeCartoonState = shapeCartoon.getState();
            configureTextColor(root, ac, shapeCartoonState, viewModel);
            configureFontStroke(root, ac, shapeCartoonState, viewModel);
            configureTextBorderColor(root, ac, shapeCartoonState, viewModel);
            configureShapeTransparency(root, viewModel);
            configureShapeSize(root, viewModel);
            configureShapeRotation(root, viewModel);
            configureDeleteShape(root);
        }

        return root;
    }

    private void configureDeleteShape(View root) {
        View btnDeleteItem = root.findViewById(R.id.btnDeleteItem);
        btnDeleteItem.setOnClickListener(view -> {
            if (clickDeleteShapeListener != null) {
                clickDeleteShapeListener.onClickDelete();
            }
        });
    }

    private void configureShapeRotation(View root, AnimationViewModel viewModel) {
        View btnRotation = root.findViewById(R.id.btnRotate);
        btnRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step is read again on every click, so the edit goes to the start shape of
                // whatever step is current at that moment, not to the layer read in onCreateView.
                GenericAnimationStep genericAnimationStep = viewModel.getAnimationStep().getValue();
                AnimationStepShape animationStepShape = genericAnimationStep.toStepShape();
                ShapeLayer layer = animationStepShape.startShape;
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float seekValue, boolean fromUser) {
                        System.out.println("FragmentBottomMenuShapeProperties.onSeekChange btnRotate : " + seekValue);
                        // The float seek value is truncated to whole degrees, so 45.8 becomes 45.
                        // The same step object, changed in place, is then posted so that LiveData
                        // observers get the change.
                        layer.getState().setRotate((int) seekValue);
                        viewModel.getAnimationStep().postValue(animationStepShape);
                        viewModel.notifyPropertiesChange();
                    }
                });
                // The seek bar opens at the current rotation, with 360 as its upper bound.
                int maxValue = 360;
                FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.rotation), layer.getState().getRotate(), (float) maxValue, FragmentBottomMenuShapeProperties.class);
                updateBottomMenu(CurrentState.EDITION_SHAPE_PROPERTIES_DETAIL, fragment);
                // The seek bar's click callback applies the same rotation update as onSeekChange,
                // so a change to the rotation rule has to be made in both places.
                fragment.setOnSeekBarClickListener(seekValue -> {
                    layer.getState().setRotate((int) seekValue);
                    viewModel.getAnimationStep().postValue(animationStepShape);
                    viewModel.notifyPropertiesChange();
                });
            }
        });
    }

    private void configureShapeSize(View root, AnimationViewModel viewModel) {
        View btnFontSize = root.findViewById(R.id.btnFontSize);
        btnFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenericAnimationStep genericAnimationStep = viewModel.getAnimationStep().getValue();
                AnimationStepShape animationStepShape = genericAnimationStep.toStepShape();
                ShapeLayer layer = animationStepShape.startShape;
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float seekValue, boolean fromUser) {
                        System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnFontSize " + seekValue);
                        // The seek bar works in percent: 150 becomes a scale of 1.5. That scale is
                        // applied to both axes, so the shape keeps its proportions.
                        seekValue = seekValue / 100;
                        layer.getState().setScaleX(seekValue);
                        layer.getState().setScaleY(seekValue);
                        viewModel.getAnimationStep().postValue(animationStepShape);
                        viewModel.notifyPropertiesChange();
                    }
                });
                int maxValue = 200;
                // With 10 and 200 as the seek bar bounds, the scale runs from 0.1 to 2.0. The
                // start position is the X scale times 100, truncated, so a scale of 1.257 opens at
                // 125.
                FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.font_size), (int) (layer.getState().getScaleX() * 100.0), 10, maxValue, FragmentBottomMenuShapeProperties.class);
                updateBottomMenu(CurrentState.EDITION_SHAPE_PROPERTIES_DETAIL, fragment);
                // Repeats the onSeekChange update for the click callback. Y is set from the same
                // value, so any separate Y scale the shape had is overwritten.
                fragment.setOnSeekBarClickListener(improvedValue -> {
                    improvedValue = improvedValue / 100;
                    layer.getState().setScaleX(improvedValue);
                    layer.getState().setScaleY(improvedValue);
                    viewModel.getAnimationStep().postValue(animationStepShape);
                    viewModel.notifyPropertiesChange();
                });
            }
        });
    }

    private void configureShapeTransparency(View root, AnimationViewModel viewModel) {
        View btnTransparency = root.findViewById(R.id.btnTransparency);
        btnTransparency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenericAnimationStep genericAnimationStep = viewModel.getAnimationStep().getValue();
                AnimationStepShape animationStepShape = genericAnimationStep.toStepShape();
                ShapeLayer layer = animationStepShape.startShape;
                setIFSeekBarAction(new IFSeekBarAction() {
                    @Override
                    public void onSeekChange(float seekValue, boolean fromUser) {
                        System.out.println("FragmentBottomMenuTextAnimationStart.onSeekChange btnTransparency " + seekValue);
                        // The value is truncated to an int and stored as the background alpha; the
                        // seek bar is given 1 and 255 as its bounds, not 0 and 255.
                        layer.getState().setBackgroundAlpha((int) seekValue);
                        viewModel.getAnimationStep().postValue(animationStepShape);
                        viewModel.notifyPropertiesChange();
                    }
                });
                int minValue = 1;
                int maxValue = 255;
                FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.transparency), layer.getState().getBackgroundAlpha(), minValue, maxValue, FragmentBottomMenuShapeProperties.class);
                updateBottomMenu(CurrentState.EDITION_SHAPE_PROPERTIES_DETAIL, fragment);
                fragment.setOnSeekBarClickListener(improvedValue -> {
                    layer.getState().setBackgroundAlpha((int) improvedValue);
                    viewModel.getAnimationStep().postValue(animationStepShape);
                    viewModel.notifyPropertiesChange();
                });
            }
        });
    }

    /**
     * textCartoon is the state captured in onCreateView. Stroke edits only call
     * notifyPropertiesChange and never post the animation step, unlike the size, rotation and
     * transparency handlers.
     */
    private void configureFontStroke(View root, final AppCompatActivity ac, final ShapeLayerState textCartoon, final AnimationViewModel viewModel) {
        View buttonFontStroke = root.findViewById(R.id.buttonFontStroke);
        buttonFontStroke.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuShapeProperties.onClick buttonFontStroke");
                // The width is truncated both for the seek bar's start and for the value restored
                // later, so a width of 2.7 is kept as 2.
                int oldValue = (int) textCartoon.getStrokeWidth();
                int maxValue = 20;
                ShapeLayerState state = textCartoon;
                if (state != null) {
                    // The upper bound grows with wide strokes: a width of 300 gives max(20, 30) =
                    // 30, while a width of 50 gives max(20, 5) = 20.
                    maxValue = (int) Math.max(20, state.getStrokeWidth() * 0.1);
                }
                System.out.println("FragmentBottomMenuShapeProperties.onClick MAXIMO : " + maxValue);
                FragmentBottomMenuSeekBar fragment = FragmentBottomMenuSeekBar.newInstance(getString(R.string.font_stroke_width), oldValue + 0, maxValue, FragmentBottomMenuShapeProperties.class);
                setIFSeekBarAction(new IFSeekBarAction() {

                    @Override
                    public void onSeekChange(float seekValue, boolean fromUser) {
                        System.out.println("FragmentBottomMenuShapeProperties.onSeekChange btnTransparency " + seekValue);
                        // Se a cor da borda for transparente, aplica uma cor padrão visível.
                        if (textCartoon.getForegroundColor() == TRANSPARENTE) {
                            int defaultColor = Color.parseColor("#ffff872a");
                            System.out.println("FragmentBottomMenuShapeProperties.onProgressChanged COR INVERTIDA OP 1");
                            textCartoon.setForegroundColor(defaultColor);
                        }
                        // The width is set after any colour swap, so the first change on a border
                        // whose colour matches TRANSPARENTE both recolours it and widens it.
                        textCartoon.setStrokeWidth((float) (0.0 + seekValue));
                        viewModel.notifyPropertiesChange();
                    }
                });
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("FragmentBottomMenuShapeProperties.onClick buttonFontStroke CANCEL " + textCartoon.getStrokeWidth());
                        textCartoon.setStrokeWidth(oldValue);
                        viewModel.notifyPropertiesChange();
                        ac.onBackPressed();
                    }
                };
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("FragmentBottomMenuShapeProperties.onClick buttonFontStroke CONFIRM " + textCartoon.getStrokeWidth());
                        ac.onBackPressed();
                    }
                };
                // DETAIL_VIEW is the same CurrentState the other detail menus in this class pass
                // to updateBottomMenu.
                updateBottomMenu(DETAIL_VIEW, fragment);
                // When the seek bar reports through this listener, the stroke width goes back to
                // the truncated width saved before editing, whatever value it reports.
                fragment.setOnSeekBarClickListener(progress -> {
                    textCartoon.setStrokeWidth(oldValue);
                    viewModel.notifyPropertiesChange();
                });

            }
        });
    }

    /**
     * Edits the shape's background colour. Each colour picked in the dialog is written to the
     * state and the thumb, and then observers are notified.
     */
    private void configureTextColor(View root, final AppCompatActivity ac, final ShapeLayerState state, final AnimationViewModel viewModel) {
        final MaterialColorThumbView textColor = root.findViewById(R.id.buttonBackgroundThumb);
        // The thumb starts at the state's background colour, as the dialog is seeded.
        textColor.setColor(state.getBackgroundColor());
        textColor.invalidate();
        textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuShapeProperties.configureTextColor()");
                if (ac != null) {
                    ColorDialog dlg = ColorDialog.create(ac, new SingleColorListener() {
                        @Override
                        public void colorChanged(int color) {
                            System.out.println("FragmentBottomMenuShapeProperties.colorChanged APLICAR PALETE");
                            state.setBackgroundColor(color);
                            textColor.setColor(color);

                            textColor.invalidate();
                            viewModel.notifyPropertiesChange();
                        }
                    }, state.getBackgroundColor());
                    dlg.show();
                }
            }
        });
    }

    private void configureTextBorderColor(View root, final AppCompatActivity ac, final ShapeLayerState state, final AnimationViewModel viewModel) {
        final MaterialColorThumbView shadowColor = root.findViewById(R.id.buttonBorderColorThumb);
        System.out.println("FragmentMenuTextOptions.configureTextBorderColor " + state.getForegroundColor());
        // The thumb shows the foreground colour only when the stroke width is above 0; otherwise
        // it keeps the colour it already has. The dialog is still opened at the foreground colour
        // either way.
        if (state.getStrokeWidth() > 0) {
            shadowColor.setColor(state.getForegroundColor());
        }
        shadowColor.invalidate();
        shadowColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("FragmentMenuTextOptions.configureTextBorderColor()");
                if (ac != null) {
                    ColorDialog dlg = ColorDialog.create(ac, new SingleColorListener() {
                        @Override
                        public void colorChanged(int color) {
                            System.out.println("FragmentMenuTextOptions.configureTextBorderColor(...).new shadow : " + color);
                            // The stroke handler reads this foreground colour to decide whether to
                            // put in its default colour.
                            state.setForegroundColor(color);
                            shadowColor.setColor(color);
                            shadowColor.invalidate();
                            viewModel.notifyPropertiesChange();
                        }
                    }, state.getForegroundColor());
                    dlg.show();
                } else {
                    System.out.println("FragmentBottomMenuTextProperties.onClick EVITANDO CRASH (AC == NULL)");
                }
            }
        });
    }

    /**
     * Must be set before the delete button is pressed, or the press has no effect. A later call
     * replaces the earlier listener.
     */
    public void setOnClickDeleteShapeListener(OnClickDeleteLayerListener clickDeleteShapeListener) {
        this.clickDeleteShapeListener = clickDeleteShapeListener;
    }
}
