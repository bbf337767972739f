/*
 * The editor's root bottom menu, with four buttons for adding content. Images come from the system
 * picker, or from GlideActivityGallery if no picker app exists. onActivityResult then sends the
 * picked Uri to CropActivity through activityResultLauncher, and the crop result reaches
 * EditionActivity.addImage. Text comes from an input dialog and stickers from EmojiPopup. Shapes
 * come from a dialog that builds a ShapeLayer with a random size and random start and end
 * positions. viewModel is only assigned in onCreateView when an activity is present, and the
 * dialog callbacks rely on it being set by then.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.crop.CropActivity;
import com.dalneren.photo.animated.sticker.gallery.GlideActivityGallery;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.util.EmojiPopup;
import com.dalneren.photo.animated.sticker.view.ShapeAdapterView;

import java.util.Random;

public class FragmentBottomMenuRoot extends GenericFragment {

    /**
     * Scoped to the host activity, so it is the same model instance that the other bottom-menu
     * fragments of that activity use.
     */
    private AnimationViewModel viewModel;

    /**
     * These request codes only need to differ from one another; onActivityResult uses them to tell
     * results apart.
     */
    public static final int REQUEST_VIDEO_CODE = 12353;
    public static final int REQUEST_IMAGE_CODE = 13253;
    public static final int REQUEST_GIF_CODE = 24582;


    public FragmentBottomMenuRoot() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_menu_root, container, false);
        System.out.println("FragmentBottomMenuRoot.onCreateView");
        FragmentActivity context = getActivity();
        if (context!=null) {

            // The activity is the owner, so this fragment and its sibling menus share one
            // AnimationViewModel.
            viewModel = new ViewModelProvider(context).get(AnimationViewModel.class);
            // Any selected layer is cleared each time the root menu's view is created.
            viewModel.unselectAll();

            view.findViewById(R.id.btnAddImage).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuRoot.onClick btnAddImage requestCode : "+FragmentBottomMenuRoot.REQUEST_IMAGE_CODE);
                    // ACTION_PICK on external images throws ActivityNotFoundException when no app
                    // can handle it. The catch then opens the in-app gallery with the same request
                    // code, so onActivityResult treats both sources alike.
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, FragmentBottomMenuRoot.REQUEST_IMAGE_CODE);
                    }catch(ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Intent intent = new Intent(requireActivity(), GlideActivityGallery.class);
                        startActivityForResult(intent, FragmentBottomMenuRoot.REQUEST_IMAGE_CODE);
                    }
                }
            });

            view.findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuRoot.onClick btnAddText");
                    showInputTextPopup();
                }
            });

            view.findViewById(R.id.btnAddShape).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    System.out.println("FragmentBottomMenuRoot.onClick btnAddShape");
                    showShapesPopup();
                }
            });

            // Casts the host to EditionActivity, so this menu must be hosted by that activity.
            view.findViewById(R.id.btnAddSticker).setOnClickListener(v -> EmojiPopup.showEmojiPopup((EditionActivity)getActivity()));

        }
        return view;
    }

    /**
     * Adds the text layer through the model; the log then reports the item count after the add.
     */
    private void addText(String text) {
        viewModel.addText(text);
        System.out.println("FragmentBottomMenuRoot.addText quantidade "+viewModel.getItens().size());
    }

    /**
     * The dialog's OK button adds the typed text. Cancel only hides the keyboard that this dialog
     * forces open.
     */
    private void showInputTextPopup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.getContext());
        alert.setMessage(R.string.type_text);
        EditText input = new EditText(this.getContext());
        input.setSelectAllOnFocus(true);
        input.setText("");
        alert.setView(input);

        alert.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String text = input.getText().toString();
                System.out.println("EditionActivity.evtLoadText(...). valor digitado "+text);
                // The check trims, but the stored text does not: "   " becomes "" and is ignored,
                // while " hi " is added as typed.
                if (!text.trim().equals("")) addText(text);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden by hand because the dialog window was set to show it.
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        });

        AlertDialog dialog = alert.create();
        // getWindow() is used after create() and before show(), so the keyboard opens together
        // with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Gives the layer a random square size and random start and end positions, then hands it to
     * the model.
     */
    public void addShapeLayer(ShapeLayer shapeLayer) {
        Random rand = new Random();
        // nextInt(128) returns 0..127, so the side length is 128..255.
        int sizeShape = rand.nextInt(256-128)+128;
        // The bound 512 - size keeps the square inside 0..512 on each axis. For size 200,
        // nextInt(312) gives 0..311, so the right edge is at most 510.
        int initX = rand.nextInt((int)(512f-sizeShape));
        int initY = rand.nextInt((int)(512f-sizeShape));
        // End coordinates are drawn independently of the start ones, so the shape usually moves
        // during the animation.
        int endX = rand.nextInt((int)(512f-sizeShape));
        int endY = rand.nextInt((int)(512f-sizeShape));

        shapeLayer.getState().setWidth(sizeShape);
        shapeLayer.getState().setHeight(sizeShape);
        viewModel.addShapeLayer(shapeLayer,initX,initY,endX,endY);
    }

    private void showShapesPopup() {
        // Without a context no dialog can be built, so the call does nothing.
        if(getContext() == null) return;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        // The layout is inflated with a null parent, so its layout params are set by hand on the
        // next lines.
        final LinearLayout layoutShapesDialog =
                (LinearLayout) getLayoutInflater().inflate(R.layout.shapes_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutShapesDialog.setLayoutParams(params);
        builder.setView(layoutShapesDialog);
        // The dialog is created before the listeners are attached, so each card's listener can
        // dismiss it.
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        // All six cards follow the same steps. They differ only in the preview view they read and
        // the int passed to the ShapeLayer constructor.
        layoutShapesDialog.findViewById(R.id.cardCircle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuRoot.showShapesPopup().onClick cardCircle");
                // v is the clicked card, so the preview view must lie inside that card. Its
                // background colour becomes the new layer's colour.
                ShapeAdapterView adapterCircle = v.findViewById(R.id.adapterCircle);
                ShapeLayer shapeLayer = new ShapeLayer(2);
                shapeLayer.getState().setBackgroundColor(adapterCircle.getBackgroundColor());
                addShapeLayer(shapeLayer);
                dialog.dismiss();
                // Setting the LiveData to its own current value makes its observers fire, even
                // though the list object itself is unchanged.
                viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
            }
        });

        layoutShapesDialog.findViewById(R.id.cardHeart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuRoot.showShapesPopup().onClick cardHeart");
                ShapeAdapterView adapterHeart = v.findViewById(R.id.adapterHeart);
                ShapeLayer shapeLayer = new ShapeLayer(4);
                shapeLayer.getState().setBackgroundColor(adapterHeart.getBackgroundColor());
                addShapeLayer(shapeLayer);
                dialog.dismiss();
                viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
            }
        });

        layoutShapesDialog.findViewById(R.id.cardRectangle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuRoot.showShapesPopup().onClick cardRectangle");
                ShapeAdapterView adapterRectangle = v.findViewById(R.id.adapterRectangle);
                ShapeLayer shapeLayer = new ShapeLayer(1);
                shapeLayer.getState().setBackgroundColor(adapterRectangle.getBackgroundColor());
                addShapeLayer(shapeLayer);
                dialog.dismiss();
                viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
            }
        });

        layoutShapesDialog.findViewById(R.id.cardStar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuRoot.showShapesPopup().onClick cardStar");
                ShapeAdapterView adapterStar = v.findViewById(R.id.adapterStar);
                ShapeLayer shapeLayer = new ShapeLayer(3);
                shapeLayer.getState().setBackgroundColor(adapterStar.getBackgroundColor());
                addShapeLayer(shapeLayer);
                dialog.dismiss();
                viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
            }
        });

        layoutShapesDialog.findViewById(R.id.cardTriangle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuRoot.showShapesPopup().onClick cardTriangle");
                ShapeAdapterView adapterTriangle = v.findViewById(R.id.adapterTriangle);
                ShapeLayer shapeLayer = new ShapeLayer(5);
                shapeLayer.getState().setBackgroundColor(adapterTriangle.getBackgroundColor());
                addShapeLayer(shapeLayer);
                dialog.dismiss();
                viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
            }
        });

        layoutShapesDialog.findViewById(R.id.cardArrow).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("FragmentBottomMenuRoot.showShapesPopup().onClick cardArrow");
                ShapeAdapterView adapterArrow = v.findViewById(R.id.adapterArrow);
                ShapeLayer shapeLayer = new ShapeLayer(6);
                shapeLayer.getState().setBackgroundColor(adapterArrow.getBackgroundColor());
                addShapeLayer(shapeLayer);
                dialog.dismiss();
                viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
            }
        });

        dialog.show();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; OK only logs and closes it.
     */
    public void showAlertDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("FragmentBottomMenuRoot.onClick OK");
            }
        });

        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("FragmentBottomMenuRoot.onActivityResult requestCode : "+requestCode+" resultCode : "+resultCode);
        EditionActivity editionActivity = ((EditionActivity)getActivity());
        if (editionActivity!=null) {
            if (requestCode == FragmentBottomMenuRoot.REQUEST_VIDEO_CODE && resultCode == Activity.RESULT_OK) {
                System.out.println("MainActivity.onActivityResult");
                editionActivity.addVideo(data.getData());
            } else if (requestCode == FragmentBottomMenuRoot.REQUEST_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
                // A picked image is not added directly. It goes to CropActivity, and the crop
                // result arrives in the activityResultLauncher callback.
                Intent intent = new Intent(requireActivity(), CropActivity.class);
                intent.setData(data.getData());
                System.out.println("FragmentBottomMenuRoot.onActivityResult");
                activityResultLauncher.launch(intent);
            } else if (requestCode == FragmentBottomMenuRoot.REQUEST_GIF_CODE && resultCode == Activity.RESULT_OK) {
                editionActivity.addGif(data.getData());
            }
        }
        // super is called for every result, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registered as a field initializer, so registration happens when the fragment is constructed,
     * before it is created, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> { //callback.
                // Only CropActivity.CROP_RESULT is acted on; any other result code, such as a
                // cancelled crop, is ignored.
                if (result.getResultCode()== CropActivity.CROP_RESULT) {
                    // Both the cropped Uri and the whole result intent are passed to addImage.
                    Uri uri = result.getData().getData();
                    ((EditionActivity)requireActivity()).addImage(uri, result.getData());
                    System.out.println("FragmentBottomMenuRoot entrou aqui");
                    Toast.makeText(requireActivity(), "3", Toast.LENGTH_LONG).show();
                }
            });
}
