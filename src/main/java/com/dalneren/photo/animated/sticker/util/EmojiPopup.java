/*
 * Opens the emoji picker and builds emoji grids whose taps go back to the editor. showEmojiPopup
 * reads the emoji groups as a list of lists and hands them to a ModalBottomEmoji bottom sheet.
 * createRecyclerFromList turns one group into an eight-column grid bound to
 * EmojiRecyclerViewAdapter, which closes the given dialog and passes the tapped emoji to the
 * EditionActivity.
 */
package com.dalneren.photo.animated.sticker.util;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.Emoji;
import com.dalneren.photo.animated.sticker.view.ModalBottomEmoji;

import java.util.List;

public class EmojiPopup {

    private static String lastSelectedTab;

    private static RecyclerView createRecyclerFromList(EditionActivity ac, List<Emoji> lista, AlertDialog rootDialog){

        RecyclerView recyclerView = new RecyclerView(ac);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(ac, R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // With fixed size, adapter changes do not re-measure the RecyclerView; it fills its parent
        // through MATCH_PARENT anyway.
        recyclerView.setHasFixedSize(true);

        // Eight emoji per row, so 100 emoji make 13 rows, the last holding 4.
        recyclerView.setLayoutManager(new GridLayoutManager(ac, 8));

        // specify an adapter
        EmojiRecyclerViewAdapter myAdapter = new EmojiRecyclerViewAdapter(ac, lista,rootDialog);
        recyclerView.setAdapter(myAdapter);
        return recyclerView;

    }

   public static void showEmojiPopup(AppCompatActivity activity) {

       List<List<Emoji>> emojiList = EmojiUtils.getEmojiList(activity.getBaseContext());
        // Show the emoji bottom sheet
        new ModalBottomEmoji(activity, emojiList).show();
    }


}
