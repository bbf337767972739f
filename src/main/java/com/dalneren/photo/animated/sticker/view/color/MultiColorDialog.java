/*
 * Builds a two-tab palette dialog. One tab lists saved palettes to pick from; the other lets the
 * user build a new palette of up to five colors with a ColorView. Both tabs and the OK button
 * share one PaletteReference, so whichever action ran last decides which palette is reported. OK
 * passes that palette to the MultiColorListener only when it holds at least two colors, and stores
 * an uncommitted custom palette first. Tab contents are created in a posted Runnable so they can
 * size their color circles from the tab host's measured width.
 */
package com.dalneren.photo.animated.sticker.view.color;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.util.ColorPallete;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.util.Persistence;
import com.dalneren.photo.animated.sticker.util.TextUtil;
import com.dalneren.photo.animated.sticker.view.MagicTextView;

import java.util.List;

public class MultiColorDialog {

    /**
     * The color area height is 65% of the window's visible frame: a frame 1800 px tall gives 1170
     * px.
     */
    public static AlertDialog create(final AppCompatActivity activity, final MultiColorListener externalListener, ColorPallete currentPallete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        Rect popupRect = getPopupDimens(activity);
        createColorTabs(activity, builder, (int) (popupRect.height() * 0.65f), currentPallete, externalListener);

        return builder.create();
    }

    private static void createColorTabs(final AppCompatActivity activity, AlertDialog.Builder builder, final int alturaColorView, ColorPallete currentPallete, final MultiColorListener externalListener) {

        // Inflated without a parent, so LinearLayout params are set explicitly before the host is
        // handed to the builder.
        final FragmentTabHost mTabHost = (FragmentTabHost) activity.getLayoutInflater().inflate(R.layout.color_dialog, null);

        final String choosePaletteTitle = activity.getString(R.string.color_palette);
        final String newPaletteTitle = activity.getString(R.string.new_palette);

        android.view.ViewGroup.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTabHost.setLayoutParams(tabLayoutParams);
        // setup has to run before any tab is added; the Runnable below adds the tabs later.
        mTabHost.setup(activity, activity.getSupportFragmentManager(), android.R.id.tabcontent);

        final PaletteReference paletteReference = new PaletteReference();
        paletteReference.currentPalette = currentPallete;

        final TabHost.TabSpec newPaletteTab = mTabHost.newTabSpec(newPaletteTitle).setIndicator(newPaletteTitle);
        final TabHost.TabSpec choosePaletteTab = mTabHost.newTabSpec(choosePaletteTitle).setIndicator(choosePaletteTitle);

        // Deferred with post, so the content factories read mTabHost.getMeasuredWidth() later
        // rather than while the dialog is still being built, when a freshly inflated view has no
        // measured width yet.
        mTabHost.post(new Runnable() {
            @Override
            public void run() {
                mTabHost.addTab(choosePaletteTab.setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String tag) {
                        // Each factory runs when the TabHost builds that tab's content, and reads
                        // the host width at that moment.
                        return getPaletteChooseView(activity, paletteReference, alturaColorView, mTabHost.getMeasuredWidth(), mTabHost);
                    }
                }));
                mTabHost.addTab(newPaletteTab.setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String tag) {
                        return customPaletteCreatorView(activity, paletteReference, mTabHost.getMeasuredWidth());
                    }
                }));
            }
        });

        builder.setNegativeButton(activity.getString(android.R.string.cancel), null);
        builder.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no palette, no listener or fewer than two colors, the dialog closes without
                // a callback.
                if (paletteReference.currentPalette != null && externalListener != null && paletteReference.currentPalette.colors.size() >= 2) {
                    // A custom palette that is not yet committed is stored before it is reported.
                    if (!paletteReference.currentPalette.commited && paletteReference.currentPalette.custom) {
                        ColorPallete.addCustomPallete(activity, paletteReference.currentPalette);
                    }
                    externalListener.colorChanged(paletteReference.currentPalette);
                }
            }
        });

        builder.setView(mTabHost);

    }

    /**
     * Builds the saved-palettes tab: a list of palettes above a preview text. The list is scrolled
     * to the palette equal to the current one, and that palette is highlighted.
     */
    private static View getPaletteChooseView(final AppCompatActivity activity, final PaletteReference paletteReference, final int alturaColorView, final int larguraTab, final FragmentTabHost mTabHost) {
        final View colorPalleteChooseView = activity.getLayoutInflater().inflate(R.layout.color_palletes, null);
        final RecyclerView recyclerView = colorPalleteChooseView.findViewById(R.id.colorPaletteRecyclerView);
        final MagicTextView txtView = colorPalleteChooseView.findViewById(R.id.txtView);

        float padding = 40;
        float metrics = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, activity.getResources().getDisplayMetrics());
        // Five circle slots share the tab width minus 40 dp. For a 1000 px tab at density 2.5:
        // (1000 − 100) / 5 = 180 px each.
        float itemWidth = (larguraTab - metrics) / (float) 5;

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with one span lays the rows out as a plain vertical list.
        RecyclerView.LayoutManager linearLayoutManager = new GridLayoutManager(activity, 1);

        recyclerView.setLayoutManager(linearLayoutManager);

        final List<ColorPallete> cores = ColorPallete.getAll(activity);
        int selected = -1;
        // If several palettes equal the current one, the last match wins. -1 means there is no
        // match and no highlight.
        for (int i = 0; i < cores.size(); i++) {
            ColorPallete palette = cores.get(i);
            if (paletteReference.currentPalette != null && paletteReference.currentPalette.equals(palette))
                selected = i;
        }

        if (selected != -1) {
            final int position = selected;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {

                    if (paletteReference != null && recyclerView != null) {
                        // smoothScrollToPosition scrolls only until the target is visible. Aiming
                        // one row past the selection brings the selected row and the next one into
                        // view. The last row is targeted directly because no row follows it.
                        if (cores.size() == position + 1)
                            recyclerView.smoothScrollToPosition(position);
                        else
                            recyclerView.smoothScrollToPosition(position + 1);
                    } else
                        System.out.println("MultiColorDialog.getPaletteChooseView.run  EVITANDO CRASH");
                }
            });
        }
        updateAdapter(activity, recyclerView, txtView, selected, paletteReference, itemWidth);

        return colorPalleteChooseView;
    }

    /**
     * The window's visible display frame, which is the area not covered by system decorations such
     * as the status bar.
     */
    private static Rect getPopupDimens(AppCompatActivity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle;
    }

    /**
     * Attaches an adapter over a freshly loaded palette list, with selectedPosition used as an
     * index into that list. Clicking a row makes its palette the shared current palette, repaints
     * the preview text with it, and moves the highlight to that row.
     */
    private static void updateAdapter(final AppCompatActivity activity, final RecyclerView recyclerView, final MagicTextView txtView, final int selectedPosition, final PaletteReference paletteReference, final float itemWidth) {
        final List<ColorPallete> tempCores = ColorPallete.getAll(activity);

        RecyclerView.Adapter<ColorPaletteViewHolder> adapter = new RecyclerView.Adapter<ColorPaletteViewHolder>() {
            // The adapter keeps its own list and highlight index because a delete inside a row
            // reloads the list and clears the highlight.
            private List<ColorPallete> cores = tempCores;
            private int selectedPos = selectedPosition;

            @Override
            public int getItemCount() {
                return cores.size();
            }

            @Override
            public void onBindViewHolder(final ColorPaletteViewHolder holder, final int position) {
                // Holders are recycled, so the previous palette's circles and delete button are
                // removed before rebuilding.
                holder.layout.removeAllViews();
                final ColorPallete palette = cores.get(position);

                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paletteReference.currentPalette = palette;
                        Spannable updated = TextUtil.palleteToSpannable(txtView.getText().toString(), palette);
                        txtView.setText(updated);
                        txtView.invalidate();
                        selectedPos = position;
                        // Rebinding every row is what moves the highlight from the old row to the
                        // new one.
                        notifyDataSetChanged();
                    }
                });

                // One circle per palette color, each itemWidth wide and 40 dp tall, so a
                // five-color palette spans the width computed by the caller.
                for (Integer color : palette.colors) {
                    CircleView circle = new CircleView(activity);

                    int heightPixels = ActivityHelper.getDpInt(activity.getResources(), 40);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params1.gravity = android.view.Gravity.CENTER;
                    circle.setLayoutParams(params1);
                    params1.height = heightPixels;
                    params1.width = (int) itemWidth;
                    circle.setCircleColor(color);
                    holder.layout.addView(circle);
                }


                // Only custom palettes get a right-aligned delete button.
                if (palette.custom) {
                    LinearLayout linearLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(params);
                    linearLayout.setGravity(Gravity.RIGHT);
                    final AppCompatImageButton button = createButton(activity, R.drawable.ic_delete_forever_gray_24px);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After a delete, the list is reloaded and the highlight cleared. A
                            // deleted palette is no longer the one OK reports. The preview shows
                            // the palette OK reports; with none, the plain text without color spans.
                            Persistence.removeColorPalette(activity, palette);
                            if (palette.equals(paletteReference.currentPalette)) paletteReference.currentPalette = null;
                            cores = ColorPallete.getAll(activity);
                            selectedPos = -1;
                            notifyDataSetChanged();
                            if (paletteReference.currentPalette != null) {
                                Spannable updated = TextUtil.palleteToSpannable(txtView.getText().toString(), paletteReference.currentPalette);
                                txtView.setText(updated);
                                txtView.invalidate();
                            } else {
                                String texto = txtView.getText().toString();
                                txtView.setText(texto);
                                txtView.invalidate();
                            }
                        }
                    });
                    linearLayout.addView(button);

                    holder.layout.addView(linearLayout);
                }


                // Every bind sets the background, which also replaces the green set in
                // onCreateViewHolder. 0x50FFFF00 is a translucent yellow.
                if (selectedPos == position) {
                    holder.layout.setBackgroundColor(0x50FFFF00);
                } else {
                    holder.layout.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public ColorPaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout view = new LinearLayout(parent.getContext());
                view.setBackgroundColor(Color.GREEN);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);

                int dp = ActivityHelper.getDpInt(activity.getResources(), 2);
                view.setPadding(0, dp, 0, dp);

                return new ColorPaletteViewHolder(view);
            }
        };

        // Paints the preview for a preselected palette once, before the adapter is attached.
        if (selectedPosition != -1) {
            ColorPallete palette = tempCores.get(selectedPosition);
            Spannable updated = TextUtil.palleteToSpannable(txtView.getText().toString(), palette);
            txtView.setText(updated);
            txtView.invalidate();
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * A mutable holder, so the anonymous listeners, which can only capture final locals, can all
     * read and replace the same current palette.
     */
    static class PaletteReference {
        ColorPallete currentPalette;
    }

    /**
     * Rebuilds the new-palette row from scratch: five circle slots, then the reset button. The
     * slots are tagged 0–4 and added first, so each slot's child index equals its tag. Filled
     * slots show their color, empty ones are transparent, and the slot at the cursor gets a yellow
     * stroke.
     */
    private static void updatePaletteLayout(final AppCompatActivity activity, final ViewGroup colors, float itemWidth, final ColorPallete pallete, final ColorView colorView, final TextView viewFromActivity) {
        colors.removeAllViews();

        final AppCompatImageButton button = createButton(activity, R.drawable.ic_restore_black_24px);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("MultiColorDialog.onClick RESET");

                // Reset empties the palette and returns the cursor to slot 0, so OK will no longer
                // report this palette. Setting the plain string removes the color spans from the
                // preview.
                pallete.colors.clear();
                pallete.cursor = 0;

                String texto = viewFromActivity.getText().toString();
                viewFromActivity.setText(texto);
                viewFromActivity.invalidate();
                updatePaletteLayout(activity, colors, itemWidth, pallete, colorView, viewFromActivity);
            }
        });

        // Reset is hidden while there is nothing to clear.
        if (pallete.colors.size() >= 1) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

        for (int i = 0; i < 5; i++) {
            final CircleView circleView = new CircleView(colors.getContext());
            circleView.setTag(i + "");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = android.view.Gravity.CENTER;
            circleView.setLayoutParams(params);
            params.height = ActivityHelper.getDpInt(activity.getResources(), 40);
            params.width = (int) itemWidth;

            int circleColor;
            if (pallete.colors != null && pallete.colors.size() >= i + 1) {
                circleColor = pallete.colors.get(i).intValue();
                circleView.setCircleColor(circleColor);
                circleView.invalidate();
            } else {
                circleView.setCircleColor(Color.TRANSPARENT);
                circleView.invalidate();
                circleColor = Color.TRANSPARENT;
            }

            // The stroked slot is where the next picked color goes. It can be an empty slot: with
            // two colors and cursor 2, the third, still transparent slot is marked.
            if (pallete.colors != null && pallete.cursor == i) {
                circleView.setCircleStrokeColor(Color.YELLOW);
                circleView.invalidate();
            }

            colors.addView(circleView);
            circleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only filled slots react. An empty slot's tag is at or beyond colors.size(),
                    // so clicking it does nothing.
                    int selected = Integer.parseInt(v.getTag().toString());
                    int previous = pallete.cursor;
                    if (selected < pallete.colors.size()) {
                        pallete.cursor = selected;

                        // Handing the slot's color to the ColorView as its start color outlines
                        // the matching swatch on the next draw, so the grid shows the color now
                        // under the cursor.
                        colorView.setStartColor(circleColor);
                        colorView.invalidate();

                        circleView.setCircleStrokeColor(Color.YELLOW);
                        circleView.invalidate();

                        // getChildAt(previous) depends on the slots being the first five children.
                        CircleView previousSelected = (CircleView) colors.getChildAt(previous);
                        previousSelected.setCircleStrokeColor(Color.TRANSPARENT);
                        previousSelected.invalidate();
                    }
                }
            });
        }

        colors.addView(button);
    }

    /**
     * Builds the new-palette tab: a ColorView grid, the five-slot row and a preview text, all
     * editing one fresh ColorPallete.
     */
    private static View customPaletteCreatorView(final AppCompatActivity activity, final PaletteReference paletteReference, final int larguraTab) {
        final View customPaletteCreatorView = activity.getLayoutInflater().inflate(R.layout.color_pallete_creator, null);
        final MagicTextView txtView = customPaletteCreatorView.findViewById(R.id.txtView);
        float padding = 60;
        float metrics = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, activity.getResources().getDisplayMetrics());
        // (tab width − 60 dp) / 5: a 1000 px tab at density 2.5 gives (1000 − 150) / 5 = 170 px.
        final float itemWidth = (larguraTab - metrics) / (float) 5;


        final ColorPallete newPalette = new ColorPallete();
        final ViewGroup colors = customPaletteCreatorView.findViewById(R.id.colors);

        final ColorView colorViewPalette = customPaletteCreatorView.findViewById(R.id.colorViewPalette);

        newPalette.colors.clear();
        newPalette.storedIndex = null;
        newPalette.cursor = 0;

        colorViewPalette.setSelectionListener(new ColorView.ColorSelectionListener() {


            @Override
            public void colorSelected(int color) {

                // Each finger lift on the grid writes one color at the cursor. If the cursor is on
                // a filled slot, or all five slots are filled, that color is replaced; otherwise
                // the new color is appended. Example: [A, B] with cursor 2 appends C, and the
                // cursor moves to 3. With five colors and cursor 4, slot 4 is replaced and the
                // cursor wraps to 0.
                if (newPalette.colors.size() == 5 || newPalette.cursor < newPalette.colors.size()) {
                    newPalette.colors.remove(newPalette.cursor);
                    newPalette.colors.add(newPalette.cursor, color);
                    newPalette.cursor++;
                } else {
                    if (newPalette.colors.size() == 5)
                        newPalette.colors.remove(newPalette.cursor);
                    newPalette.colors.add(newPalette.cursor, color);
                    newPalette.cursor++;
                }

                if (newPalette.cursor == 5)
                    newPalette.cursor = 0;

                // From two colors on, the new palette becomes the shared current one and is
                // flagged custom so OK stores it. With fewer colors, any previously chosen palette
                // stays current.
                if (newPalette.colors.size() >= 2) {
                    paletteReference.currentPalette = newPalette;
                    newPalette.custom = true;
                }
                // The slot row is rebuilt after every pick to show the new colors and cursor
                // position.
                updatePaletteLayout(activity, colors, itemWidth, newPalette, colorViewPalette, txtView);

                Spannable updated = TextUtil.palleteToSpannable(txtView.getText().toString(), newPalette);
                txtView.setText(updated);
                txtView.invalidate();

            }
        });

        // Starts with an empty row: five transparent slots, slot 0 marked and the reset button
        // hidden.
        updatePaletteLayout(activity, colors, itemWidth, newPalette, colorViewPalette, txtView);

        return customPaletteCreatorView;

    }

    /**
     * Creates an image button with a 4 dp right margin. On Lollipop and later it takes a
     * borderless ripple background resolved from the theme; on older versions it gets no
     * background.
     */
    private static AppCompatImageButton createButton(AppCompatActivity activity, int imageRes) {
        AppCompatImageButton ib = new AppCompatImageButton(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                TypedValue outValue = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                ib.setBackgroundResource(outValue.resourceId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            ib.setBackgroundResource(0);
        }

        int rightMargin = ActivityHelper.getDpInt(activity.getResources(), 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, rightMargin, 0);
        ib.setLayoutParams(params);
        ib.setImageResource(imageRes);
        return ib;

    }
}
