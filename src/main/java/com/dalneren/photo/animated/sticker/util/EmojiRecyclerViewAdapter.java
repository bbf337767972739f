/*
 * Binds a flat list of emoji to clickable text cells in a picker dialog. Each cell shows the
 * emoji's str text, and a tap closes rootDialog and asks the EditionActivity to add that text. The
 * list, activity and dialog passed to the constructor must therefore stay valid while the grid is
 * shown.
 */
package com.dalneren.photo.animated.sticker.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.Emoji;

import java.util.List;

public class EmojiRecyclerViewAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

    private List<Emoji> lista;
    private EditionActivity ac;
    private AlertDialog rootDialog;
    public EmojiRecyclerViewAdapter(EditionActivity ac, List<Emoji> lista, AlertDialog rootDialog){
        this.ac = ac;
        this.lista = lista;
        this.rootDialog = rootDialog;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_emoji_item, null);
        TextView txtEmoji =  (TextView) view.findViewById(R.id.txtEmoji);
        return new EmojiViewHolder(view,txtEmoji);
    }
    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        Emoji currentEmoji = lista.get(position);
        holder.textView.setText(currentEmoji.str);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the same str shown in the cell goes to addEmoji;
                // the unicode value is only logged.
                rootDialog.dismiss();
                ac.addEmoji(currentEmoji.str);
                System.out.println("EmojiRecyclerViewAdapter.onClick ADICIONAR EMOJI "+Integer.toHexString(currentEmoji.unicode));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of an exception.
        return lista == null ? 0 : lista.size();
    }

}
