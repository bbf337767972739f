/*
 * Bottom menu for a shape layer. Each of its three buttons picks one ShapeLayer to edit: the
 * current properties, the animation start state or the animation end state. The button selects
 * that layer in the activity-scoped AnimationViewModel. It then swaps in the matching sub-menu
 * together with its CurrentState through updateBottomMenu.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;

public class FragmentBottomMenuShape extends GenericFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_menu_shape, container, false);
        System.out.println("FragmentBottomMenuShape.onCreateView");
        FragmentActivity context = getActivity();
        if (context!=null) {

            // Activity-scoped, so this is the same model the root menu fills, and any selection is
            // cleared when this menu appears.
            AnimationViewModel viewModel = new ViewModelProvider(context).get(AnimationViewModel.class);
            viewModel.unselectAll();

            view.findViewById(R.id.btnProperties).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuShape.onClick btnProperties");
                    // getProperties() must hold a value when the button is tapped, because it is
                    // used without a null check.
                    ShapeLayer shapeLayer = viewModel.getProperties().getValue().toStepShape();
                    viewModel.selectLayer(shapeLayer);
                    updateBottomMenu(CurrentState.EDITION_SHAPE_PROPERTIES, new FragmentBottomMenuShapeProperties());
                }
            });

            view.findViewById(R.id.btnAnimationStart).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuShape.onClick btnAnimationStart");
                    // The start button edits the step's startShape and the end button edits its
                    // endShape, both taken from the current animation step.
                    ShapeLayer shapeLayer = viewModel.getAnimationStep().getValue().toStepShape().startShape;
                    viewModel.selectLayer(shapeLayer);
                    updateBottomMenu(CurrentState.EDITION_SHAPE_ANIMATION_START, new FragmentBottomMenuShapeAnimationStart());
                }
            });

            view.findViewById(R.id.btnAnimationEnd).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuShape.onClick btnAnimationEnd");
                    ShapeLayer shapeLayer = viewModel.getAnimationStep().getValue().toStepShape().endShape;
                    viewModel.selectLayer(shapeLayer);
                    updateBottomMenu(CurrentState.EDITION_SHAPE_ANIMATION_END, new FragmentBottomMenuShapeAnimationEnd());
                }
            });
        }
        return view;
    }


}
