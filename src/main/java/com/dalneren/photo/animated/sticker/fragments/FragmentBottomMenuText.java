/*
 * Shows the first-level menu for a text layer and sends each button either to a deeper menu or to
 * a change of layer order. Creating the view clears every layer selection in the shared
 * AnimationViewModel. Each edit button then selects one layer (the properties layer, or the start
 * or end text of the current animation step) before it swaps in the matching menu through
 * updateBottomMenu, so that layer is selected when the next menu appears. The sequence button
 * opens a dialog that moves the current list item to the back or to the front.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;

/**
 * Esse fragment apresenta o menu de opções dos textos, primeiro nivel:
 * -- Opção 'Propriedade': editar as propriedades do texto.
 * -- Opção 'Entrada': editar texto com os efeitos de entrada.
 * -- Opção 'Saída': editar texto com os efeitos de saída.
 * -- Opção 'Sequência': a sequência de aparecimento dos itens.
 */

public class FragmentBottomMenuText extends GenericFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bottom_menu_text, container, false);
        System.out.println("FragmentBottomMenuText.onCreateView");
        AppCompatActivity ac = (AppCompatActivity) getActivity();
        // Without an activity, the view is returned with no listeners attached.
        if (ac != null) {
            final AnimationViewModel viewModel = new ViewModelProvider(ac).get(AnimationViewModel.class);
            // Clearing the selection here means that coming back to this menu drops whatever layer
            // a deeper menu had selected.
            viewModel.unselectAll();
            root.findViewById(R.id.btnProperties).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentBottomMenuText.onClick btnProperties");
                    // The properties value is read at click time and must be present; toStepText
                    // supplies the TextLayer that gets selected.
                    GenericLayer textItem = viewModel.getProperties().getValue();
                    TextLayer textCartoon = textItem.toStepText();
                    viewModel.selectLayer(textCartoon);
                    updateBottomMenu(CurrentState.EDITION_TEXT_PROPERTIES, new FragmentBottomMenuTextProperties());
                }
            });
            root.findViewById(R.id.btnAnimationStart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentBottomMenuText.onClick btnAnimationStart");
                    // The start and end buttons read the step at click time, so they select the
                    // layers of whichever step is current when pressed.
                    GenericAnimationStep animationStep = viewModel.getAnimationStep().getValue();
                    AnimationStepText textCartoon = animationStep.toStepText();
                    TextLayer layer = textCartoon.startText;
                    viewModel.selectLayer(layer);
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_START, new FragmentBottomMenuTextAnimationStart());
                }
            });
            root.findViewById(R.id.btnAnimationEnd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentBottomMenuText.onClick btnAnimationEnd");
                    GenericAnimationStep animationStep = viewModel.getAnimationStep().getValue();
                    AnimationStepText textCartoon = animationStep.toStepText();
                    TextLayer layer = textCartoon.endText;
                    viewModel.selectLayer(layer);
                    updateBottomMenu(CurrentState.EDITION_TEXT_ANIMATION_END, new FragmentBottomMenuTextAnimationEnd());
                }
            });
            root.findViewById(R.id.btnSequence).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentBottomMenuText.onClick btnSequence");
                    // The LiveData holder itself is passed on, not its current value, so the view
                    // model gets the holder for sendToBack or bringToFront.
                    MutableLiveData<AnimationItem> item = viewModel.getCurrentListItem();
                    evtChangeOrder(item);
                }
            });
        }
        return root;
    }

    public void evtChangeOrder(MutableLiveData<AnimationItem> item) {
        // The fragment must be attached, because this looks up the activity's view model and
        // builds the dialog from the fragment's context.
        final AnimationViewModel viewModel = new ViewModelProvider(getActivity()).get(AnimationViewModel.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //                set the title
        builder.setTitle(R.string.choose_sequence)//                    set adapter to the alert dialog
                .setItems(R.array.layer_sequence, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        System.out.println("FragmentBottomMenuText.changeOrder.onClick " + which);
                        // Only index 1 of the layer_sequence array sends the item to the back.
                        // Every other index, 0 included, brings it to the front, so reordering
                        // that array changes what each entry does.
                        if (which == 1) {
                            viewModel.sendToBack(item);
                        } else {
                            // TOP
                            viewModel.bringToFront(item);

                        }
                    }
                });
        builder.create().show();
    }
}
