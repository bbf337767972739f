/*
 * Fills a dialog's list with font names and shows each one in its own typeface. Tapping a row
 * applies that font to the shared text layer state, closes the dialog and notifies the view model.
 * Fonts that TextUtil reports as custom also get a delete icon. It asks for confirmation, deletes
 * the font through Persistence and removes the row. The list is stored by reference, so removals
 * change the caller's list too.
 */
package com.dalneren.photo.animated.sticker.view.font;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.util.Persistence;
import com.dalneren.photo.animated.sticker.util.TextUtil;

import java.util.List;

public class FontRecyclerViewAdapter extends RecyclerView.Adapter<FontViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<String> lista;
    private TextLayerState textCartoon;
    private AlertDialog rootDialog;
    private AnimationViewModel viewModel;
    private AppCompatActivity activity;

    public FontRecyclerViewAdapter(AppCompatActivity activity, List<String> lista, AlertDialog rootDialog, TextLayerState textCartoon, AnimationViewModel viewModel) {
        this.activity = activity;
        this.lista = lista;
        this.rootDialog = rootDialog;
        this.textCartoon = textCartoon;
        this.viewModel = viewModel;
    }

    /**
     * Only swaps the reference; rows refresh once a notify method is called on the adapter.
     */
    public void setLista(List<String> lista) {
        this.lista = lista;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's layout parameters are not applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_font_item, null);
        ImageView imgErase = v.findViewById(R.id.imgErase);
        TextView txtFontName = v.findViewById(R.id.txtFontName);
        return new FontViewHolder(v, txtFontName, imgErase);
    }

    @Override
    public void onBindViewHolder(FontViewHolder viewHolder, int i) {
        // The delete callback uses this bound position. notifyItemRangeChanged at removal rebinds
        // later rows, so their captured positions shift down to stay correct.
        int position = i;
        String currentFont = lista.get(i);
        boolean isCustomFont = TextUtil.isCustomFont(currentFont);
        if (isCustomFont) {
            viewHolder.textView.setText(currentFont);
        } else {
            // Bundled names lose their extension, e.g. "Roboto.ttf" shows as "Roboto". Custom
            // names are shown as stored.
            viewHolder.textView.setText(currentFont.replace(".ttf", ""));
        }
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Typeface typeface = TextUtil.getTypeFace(activity, currentFont);
                TextLayerState state = textCartoon;
                // Stores both the typeface and its name on the shared state. The dialog is
                // dismissed before the view model is notified.
                state.setTypeface(typeface, currentFont);
                rootDialog.dismiss();
                viewModel.notifyPropertiesChange();
                System.out.println("FontRecyclerViewAdapter.onClick escolheu nova fonte");
            }
        });
        // Previews the font by drawing the row's own label in it.
        Typeface typeface = TextUtil.getTypeFace(activity, currentFont);
        viewHolder.textView.setTypeface(typeface);
        if (isCustomFont) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("FragmentMenuTextOptions.onClick EXCLUIR FONTE");
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.setMessage(activity.getResources().getString(R.string.dialog_confirm_delete_text));
                    dialog.setCancelable(true);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.delete),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    System.out.println("ActivityEdition.deleteCurrentLayer() REMOVER TEXTO ");
                                    // The row is removed only when deletion succeeds. Otherwise
                                    // the dialog closes and the list is unchanged.
                                    if (Persistence.deleteCustomFont(currentFont)) {
                                        lista.remove(position);
                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position, lista.size());
                                    }
                                }
                            });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    System.out.println("ActivityEdition.deleteCurrentLayer() CANCEL");
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();

                }
            });
        } else {
            // Rows are recycled, so this branch must hide the icon and drop any listener left by
            // an earlier custom-font binding.
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        if (lista == null) {
            return 0;
        } else {
            return lista.size();
        }
    }
}
