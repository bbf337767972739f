/*
 * Draws a text layer in two places: as an ordinary TextView, and on the sticker canvas. applyState
 * copies the layer's style into the view and keeps the state object itself. onDraw paints the
 * background and an outline layout beneath the normal text. customDraw places that whole drawing
 * at the state's position. The touch methods move the layer by writing a new position into that
 * same state, so a drag shows up on the next customDraw without any copying. applyState must run
 * before anything that reads the state.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;
import com.dalneren.photo.animated.sticker.util.TextUtil;

/**
 * Renders a TextLayerState. The TextView holds the laid-out text (font, size, colour or palette
 * spans, alignment, line spacing, shadow); onDraw adds the background and the stroke. customDraw
 * puts the view on the sticker canvas at the state's position, rotation and alpha.
 * The position is the state's own, so moving the view moves the layer.
 */
public class MagicTextView extends AppCompatTextView {

    /**
     * Shared with the layer, not copied. getPosition, customDraw and the touch methods dereference
     * it, so applyState must run before them.
     */
    protected TextLayerState state;

    /**
     * Grab offset of a drag from the text's top-left corner; null when no drag is running.
     */
    private PointF touchPoint;

    /**
     * Resolved from resources the first time a selected state is drawn, then reused.
     */
    private Integer selectedColor;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies the state's text and style to this TextView. A state that lost its typeface (parcel
     * copy) gets it back from its font source name.
     */
    public void applyState(TextLayerState state) {
        this.state = state;
        Typeface typeface = state.getTypeface();
        if (typeface == null) {
            typeface = TextUtil.getTypeFace(getContext(), state.getFontSourceName());
        }
        // The flags are ORed, so bold plus italic gives BOLD|ITALIC, which is
        // Typeface.BOLD_ITALIC.
        int style = (state.isBold() ? Typeface.BOLD : 0) | (state.isItalic() ? Typeface.ITALIC : 0);
        setTypeface(typeface, style);
        // Pixel units, so the state's size is used as is and is not scaled by the font or density
        // settings.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, state.getTextSize());
        setTextColor(state.getTextColor());
        if (state.getColorPallete() != null) {
            setText(TextUtil.palleteToSpannable(state.getText(), state.getColorPallete()));
        } else {
            setText(state.getText());
        }
        // Only the vertical bits of the current gravity are kept; the state's alignment value is
        // ORed onto them.
        setGravity(state.getTextAlignment() | (getGravity() & Gravity.VERTICAL_GRAVITY_MASK));
        setLineSpacing(0, state.getFontSpacingMultiplier());
        if (state.getShadowColor() != null) {
            // Zero offsets give a halo all round the glyphs. The radius defaults to 1 when the
            // state has a colour but no radius.
            setShadowLayer(state.getShadowRadius() != null ? state.getShadowRadius() : 1, 0, 0, state.getShadowColor());
        } else {
            // A zero radius removes any shadow left by a state applied earlier.
            setShadowLayer(0, 0, 0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text lands on top. It covers the whole view, padding
        // included.
        if (state != null && state.getBackGroundColor() != null) {
            Paint background = new Paint();
            background.setColor(state.getBackGroundColor());
            // Set after the colour, so the state's background alpha replaces the colour's own
            // alpha.
            background.setAlpha(state.getBackgroundAlpha());
            canvas.drawRect(0, 0, getWidth(), getHeight(), background);
        }
        Layout layout = getLayout();
        // getLayout is null until the view has been laid out, and then no outline is drawn.
        if (state != null && state.getStrokeWidth() > 0 && layout != null) {
            // The outline is a second layout of the plain text (palette spans would recolour it),
            // laid out like the TextView's own and drawn under it.
            TextPaint strokePaint = new TextPaint(getPaint());
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeWidth(state.getStrokeWidth());
            strokePaint.setColor(state.getStrokeColor());
            // The copied paint carries the TextView shadow; without this the outline would cast a
            // second shadow.
            strokePaint.clearShadowLayer();
            String text = getText().toString();
            // Built at the main layout's width and with its spacing and break settings, so the
            // lines break at the same places and the outline lines up glyph for glyph.
            StaticLayout strokeLayout = StaticLayout.Builder.obtain(text, 0, text.length(), strokePaint, layout.getWidth())
                    .setAlignment(layout.getAlignment())
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .setBreakStrategy(getBreakStrategy())
                    .setHyphenationFrequency(getHyphenationFrequency())
                    .build();
            // Same vertical offset as TextView gives its text for the vertical gravity.
            int space = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom() - layout.getHeight();
            // Example: height 200, extended top and bottom padding 10 each, layout height 100
            // gives space 80. The offset is then 80 for BOTTOM, 40 for CENTER_VERTICAL and 0 for
            // top. Negative space always gives 0.
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int offset = 0;
            if (space > 0 && verticalGravity == Gravity.BOTTOM) {
                offset = space;
            } else if (space > 0 && verticalGravity == Gravity.CENTER_VERTICAL) {
                offset = space / 2;
            }
            canvas.save();
            // The same origin TextView uses for its own text, so the two layouts overlap.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + offset);
            strokeLayout.draw(canvas);
            canvas.restore();
        }
        // The filled text is painted over the outline, so only the part of the stroke outside the
        // glyphs stays visible.
        super.onDraw(canvas);
    }

    /**
     * Draws the text at its position on a canvasSize square whose corner is (x, y), rotated about
     * its centre by fontRotate, with the state's alpha. A selected state also gets the dashed
     * selection frame unless hideSelection.
     */
    public void customDraw(Canvas canvas, int x, int y, int canvasSize, boolean hideSelection) {
        // The layer, translate and rotate are all undone by the single restore at the end. The
        // selection frame is drawn inside them, so it shares the text's alpha and rotation.
        SerialPointF position = getPosition();
        // Keeps the alpha within the 0-255 that saveLayerAlpha takes.
        canvas.saveLayerAlpha(x, y, x + canvasSize, y + canvasSize, Math.min(255, state.getAlpha()));
        canvas.translate(x + position.x, y + position.y);
        // The pivot is the view's centre in its own coordinates, because the translate has already
        // moved the origin to the text's corner.
        canvas.rotate(state.getFontRotate(), getWidth() / 2f, getHeight() / 2f);
        draw(canvas);
        if (state.isSelected() && !hideSelection) {
            if (selectedColor == null) {
                selectedColor = ContextCompat.getColor(getContext(), R.color.selectedColor);
            }
            Paint selectedPainter = new Paint();
            selectedPainter.setPathEffect(new DashPathEffect(new float[]{12f, 18f}, 0));
            selectedPainter.setStrokeWidth(6);
            selectedPainter.setStyle(Paint.Style.STROKE);
            selectedPainter.setColor(selectedColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), selectedPainter);
        }
        canvas.restore();
    }

    /**
     * The unrotated text rect in canvas coordinates.
     */
    public Rect getScreenPosition() {
        SerialPointF position = getPosition();
        // The float position is truncated toward zero; x 10.7 gives left 10. Measured size is
        // used, so this is only valid after a measure pass.
        return new Rect((int) position.x, (int) position.y, (int) position.x + getMeasuredWidth(), (int) position.y + getMeasuredHeight());
    }

    /**
     * Stores where inside the text the finger landed. Example: finger at (150, 90), position (100,
     * 60) gives touchPoint (50, 30). A move to (200, 100) then sets the position to (150, 70).
     */
    public void actionDown(float x, float y) {
        SerialPointF position = getPosition();
        touchPoint = new PointF(x - position.x, y - position.y);
    }

    /**
     * Keeps the grab offset, so the text follows the finger without jumping.
     */
    public void actionMove(float x, float y) {
        // A move with no preceding actionDown, or one after actionUp, is ignored.
        if (touchPoint != null) {
            setPosition(new SerialPointF(x - touchPoint.x, y - touchPoint.y));
        }
    }

    public void actionUp() {
        touchPoint = null;
    }

    /**
     * Returns the state's own point object.
     */
    public SerialPointF getPosition() {
        return state.getPosition();
    }

    public void setPosition(SerialPointF position) {
        // Replaces the state's point object, so anything else drawing this state sees the new
        // position.
        state.setPosition(position);
    }

    public PointF getTouchPoint() {
        return touchPoint;
    }

    /**
     * Lets a caller start or cancel a drag directly; null stops actionMove from moving the text.
     */
    public void setTouchPoint(PointF touchPoint) {
        this.touchPoint = touchPoint;
    }
}
