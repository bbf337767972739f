/*
 * Shows the image-layer bottom menu, whose buttons open the property, animation start or animation
 * end sub-menus, or open a layer-order dialog. Each time the view is built, it clears the
 * selection in the activity-scoped AnimationViewModel. Each sub-menu button then selects the layer
 * that sub-menu will edit before swapping the menu through the inherited updateBottomMenu. The
 * order dialog passes the current list item's LiveData to the view model's send-to-back or
 * bring-to-front operation.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;

public class FragmentBottomMenuImage extends GenericFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_bottom_menu_image, container, false);
        System.out.println("FragmentBottomMenuImage.onCreateView");
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        // With no activity the buttons get no listeners, so the menu shows but does nothing.
        if(activity != null) {
            AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
            // Because the selection is cleared on every creation, returning here from a sub-menu
            // leaves no layer selected until another button is pressed.
            viewModel.unselectAll();

            (rootView.findViewById(R.id.btnProperties)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuImage.onClick btnProperties");
                    // The properties value and the animation step are read on each click rather
                    // than at creation, so the buttons follow whatever the view model holds at
                    // that moment.
                    ImageLayer imageLayer = viewModel.getProperties().getValue().toStepImage();
                    viewModel.selectLayer(imageLayer);

                    updateBottomMenu(CurrentState.EDITION_IMAGE_PROPERTIES, new FragmentBottomMenuImageProperties());
                }
            });
            (rootView.findViewById(R.id.btnAnimationStart)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuImage.onClick btnAnimationStart");
                    // The start and end buttons select different layers of the same step:
                    // startImage here and endImage below.
                    ImageLayer imageLayer = viewModel.getAnimationStep().getValue().toStepImage().startImage;
                    viewModel.selectLayer(imageLayer);

                    updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_START, new FragmentBottomMenuImageAnimationStart());
                }
            });
            (rootView.findViewById(R.id.btnAnimationEnd)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuImage.onClick btnAnimationEnd");
                    ImageLayer imageLayer = viewModel.getAnimationStep().getValue().toStepImage().endImage;

                    viewModel.selectLayer(imageLayer);
                    updateBottomMenu(CurrentState.EDITION_IMAGE_ANIMATION_END, new FragmentBottomMenuImageAnimationEnd());
                }
            });
            (rootView.findViewById(R.id.btnSequence)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuImage.onClick btnSequence");
                    // The LiveData holder itself is passed, not its current value, so the view
                    // model receives the container of the current item.
                    MutableLiveData< AnimationItem> currentItem = viewModel.getCurrentListItem();
                    evtChangeOrder(currentItem);
                }
            });
        }
        return rootView;
    }

    public void evtChangeOrder(MutableLiveData< AnimationItem> item) {
        // The owner is the same activity as in onCreateView, so ViewModelProvider returns the same
        // AnimationViewModel instance.
        final AnimationViewModel viewModel = (new ViewModelProvider(getActivity())).get(AnimationViewModel.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.choose_sequence)
                .setItems(R.array.layer_sequence, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.out.println("FragmentBottomMenuText.changeOrder.onClick " + which);

                        // Only index 1 of the layer_sequence array sends the layer back, and any
                        // other choice brings it to the front, so the array order must match this
                        // check.
                        if(which == 1) {
                            viewModel.sendToBack(item);
                        } else {
                            viewModel.bringToFront(item);
                        }
                    }
                });
        builder.create().show();
    }
}
