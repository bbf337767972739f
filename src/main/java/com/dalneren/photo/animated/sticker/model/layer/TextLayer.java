/*
 * Wraps a text layer whose drawing, dragging and on-screen position live in a MagicTextView, while
 * TextLayerState carries the parceled data. textView is transient and starts null, so recreate
 * must run before customDraw, intersects, actionMove or actionUp. Touch handling undoes the text
 * rotation to hit-test against the view's unrotated rectangle, starts the view's gesture on a hit,
 * and on actionUp copies the view's final position back into state.
 */
package com.dalneren.photo.animated.sticker.model.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalneren.photo.animated.sticker.model.LayerTypes;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;
import com.dalneren.photo.animated.sticker.util.TextUtil;
import com.dalneren.photo.animated.sticker.view.MagicTextView;

public class TextLayer implements GenericLayer {
    /**
     * Not parceled, so after unparceling it is null until recreate builds it.
     */
    public transient MagicTextView textView;

    /**
     * Public and left null by the no-argument constructor; it must be assigned before use.
     */
    public TextLayerState state;

    public TextLayer() {}

    protected TextLayer(Parcel in) {
        state = in.readParcelable(TextLayerState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(state, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TextLayer> CREATOR = new Parcelable.Creator<TextLayer>() {
        @Override
        public TextLayer createFromParcel(Parcel in) {
            return new TextLayer(in);
        }

        @Override
        public TextLayer[] newArray(int size) {
            return new TextLayer[size];
        }
    };

    @Override
    public TextLayerState getState() {
        return this.state;
    }

    /**
     * Draws through the view with the fixed arguments 0, 0 and 512; the Context is not used.
     */
    @Override
    public void customDraw(Context context, Canvas canvas, boolean hideSelection) {
        textView.customDraw(canvas, 0, 0, 512, hideSelection);
    }

    @Override
    public void customDraw(Canvas canvas, boolean hideSelection) {}

    @Override
    public String toString() {
        return "TextLayer{" +
                "state=" + state +
                '}';
    }

    /**
     * A hit starts the view's gesture with the raw, unrotated touch, so later actionMove calls
     * move from there.
     */
    @Override
    public boolean intersects(Context context, int x, int y) {
        Rect textRect =  textView.getScreenPosition();

        int fontRotate = state.getFontRotate();

        float touchX = x;
        float touchY = y;

        // Undo the text rotation so the touch can be tested against the unrotated rect
        PointF resultPoint = getTouchPoint(fontRotate, textRect.centerX(), textRect.centerY(), touchX, touchY);

        // The rotated-back point is tested as a zero-size rect, so it hits only when it lies
        // within textRect.
        if (textRect.intersects((int) resultPoint.x, (int) resultPoint.y, (int) resultPoint.x, (int) resultPoint.y)) {
            textView.actionDown(touchX, touchY);
            return true;
        }
        return false;
    }

    @Override
    public void setPosition(float x, float y) {
        this.state.setPosition(new SerialPointF(x, y));
    }

    @Override
    public void actionMove(float x, float y) {
        textView.actionMove(x, y);
    }

    /**
     * State takes the view's position before the view ends its gesture, so the dragged place is
     * kept in the parceled data.
     */
    @Override
    public void actionUp(float x, float y) {
        state.setPosition(textView.getPosition());
        textView.actionUp();
    }

    @Override
    public void unselect() {
        state.setSelected(false);

        System.out.println("TextLayer.unselect " + this.state.getText());
    }

    @Override
    public void select() {
        state.setSelected(true);

        System.out.println("TextLayer.select " + this.state.getText());
    }

    @Override
    public boolean isSelected() {
        return state.isSelected();
    }

    @Override
    public int getType() {
        return LayerTypes.LAYER_TEXT;
    }

    /**
     * Rotates (x, y) by -rotationAngleDegree about (cx, cy): with rotation 90 and center (100,
     * 100), the touch (100, 50) maps to (50, 100).
     */
    private PointF getTouchPoint(int rotationAngleDegree, int cx, int cy, float x, float y) {
        PointF src = new PointF(0, 0);
        float pointX = (x / 1) - src.x;//Subtracting padding-left, in case of a padding is provided for the view
        float pointY = (y / 1) - src.y;//Subtracting padding-top, in case of a padding is provided for the view

        Matrix matrix = new Matrix();
        matrix.postRotate(-rotationAngleDegree, cx, cy);
        float[] src2 = new float[]{pointX, pointY};
        matrix.mapPoints(src2);

        return new PointF(src2[0], src2[1]);
    }

    /**
     * The first call builds the view from state; later calls go through textRecreate so position
     * and touch point carry over.
     */
    public void recreate(Context context) {
        this.textView = textView == null ? TextUtil.createFromState(context, state).textView : textRecreate(context, state);
    }

    /**
     * Requires an existing textView. The new view takes the old one's position and touch point,
     * and state's position is set from the new view.
     */
    public MagicTextView textRecreate(Context context, TextLayerState state) {
        SerialPointF position = this.textView.getPosition();
        PointF touchPoint = this.textView.getTouchPoint();

        MagicTextView result = TextUtil.createFromState(context, state).textView;
        result.setPosition(new SerialPointF(position.x, position.y));
        this.state.setPosition(result.getPosition());
        result.setTouchPoint(touchPoint);

        return result;
    }

    @Override
    public TextLayer toStepText() {
        return this;
    }

    @Override
    public EmojiLayer toStepEmoji() {
        return null;
    }

    @Override
    public ImageLayer toStepImage() {
        return null;
    }

    /**
     * Only toStepText returns this layer; this one throws and the emoji and image helpers return
     * null.
     */
    @Override
    public ShapeLayer toStepShape() {
        throw new RuntimeException("TextLayer.toStepShape Tipo invalido");
    }
}
