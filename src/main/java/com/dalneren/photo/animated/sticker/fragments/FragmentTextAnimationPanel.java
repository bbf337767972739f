/*
 * Displays the start or end side of a text animation step. onCreateView reads the current step and
 * its properties from the activity-scoped AnimationViewModel, chooses the title and text layer by
 * the "start" argument, and hands the layer to a StaticPreviewView. On the end side, two icons act
 * as a lock toggle: each click writes the locked flag of the TextLayerState and calls
 * paintLockView, which swaps the icons and hides or shows the preview. Without arguments nothing
 * is bound.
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
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;
import com.dalneren.photo.animated.sticker.view.StaticPreviewView;

public class FragmentTextAnimationPanel extends Fragment {

    /**
     * Shared with the activity's other fragments through the activity scope; assigned only when
     * arguments exist.
     */
    private AnimationViewModel viewModel;

    /**
     * The start flag is kept in the arguments so it survives recreation. False yields the end
     * panel, the only one with a visible lock toggle.
     */
    public static FragmentTextAnimationPanel newInstance(boolean start) {
        FragmentTextAnimationPanel fragment = new FragmentTextAnimationPanel();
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
            System.out.println("FragmentTextAnimationPanel.onCreateView COM ARGUMENTS");
            AnimationStepText selectedTextStep = viewModel.getAnimationStep().getValue().toStepText();
            // The locked flag belongs to the properties state rather than the step, so toggling it
            // here edits that shared object.
            TextLayerState textLayerState = viewModel.getProperties().getValue().toStepText().getState();
            String titleText = selectedTextStep.startTitleText;
            TextLayer textLayer = selectedTextStep.startText;

            boolean start = getArguments() != null ? getArguments().getBoolean("start") : false;
            if (start) {
                // The start panel hides both lock icons but keeps their space. The preview keeps
                // whatever visibility the layout gives it.
                root.findViewById(R.id.imgLocked).setVisibility(View.INVISIBLE);
                root.findViewById(R.id.imgUnlocked).setVisibility(View.INVISIBLE);
            } else {
                titleText = selectedTextStep.endtTitleText;
                textLayer = selectedTextStep.endText;
                // Applies the stored flag before listeners exist. For example, isLocked() false
                // shows imgUnlocked and the preview, and removes imgLocked.
                paintLockView(root, textLayerState.isLocked());
            }

            // Clicking the unlocked icon sets the flag to true and repaints into the locked look;
            // the next listener does the reverse.
            root.findViewById(R.id.imgUnlocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentTextAnimationPanel.onClick imgUnlocked");
                    textLayerState.setLocked(true);
                    paintLockView(root, true);
                }
            });

            root.findViewById(R.id.imgLocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentTextAnimationPanel.onClick imgLocked");
                    textLayerState.setLocked(false);
                    paintLockView(root, false);
                }
            });

            TextView titleTextView = root.findViewById(R.id.titleText);
            titleTextView.setText(titleText);

            StaticPreviewView previewView = root.findViewById(R.id.preview);

            // The step's own layer object is added to the preview.
            previewView.addLayer(textLayer);
        } else {
            System.out.println("FragmentTextAnimationPanel.onCreateView arguments == null");
        }
        return root;
    }

    /**
     * Locked shows only imgLocked and removes the preview; unlocked shows imgUnlocked and the
     * preview. GONE frees the layout space of the hidden views.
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
