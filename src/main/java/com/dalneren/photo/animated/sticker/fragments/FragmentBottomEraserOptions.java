/*
 * Builds the bottom panel for the eraser tool in one of two modes, chosen by the "automatic"
 * argument: manual mode shows a brush-size slider, and automatic mode shows a threshold slider.
 * onCreateView finds the zoom view in the activity and passes this fragment to it through
 * setEraserFragment, which is the interface that updateFragment serves. It then wires the restore,
 * undo and redo buttons to the layer selected in that view. Slider values are kept in static
 * fields, so the last size and threshold carry over to the next instance of the panel.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.ImageLayerState;
import com.dalneren.photo.animated.sticker.model.LayerTypes;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.view.CutEditionZoomView;
import com.dalneren.photo.animated.sticker.view.EraserEffect;
import com.dalneren.photo.animated.sticker.view.IFEraserFragment;
import com.dalneren.photo.animated.sticker.view.color.CircleView;

public class FragmentBottomEraserOptions extends GenericFragment implements IFEraserFragment {

    /**
     * Brush size as shown in the text, counted from 1; the seek bar progress is this value minus
     * one, so the default 5 appears as progress 4.
     */
    public static int LAST_ERASER_POSITION = 5;
    /**
     * Remembered threshold, using the same 1-based offset from the seek bar as
     * LAST_ERASER_POSITION.
     */
    private static Integer LAST_THRESHOLD = 5;
    /**
     * Public copy of the threshold that only the threshold slider updates, kept equal to
     * LAST_THRESHOLD; both start at 5.
     */
    transient public static  int THRESHOLD = 5;
    /**
     * Static, so the mode of the most recently created panel applies to every reader of this
     * field, not just to one instance.
     */
    transient public static  boolean ERASER_MODE_AUTOMATIC = false;

    /**
     * Only showAutomatic == 1 selects the threshold mode; 0 or any other value gives the manual
     * size mode.
     */
    public static FragmentBottomEraserOptions newInstance(int showAutomatic) {
        FragmentBottomEraserOptions f = new FragmentBottomEraserOptions();
        Bundle args = new Bundle();
        args.putInt("automatic", showAutomatic);
		f.setArguments(args);

        return f;
    }

    @Override
    public void updateFragment(boolean canEraseOption, boolean canRedoOption) {
        // getView() is null before the view is created or after it is destroyed; in that case
        // updateUndoRedButtons does nothing.
        System.out.println("FragmentBottomEraserOptions.updateFragment canUndo : "+canEraseOption+" canRedo : "+canRedoOption);
        updateUndoRedButtons(getView(), canEraseOption, canRedoOption);
    }

    /**
     * Disabled buttons are also dimmed to alpha 0.2 so they look inactive, and enabled ones go
     * back to full opacity.
     */
    private void updateUndoRedButtons(View rootView, boolean canEraseOption, boolean canRedoOption) {
        if(rootView != null) {
            rootView.findViewById(R.id.btnUndo).setEnabled(canEraseOption);
            rootView.findViewById(R.id.btnRedo).setEnabled(canRedoOption);
            if(canEraseOption)
                rootView.findViewById(R.id.btnUndo).setAlpha(1.0f);
            else rootView.findViewById(R.id.btnUndo).setAlpha(0.2f);

            if(canRedoOption)
                rootView.findViewById(R.id.btnRedo).setAlpha(1.0f);
            else rootView.findViewById(R.id.btnRedo).setAlpha(0.2f);

            rootView.findViewById(R.id.btnUndo).invalidate();
            rootView.findViewById(R.id.btnRedo).invalidate();
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_menu_eraser_options, container, false);
        final AppCompatActivity ac = ((AppCompatActivity) getActivity());
        if(ac != null) {
            AnimationViewModel viewModel = new ViewModelProvider(ac).get(AnimationViewModel.class);
            Bundle bundle = getArguments();
            // A missing bundle or key reads as 0, which means manual mode; the static flag is
            // reset on every creation, so it never keeps an older panel's mode.
            if(bundle != null && bundle.getInt("automatic",0) == 1) {
                ERASER_MODE_AUTOMATIC = true;
            } else ERASER_MODE_AUTOMATIC = false;


            // This layer is only used for the null check below; every button acts on the layer
            // selected in the zoom view instead.
            ImageLayer layer = viewModel.getCurrentItem().getValue().getProperties().getValue().toStepImage();

            if (ac != null && layer != null) {

                final CutEditionZoomView cutEditionZoomView = ac.findViewById(R.id.imgZoom);
                if(cutEditionZoomView != null)
                    cutEditionZoomView.setEraserFragment(this);
                else System.out.println("FragmentBottomEraserOptions.onCreateView ------------- NAO DEVERIA ACONTECER");
                final ImageLayer layerSelected = cutEditionZoomView.getSelectedLayer();

                // Without a selected layer that has a state, no listeners are attached and the
                // panel's buttons do nothing.
                if (layerSelected != null && layerSelected.getState() != null) {
                    // The effect is captured once here, and each button handler re-reads
                    // canUndo/canRedo from this same object after it acts.
                    EraserEffect eraserEffect = layerSelected.getEraserEffect();
                    if(eraserEffect != null)
                        updateUndoRedButtons(rootView, eraserEffect.canUndo(), eraserEffect.canRedo());
                    // Exactly one of the two panels, size or threshold, is visible, matching the
                    // mode flag.
                    if(ERASER_MODE_AUTOMATIC) {
                        rootView.findViewById(R.id.pnlEraserSize).setVisibility(View.GONE);
                        rootView.findViewById(R.id.pnlEraserThreshold).setVisibility(View.VISIBLE);
                        configureEraserAutomatic(rootView, layerSelected, cutEditionZoomView);
                    }
                    else {
                        rootView.findViewById(R.id.pnlEraserSize).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.pnlEraserThreshold).setVisibility(View.GONE);
                        configureEraserManual(rootView, layerSelected, cutEditionZoomView);
                    }

                    rootView.findViewById(R.id.btnRestore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.out.println("FragmentBottomEraserOptions.onClick btnRestore");
                            if(ac != null && layerSelected != null && layerSelected.getState() != null) {
                                Toast.makeText(getActivity(), getString(R.string.success_restore),Toast.LENGTH_SHORT).show();
                                // After the restore, the button states are re-read from the effect
                                // and the zoom view is invalidated so it redraws the restored
                                // bitmap.
                                layerSelected.restoreEraserBitmap();
                                if(eraserEffect != null)
                                    updateUndoRedButtons(rootView, eraserEffect.canUndo(), eraserEffect.canRedo());
                                cutEditionZoomView.invalidate();
                            }
                            return;
                        }
                    });

                    rootView.findViewById(R.id.btnUndo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(ac != null && layerSelected != null && layerSelected.getState() != null) {
                                // Undo only runs for layers whose state type is LAYER_IMAGE; for
                                // any other type the click is ignored.
                                if(layerSelected.getState().getType() == LayerTypes.LAYER_IMAGE) {
                                    if(layerSelected != null && layerSelected.getEraserEffect() != null) {
                                        // The undo is applied to the layer's current bitmap; the
                                        // invalidate below makes the zoom view repaint it.
                                        layerSelected.getEraserEffect().undo(layerSelected.getBmp());
                                    }
                                    if(eraserEffect != null)
                                        updateUndoRedButtons(rootView, eraserEffect.canUndo(), eraserEffect.canRedo());
                                    cutEditionZoomView.invalidate();
                                }
                            }
                            return;
                        }
                    });

                    rootView.findViewById(R.id.btnRedo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(ac != null && layerSelected != null && layerSelected.getState() != null) {
                                if(layerSelected.getState().getType() == LayerTypes.LAYER_IMAGE) {
                                    if(layerSelected != null && layerSelected.getEraserEffect() != null) {
                                        // Mirrors undo: redo is replayed onto the layer bitmap,
                                        // then the buttons are refreshed and the view is
                                        // repainted.
                                        layerSelected.getEraserEffect().redo(layerSelected.getBmp());
                                    }

                                    if(eraserEffect != null)
                                        updateUndoRedButtons(rootView, eraserEffect.canUndo(), eraserEffect.canRedo());
                                    cutEditionZoomView.invalidate();
                                }
                            }
                            return;
                        }
                    });





                }
            }
        }

        return rootView;
    }


    private void configureEraserManual(View view, final ImageLayer layerSelected, final CutEditionZoomView cutEditionZoomView) {
        final AppCompatSeekBar seek = view.findViewById(R.id.seekProgress);
        final int colorPrimary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        seek.getProgressDrawable().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
        seek.getThumb().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);

        final CircleView circleView = view.findViewById(R.id.circleSize);
        final ImageLayerState state = layerSelected.getState().toImage();
        float radiusEraser = state.getRadiusEraser();
        // The progress is set before the listener is attached, so this initial value does not fire
        // onProgressChanged or change the stored radius.
        seek.setProgress(LAST_ERASER_POSITION - 1);
        // The preview circle starts from the radius stored in the layer state, not from
        // LAST_ERASER_POSITION.
        circleView.setRadius(radiusEraser);
        final TextView txtEraseSize = view.findViewById(R.id.txtEraseSize);
        txtEraseSize.setText(String.valueOf(LAST_ERASER_POSITION));
        txtEraseSize.invalidate();

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                System.out.println("FragmentBottomEraserOptions.onProgressChanged state.getRadiusEraser : "+state.getRadiusEraser());
                // Progress maps to size with value = progress + 1 and to radius with real = value
                // / 100; for example, progress 4 gives size 5 and radius 0.05, and progress 0
                // gives 0.01.
                int value = i+1;
                float real = (value / 100.0f);
                circleView.setRadius(real);
                // The radius is written both to the state captured at setup and to the state of
                // whatever layer the zoom view has selected now.
                state.setRadiusEraser(real);
                cutEditionZoomView.getSelectedLayer().getState().toImage().setRadiusEraser(real);

                txtEraseSize.setText(Integer.valueOf(value).toString());
                txtEraseSize.invalidate();
                // Stored statically so the next eraser panel opens at this size.
                LAST_ERASER_POSITION = Integer.valueOf(value);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void configureEraserAutomatic(View view, final ImageLayer layerSelected, final CutEditionZoomView cutEditionZoomView) {
        final AppCompatSeekBar seekThreshold = view.findViewById(R.id.seekProgressThreshold);
        final int colorPrimary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        seekThreshold.getProgressDrawable().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
        seekThreshold.getThumb().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
        // Threshold 5 becomes progress 4; as in manual mode, this is set before the listener
        // exists, so it triggers no callback.
        seekThreshold.setProgress(LAST_THRESHOLD.intValue() - 1);

        final TextView txtThreshold = view.findViewById(R.id.txtThreshold);
        txtThreshold.setText(String.valueOf(LAST_THRESHOLD));
        txtThreshold.invalidate();

        seekThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Threshold = progress + 1, so the smallest threshold is 1 at progress 0.
                int value = i + 1;
                txtThreshold.setText(Integer.valueOf(value).toString());
                txtThreshold.invalidate();

                LAST_THRESHOLD= Integer.valueOf(value);
                // Only the static values change here; nothing is pushed to the layer or the view
                // in this listener.
                THRESHOLD= Integer.valueOf(value);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

}
