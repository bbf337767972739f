/*
 * Builds one side of an image animation step for display. The fragment reads the selected step
 * from the activity-scoped AnimationViewModel, picks the start or end title and image layer by the
 * "start" argument, and puts them into a title view and a StaticPreviewView. Only the end side
 * gets working lock controls: tapping them flips the locked flag on the ImageLayerState held in
 * the view model's properties, then repaints through paintLockView, which hides the preview while
 * locked. Instances must come from newInstance so the argument bundle exists; without it the
 * layout is returned unbound.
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
import com.dalneren.photo.animated.sticker.model.ImageLayerState;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepImage;
import com.dalneren.photo.animated.sticker.view.StaticPreviewView;

public class FragmentImageAnimationPanel extends Fragment {

    /**
     * Activity-scoped view model, so this panel reads and edits the same step and properties as
     * the other fragments of the activity. It is set only when arguments are present.
     */
    private AnimationViewModel viewModel;

    /**
     * The flag goes into the arguments bundle, which the framework keeps across fragment
     * recreation. True selects the start image and title; false selects the end ones plus the lock
     * toggle.
     */
    public static FragmentImageAnimationPanel newInstance(boolean start) {
        FragmentImageAnimationPanel fragment = new FragmentImageAnimationPanel();
        Bundle args = new Bundle();
        args.putBoolean("start", start);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_animation_panel, container, false);
        // Without arguments nothing is read or bound, and the inflated layout is returned as it
        // is.
        if (getArguments() != null) {
            viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
            System.out.println("FragmentImageAnimationPanel.onCreateView COM ARGUMENTS");
            AnimationStepImage selectedImageStep = viewModel.getAnimationStep().getValue().toStepImage();
            // The lock flag lives on the properties state, not on the step, so the toggle below
            // edits that shared object.
            ImageLayerState imageLayerState = viewModel.getProperties().getValue().toStepImage().getState();
            String titleText = selectedImageStep.startTitleText;
            ImageLayer imageLayer = selectedImageStep.startImage;

            boolean start = getArguments() != null ? getArguments().getBoolean("start") : false;
            if (start) {
                // The start side has no lock control. INVISIBLE rather than GONE keeps the icons'
                // space in the layout, and paintLockView is not called, so the preview keeps its
                // inflated visibility.
                root.findViewById(R.id.imgLocked).setVisibility(View.INVISIBLE);
                root.findViewById(R.id.imgUnlocked).setVisibility(View.INVISIBLE);
            } else {
                titleText = selectedImageStep.endtTitleText;
                imageLayer = selectedImageStep.endImage;
                // Paint the stored lock state before the listeners are attached, so the icon pair
                // matches the flag on first display.
                paintLockView(root, imageLayerState.isLocked());
            }

            // The two icons act as one toggle: tapping the unlocked icon locks, swapping to the
            // locked icon and hiding the preview.
            root.findViewById(R.id.imgUnlocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentTextAnimationPanel.onClick imgUnlocked");
                    imageLayerState.setLocked(true);
                    paintLockView(root, true);
                }
            });

            root.findViewById(R.id.imgLocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentTextAnimationPanel.onClick imgLocked");
                    imageLayerState.setLocked(false);
                    paintLockView(root, false);
                }
            });

            TextView titleTextView = root.findViewById(R.id.titleText);
            titleTextView.setText(titleText);

            StaticPreviewView previewView = root.findViewById(R.id.preview);

            // The preview shows the chosen layer object itself, taken from the view model's step.
            previewView.addLayer(imageLayer);
        } else {
            System.out.println("FragmentImageAnimationPanel.onCreateView arguments == null");
        }
        return root;
    }

    /**
     * Exactly one of the two icons is VISIBLE, and GONE removes the other from the layout. The
     * preview is shown only when unlocked: locked = true leaves imgLocked visible, with
     * imgUnlocked and the preview gone.
     */
    private void paintLockView(View root, boolean locked) {
        System.out.println("FragmentTextAnimationPanel.paintLockView " + locked);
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
