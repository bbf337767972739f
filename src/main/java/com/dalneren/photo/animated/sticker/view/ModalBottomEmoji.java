/*
 * Bottom-sheet emoji picker. A ViewPager2 shows one grid page per inner list of the constructor's
 * list of lists, and a TabLayoutMediator ties each page to a tab. Each page gets its own
 * EmojiAdapter when it is bound. A tap on an emoji calls addEmoji on the owning activity with the
 * emoji string, then closes the sheet. The activity must be an EditionActivity, and every group
 * must hold at least one emoji because its first one becomes the tab title.
 */
package com.dalneren.photo.animated.sticker.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.databinding.FragmentEmojiListBinding;
import com.dalneren.photo.animated.sticker.databinding.ItemEmojiRowListBinding;
import com.dalneren.photo.animated.sticker.databinding.ModelBottomEmojiBinding;
import com.dalneren.photo.animated.sticker.model.Emoji;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Emoji picker sheet: a tab per group, titled with its first emoji, each page an 8-column grid.
 * A tap adds the emoji to the EditionActivity and closes the sheet.
 */
public class ModalBottomEmoji extends BottomSheetDialog {

    /**
     * Kept for the click handler, which casts it to EditionActivity; any other activity type fails
     * with a ClassCastException on the first tap.
     */
    private final AppCompatActivity activity;

    public ModalBottomEmoji(AppCompatActivity activity, List<List<Emoji>> emojiList) {
        super(activity);
        this.activity = activity;
        ModelBottomEmojiBinding binding = ModelBottomEmojiBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());

        // One page per emoji group, so getItemCount equals the number of groups.
        binding.viewPage.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FragmentEmojiListBinding page = FragmentEmojiListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // ViewPager2 requires pages that fill it.
                page.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Eight emojis per row; a group of 20 fills three rows, the last holding four.
                page.rvEmoji.setLayoutManager(new GridLayoutManager(parent.getContext(), 8));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(page.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // A recycled page gets a fresh adapter for its new group, so it never shows the
                // emojis of the page it last held.
                FragmentEmojiListBinding.bind(holder.itemView).rvEmoji.setAdapter(new EmojiAdapter(emojiList.get(position)));
            }

            @Override
            public int getItemCount() {
                return emojiList.size();
            }
        });
        // Titles each tab with the first emoji of its group; an empty group throws
        // IndexOutOfBoundsException here.
        new TabLayoutMediator(binding.tabLayout, binding.viewPage,
                (tab, position) -> tab.setText(emojiList.get(position).get(0).str)).attach();
    }

    /**
     * Inner (non-static) class, so its click handler can reach the sheet's activity and dismiss.
     */
    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Emoji> emojis;

        EmojiAdapter(List<Emoji> emojis) {
            this.emojis = emojis;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(ItemEmojiRowListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Emoji emoji = emojis.get(position);
            ItemEmojiRowListBinding item = ItemEmojiRowListBinding.bind(holder.itemView);
            item.emojiItem.setText(emoji.str);
            // The lambda captures this position's emoji; rebinding the holder replaces the
            // listener, so a recycled cell never adds a stale emoji.
            item.emojiItem.setOnClickListener(v -> {
                ((EditionActivity) activity).addEmoji(emoji.str);
                // Dismisses the whole sheet, not just the page.
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    }
}
