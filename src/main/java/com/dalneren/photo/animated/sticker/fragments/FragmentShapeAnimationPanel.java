/*
 * Shows one side of a shape animation step. The title and shape layer of the start or end, read
 * from the activity-scoped AnimationViewModel according to the "start" argument, go into a title
 * view and a StaticPreviewView. The end side also gets a lock toggle that writes the locked flag
 * of the ShapeLayerState from the view model's properties, then repaints the icons and preview
 * through paintLockView. Without arguments the inflated layout is returned unbound. It inflates
 * the same layout as the text and image panels, so the view ids are shared.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.ShapeLayerState;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepShape;
import com.dalneren.photo.animated.sticker.view.StaticPreviewView;

public class FragmentShapeAnimationPanel extends Fragment {

    /**
     * Activity-scoped, so edits made here are seen by other fragments of the same activity.
     */
    private AnimationViewModel viewModel;

    /**
     * True builds the start panel without lock controls; false builds the end panel with them.
     */
    public static FragmentShapeAnimationPanel newInstance(boolean start) {
        FragmentShapeAnimationPanel fragment = new FragmentShapeAnimationPanel();
        Bundle args = new Bundle();
        args.putBoolean("start", start);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_animation_panel, container, false);
        if (getArguments() != null) {
            viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
            AnimationStepShape selectedShapeStep = viewModel.getAnimationStep().getValue().toStepShape();
            // Lock state comes from the properties LiveData, not the step, and the click listeners
            // change this object directly.
            ShapeLayerState shapeLayerState = viewModel.getProperties().getValue().toStepShape().getState();
            String titleText = selectedShapeStep.startTitleText;
            ShapeLayer shapeLayer = selectedShapeStep.startShape;

            boolean start = getArguments() != null ? getArguments().getBoolean("start") : false;
            if (start) {
                // INVISIBLE hides the icons but keeps their layout space. The preview keeps its
                // inflated visibility because paintLockView is not called.
                root.findViewById(R.id.imgLocked).setVisibility(View.INVISIBLE);
                root.findViewById(R.id.imgUnlocked).setVisibility(View.INVISIBLE);
            } else {
                titleText = selectedShapeStep.endtTitleText;
                shapeLayer = selectedShapeStep.endShape;
                // Syncs the icons and preview with the stored flag. For example, isLocked() true
                // shows only imgLocked and hides the preview.
                paintLockView(root, shapeLayerState.isLocked());
            }

            // Tapping the open lock locks the shape, and tapping the closed lock below unlocks it.
            // Each writes the flag first, then repaints.
            root.findViewById(R.id.imgUnlocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentShapeAnimationPanel.onClick imgUnlocked");
                    shapeLayerState.setLocked(true);
                    paintLockView(root, true);
                }
            });

            root.findViewById(R.id.imgLocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentShapeAnimationPanel.onClick imgLocked");
                    shapeLayerState.setLocked(false);
                    paintLockView(root, false);
                }
            });

            TextView titleTextView = root.findViewById(R.id.titleText);
            titleTextView.setText(titleText);

            StaticPreviewView previewView = root.findViewById(R.id.preview);

            // The preview receives the layer object from the step itself.
            previewView.addLayer(shapeLayer);
        } else {
            System.out.println("FragmentShapeAnimationPanel.onCreateView arguments == null");
        }
        return root;
    }

    /**
     * Keeps exactly one icon visible and shows the preview only while unlocked; GONE views take no
     * layout space.
     */
    private void paintLockView(View root, boolean locked) {
        System.out.println("FragmentShapeAnimationPanel.paintLockView " + locked);
        if (locked) {
            root.findViewById(R.id.imgLocked).setVisibility(View.VISIBLE);
            root.findViewById(R.id.imgUnlocked).setVisibility(View.GONE);
            root.findViewById(R.id.preview).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.imgLocked).setVisibility(View.GONE);
            root.findViewById(R.id.imgUnlocked).setVisibility(View.VISIBLE);
            root.findViewById(R.id.preview).setVisibility(View.VISIBLE);
        }
    }
}
