/*
 * Draws a shape thumbnail that fills the view, minus padding. Every onDraw builds a throwaway
 * ShapeLayer, so the preview never changes a layer it is shown. With a layer set, the thumbnail
 * takes that layer's shape type and copies its shape properties and background alpha. Without one,
 * the type comes from the view's id and the colour from the fixed table. The stroke inset keeps
 * the outline inside the view.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.ShapeLayerState;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.util.LayerUtil;

/**
 * Shape preview filling the view. With a layer set it shows that layer's shape and colours;
 * otherwise the shape type comes from the view id (adapterRectangle ... adapterArrow, as in
 * shapes_dialog) and is filled with that type's fixed colour.
 */
public class ShapeAdapterView extends View {

    /**
     * Fill per shape type 1..6: rectangle, circle, star, heart, triangle, arrow.
     */
    private static final int[] COLORS = {0xff2196f3, 0xff4caf50, 0xffffc107, 0xfff44336, 0xff9c27b0, 0xffff9800};

    /**
     * Null means the default preview chosen by the view id.
     */
    private ShapeLayer layer;

    public ShapeAdapterView(Context context) {
        super(context);
    }

    public ShapeAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayer(ShapeLayer layer) {
        this.layer = layer;
    }

    /**
     * Ids other than the five listed, rectangle included, map to 1.
     */
    private int getShapeType() {
        int id = getId();
        if (id == R.id.adapterCircle) return 2;
        if (id == R.id.adapterStar) return 3;
        if (id == R.id.adapterHeart) return 4;
        if (id == R.id.adapterTriangle) return 5;
        if (id == R.id.adapterArrow) return 6;
        return 1;
    }

    /**
     * The fill colour of this view's shape type.
     */
    public int getBackgroundColor() {
        // Types run from 1, so the index is one less: a star (3) uses COLORS[2].
        return COLORS[getShapeType() - 1];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new layer on every draw, so nothing here is written back into the layer that was set.
        ShapeLayer shape = new ShapeLayer(layer != null ? layer.getState().getShapeType() : getShapeType());
        ShapeLayerState state = shape.getState();
        // The type colour is set first; with a layer, the copied properties and alpha that follow
        // are applied on top of it.
        state.setBackgroundColor(getBackgroundColor());
        if (layer != null) {
            LayerUtil.copyShapeProperties(layer.getState(), state);
            state.setBackgroundAlpha(layer.getState().getBackgroundAlpha());
        }
        // The stroke is centred on the outline, so the shape is inset by half of it.
        int inset = (int) Math.ceil(state.getStrokeWidth() / 2);
        // Example: width 100, padding 4 on each side and stroke width 6 give inset 3, so x is 7
        // and the drawn width is 100 - 8 - 6 = 86.
        state.setX(getPaddingLeft() + inset);
        state.setY(getPaddingTop() + inset);
        shape.setMeasuredSize(getWidth() - getPaddingLeft() - getPaddingRight() - 2 * inset,
                getHeight() - getPaddingTop() - getPaddingBottom() - 2 * inset);
        shape.customDraw(getContext(), canvas, true);
    }
}
