/*
 * Holds one shape layer of an editable sticker: a parceled ShapeLayerState plus transient touch
 * state, turned into an Android Path for drawing and hit testing. getRect derives the on-canvas
 * box from position, base size and scale. getPath fits a fixed outline for shape types 1 to 6 into
 * that box, and customDraw fills and strokes it, adding a dashed box when the layer is selected. A
 * touch gesture runs intersects first, which records the touch point and, for a selected layer,
 * which of eight handles was hit; actionMove then drags or resizes, and actionUp ends the gesture.
 */
package com.dalneren.photo.animated.sticker.model.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.LayerTypes;
import com.dalneren.photo.animated.sticker.model.ShapeLayerState;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class ShapeLayer implements Parcelable, GenericLayer {

    /**
     * Handle indices 0 to 7, in the order generateEightRects adds its handle rects: top-left
     * first, then clockwise around the box. resizingType holds one of these, or -1 for a plain
     * drag.
     */
    private static final transient int RECT_SUPERIOR_ESQUERDO = 0;
    private static final transient int RECT_SUPERIOR_CENTRO = 1;
    private static final transient int RECT_SUPERIOR_DIREITO = 2;
    private static final transient int RECT_CENTRO_DIREITA = 3;
    private static final transient int RECT_INFERIOR_DIREITA = 4;
    private static final transient int RECT_INFERIOR_CENTRO = 5;
    private static final transient int RECT_INFERIOR_ESQUERDO = 6;
    private static final transient int RECT_CENTRO_ESQUERDO = 7;
    /**
     * Static cache filled on first use by getOneDp and shared by every ShapeLayer; it holds
     * ActivityHelper.getDp of 2f, not 1f.
     */
    private static transient Float oneDp = null;

    @Override
    public ShapeLayerState getState() {
        return state;
    }

    public void setState(ShapeLayerState state) {
        this.state = state;
    }

    /**
     * The only data written to a Parcel; the transient fields below hold gesture state and start
     * at their defaults when the layer is rebuilt from one.
     */
    private ShapeLayerState state = null;

    /**
     * Box captured on the first resize step of a gesture; the left and top handles keep its right
     * or bottom edge fixed. actionUp clears it.
     */
    private transient Rect oldRect = null;

    /**
     * Last touch point; drags and resizes apply the difference from it, then replace it.
     */
    private transient Float lastX = null;
    private transient Float lastY = null;

    /**
     * -1 routes actionMove to a drag; any handle index routes it to actionResize.
     */
    private transient int resizingType = -1;

    /**
     * Selection color, read from resources once, on the first selected draw.
     */
    private transient Integer selectedColor;

    public ShapeLayer() {
        state = new ShapeLayerState();
    }

    /**
     * shapeType picks the outline in getPath: 1 rectangle, 2 oval, 3 star, 4 heart, 5 triangle, 6
     * arrow; getPath returns null for any other value.
     */
    public ShapeLayer(int shapeType) {
        state = new ShapeLayerState();
        state.setShapeType(shapeType);
    }

    /**
     * Restores only what writeToParcel wrote, so no gesture is in progress afterwards.
     */
    protected ShapeLayer(Parcel in) {
        state = in.readParcelable(ShapeLayerState.class.getClassLoader());
    }

    public int getResizingType() {
        return resizingType;
    }

    public void setResizingType(int resizingType) {
        this.resizingType = resizingType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(state, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShapeLayer> CREATOR = new Creator<ShapeLayer>() {
        @Override
        public ShapeLayer createFromParcel(Parcel in) {
            return new ShapeLayer(in);
        }

        @Override
        public ShapeLayer[] newArray(int size) {
            return new ShapeLayer[size];
        }
    };

    /**
     * Builds a new Path fitted to getRect for the current shape type, or returns null when state
     * is null or the type is not 1 to 6. Outlines are given as fractions of width and height
     * offset by the box origin, so changing scale stretches the shape with the box.
     */
    private Path getPath() {
        if (state != null) {
            int shapeType = state.getShapeType();
            Rect rect = getRect();
            int width = rect.width();
            int height = rect.height();
            int originX = rect.left;
            int originY = rect.top;
            if (shapeType == 1) {

                Path path = new Path();

                path.addRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), Path.Direction.CW);

                path.close();

                return path;
            } else if (shapeType == 2) {
                RectF ovalArea = new RectF(rect.left, rect.top, rect.right, rect.bottom);

                Path ovalPath = new Path();
                ovalPath.addOval(ovalArea, Path.Direction.CW);

                ovalPath.close();

                return ovalPath;
            } else if (shapeType == 3) {
                Path starPath = new Path();

                // Ten points alternating outer tip and inner corner, starting at the top tip, form
                // a five-pointed star inside the box.
                starPath.moveTo(0.500f * width + originX, 0.015f * height + originY);
                starPath.lineTo(0.626f * width + originX, 0.363f * height + originY);
                starPath.lineTo(0.979f * width + originX, 0.382f * height + originY);
                starPath.lineTo(0.703f * width + originX, 0.616f * height + originY);
                starPath.lineTo(0.795f * width + originX, 0.974f * height + originY);
                starPath.lineTo(0.499f * width + originX, 0.770f * height + originY);
                starPath.lineTo(0.203f * width + originX, 0.971f * height + originY);
                starPath.lineTo(0.296f * width + originX, 0.614f * height + originY);
                starPath.lineTo(0.020f * width + originX, 0.380f * height + originY);
                starPath.lineTo(0.374f * width + originX, 0.363f * height + originY);
                starPath.close();

                return starPath;
            } else if (shapeType == 4) {
                Path heartPath = new Path();

                // Starts at the top notch, one fifth down, and four cubic curves trace the heart
                // back to it via the bottom point at originY + height. These use int division, so
                // fractions truncate: with width 100, width / 28 gives 3.
                heartPath.moveTo(width / 2 + originX, height / 5 + originY);

                // top left side
                heartPath.cubicTo(5 * width / 14 + originX, originY, originX, height / 15 + originY, width / 28 + originX, 2 * height / 5 + originY);

                // bottom left side
                heartPath.cubicTo(width / 14 + originX, originY + 2 * height / 3, 3 * width / 7 + originX, originY + 5 * height / 6, width / 2 + originX, originY + height);

                // bottom right side
                heartPath.cubicTo(4 * width / 7 + originX, originY + 5 * height / 6, 13 * width / 14 + originX, originY + 2 * height / 3, 27 * width / 28 + originX, 2 * height / 5 + originY);

                // top right side
                heartPath.cubicTo(originX + width, height / 15 + originY, originX + 9 * width / 14, originY, width / 2 + originX, height / 5 + originY);
                heartPath.close();

                return heartPath;
            } else if (shapeType == 5) {
                Path trianglePath = new Path();

                // Apex at the top center, base along the bottom edge of the box.
                trianglePath.moveTo(width / 2 + originX, originY);
                trianglePath.lineTo(width + originX, originY + height);
                trianglePath.lineTo(originX, originY + height);
                trianglePath.lineTo(width / 2 + originX, originY);
                trianglePath.close();

                return trianglePath;
            } else if (shapeType == 6) {
                Path chatPath = new Path();

                // A horizontal shaft from 0.354 to 0.639 of the height, ending in a triangular
                // head whose tip reaches 0.985 of the width at mid-height.
                chatPath.moveTo(0.036f * width + originX, 0.354f * height + originY);
                chatPath.lineTo(0.641f * width + originX, 0.354f * height + originY);
                chatPath.lineTo(0.641f * width + originX, 0.150f * height + originY);
                chatPath.lineTo(0.985f * width + originX, 0.492f * height + originY);
                chatPath.lineTo(0.641f * width + originX, 0.842f * height + originY);
                chatPath.lineTo(0.641f * width + originX, 0.639f * height + originY);

                chatPath.lineTo(0.036f * width + originX, 0.639f * height + originY);

                chatPath.close();

                return chatPath;
            }
        }

        return null;
    }

    /**
     * Draws the shape rotated by state.getRotate() degrees about the box center, fill first and
     * outline second so the fill does not cover the stroke. save and restore bracket the rotation,
     * so the selection box drawn afterwards is unrotated and the canvas is left as it was found.
     */
    @Override
    public void customDraw(Context context, Canvas canvas, boolean hideSelection) {
        if (state != null) {
            canvas.save();
            int shapeType = state.getShapeType();
            Rect rect = getRect();
            int width = rect.width();
            int height = rect.height();
            int originX = rect.left;
            int originY = rect.top;


            // Construct a Paint object to define the fill appearance
            Paint fillPaint = new Paint();
            // setAlpha must follow setColor, because setColor also replaces the alpha channel.
            fillPaint.setColor(state.getBackgroundColor());
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAlpha(state.getBackgroundAlpha());

            // Construct a Paint object to define the stroke appearance
            Paint strokePaint = new Paint();
            strokePaint.setColor(state.getForegroundColor());
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(state.getStrokeWidth());
            // The stroke takes the background alpha too, so fill and outline share one opacity.
            strokePaint.setAlpha(state.getBackgroundAlpha());

            canvas.rotate(state.getRotate(), rect.centerX(), rect.centerY());


            Path path = getPath();

            // Draw filled shape
            canvas.drawPath(path, fillPaint);

            // Draw stroke outline (path)
            canvas.drawPath(path, strokePaint);

            canvas.rotate(state.getRotate(), rect.centerX(), rect.centerY());
            canvas.restore();


            if (state.isSelected() && !hideSelection) {
                drawSelectedRect(context, canvas, this);
            }

        } else {
            System.out.println("ShapeLayer.customDraw state == null EVITANDO CRASH");
        }
    }


    private void drawSelectedRect(Context context, Canvas canvas, ShapeLayer shapeLayer) {
        if (selectedColor == null) {
            selectedColor = ContextCompat.getColor(context, R.color.selectedColor);
        }

        Paint selectedPainter = new Paint();
        // Set the paint to draw dashed lines
        float[] intervals = {12f, 18f};
        DashPathEffect dashPathEffect
                = new DashPathEffect(intervals, 0);
        selectedPainter.setPathEffect(dashPathEffect);
        selectedPainter.setStrokeWidth(6);
        selectedPainter.setStyle(Paint.Style.STROKE);
        selectedPainter.setColor(selectedColor);
        canvas.drawRect(shapeLayer.getRect(), selectedPainter);

        Paint squaresPainter = new Paint();
        squaresPainter.setStyle(Paint.Style.FILL);
        squaresPainter.setColor(Color.BLACK);

        Paint rectPainter = new Paint();
        rectPainter.setStyle(Paint.Style.STROKE);
        rectPainter.setColor(Color.WHITE);
        rectPainter.setStrokeWidth(1f * getOneDp(context));
    }

    /**
     * Computes the value once and reuses the static cache on every later call, from any
     * ShapeLayer.
     */
    private float getOneDp(Context context) {
        if (oneDp == null) {
            oneDp = ActivityHelper.getDp(context.getResources(), 2f);
        }

        return oneDp;
    }

    /**
     * Square with half-side squareRadius centered on (x, y).
     */
    private Rect fromPoint(int x, int y, int squareRadius) {
        return new Rect(x - squareRadius, y - squareRadius, x + squareRadius, y + squareRadius);
    }

    /**
     * Builds the eight resize handles from state position and the scaled box size; diffX and diffY
     * are absolute side lengths, so a flipped box still gets a positive radius.
     */
    private List<Rect> generateEightRects(Context context, ShapeLayer shapeLayer) {
        Rect rect = shapeLayer.getRect();

        ShapeLayerState drawState = shapeLayer.getState();
        int currentX = drawState.getX();
        int currentRight = rect.width() + currentX;
        int currentY = drawState.getY();
        int currentBottom = drawState.getY() + rect.height();

        int diffX = Math.max(currentRight, currentX)
                - Math.min(currentRight, currentX);
        int diffY = Math.max(currentBottom, currentY)
                - Math.min(currentBottom, currentY);

        // Radius is the smaller of 5 times getOneDp and 5% of the shorter side: a 200 by 100 box
        // gives min(10, 5) = 5. Any side under 20 px makes the radius 0.
        int maxRadius = Math.min((int) (diffX * 0.05f), (int) (diffY * 0.05f));

        int squareRadius = (int) Math.min(getOneDp(context) * 5f, maxRadius);

        List<Rect> rects = new ArrayList<>();

        // Each center sits squareRadius outside the box, diagonally at corners and straight out at
        // edge midpoints, so handles hug the border; this add order fixes the indices used by the
        // constants.
        rects.add(fromPoint(currentX - squareRadius, currentY - squareRadius, squareRadius));

        rects.add(fromPoint((currentX + currentRight) / 2, currentY - squareRadius, squareRadius));

        rects.add(fromPoint(currentRight + squareRadius, currentY - squareRadius, squareRadius));

        rects.add(fromPoint(currentRight + squareRadius, (currentY + currentBottom) / 2, squareRadius));

        rects.add(fromPoint(currentRight + squareRadius, currentBottom + squareRadius, squareRadius));

        rects.add(fromPoint((currentX + currentRight) / 2, currentBottom + squareRadius, squareRadius));

        rects.add(fromPoint(currentX - squareRadius, currentBottom + squareRadius, squareRadius));

        rects.add(fromPoint(currentX - squareRadius, (currentY + currentBottom) / 2, squareRadius));

        return rects;
    }

    /**
     * Stores the nearest in-range handle in resizingType; a miss returns -1 and leaves
     * resizingType unchanged. minSize may be negative for a flipped box, hence Math.abs.
     */
    private int getTouchRectIndex(Context context, PointF touchPoint, int minSize) {
        List<Rect> rects = generateEightRects(context, this);

        int rectIndex = getIntersectedRect((int) (touchPoint.x), (int) touchPoint.y, rects, Math.abs(minSize));

        System.out.println("ShapeLayer.getTouchRectIndex rectIndex " + rectIndex);

        if (rectIndex != -1) {
            setResizingType(rectIndex);
        }

        return rectIndex;
    }

    /**
     * Box from position plus base size times scale, truncated to int. A negative scale puts right
     * or bottom before left or top, which intersects allows for with min and max.
     */
    public Rect getRect() {
        return new Rect(state.getX(), state.getY(),
                (int) (state.getX() + (state.getWidth() * (state.getScaleX()))), (int) (state.getY() + (state.getHeight() * (state.getScaleY())))
        );
    }

    /**
     * Reports a hit when a 4 px square around the touch overlaps the shape's region, or when the
     * layer is selected and the touch is near a handle. On a hit it saves the touch as the
     * reference for the next move; for an unselected layer it also clears any handle
     * getTouchRectIndex just recorded, so the gesture drags.
     */
    @Override
    public boolean intersects(Context context, int x, int y) {
        Rect currentRect = getRect();

        int currentX = Math.min(currentRect.left, currentRect.right);
        int endX = Math.max(currentRect.left, currentRect.right);
        int currentY = Math.min(currentRect.top, currentRect.bottom);
        int endY = Math.max(currentRect.top, currentRect.bottom);


        Path path = this.getPath();

        // Clip from the canvas origin to the box's far corner; setPath keeps only the part of each
        // path inside it.
        Region region = new Region(0, 0, endX, endY);


        Region shapeRegion = new Region();
        shapeRegion.setPath(path, region);

        //Create region for checking touch event
        Region touchRegion = new Region();

        //Create rect to check touch point
        Path touchPath = new Path();
        touchPath.addRect(new RectF(x - 2, y - 2, x + 2, y + 2), Path.Direction.CW);

        touchRegion.setPath(touchPath, region);

        System.out.println("ShapeLayer.intersects x,y : " + x + "," + y + " ; getRect : " + getRect().toShortString());

        boolean collision = false;

        // quickReject is a cheap bounds test; op with INTERSECT then replaces shapeRegion with the
        // overlap and returns true only if that overlap is not empty.
        if (!shapeRegion.quickReject(touchRegion) && shapeRegion.op(touchRegion, Region.Op.INTERSECT)) {
            collision = true;
            System.out.println("ShapeLayer.intersects Collision TRUE ");
        } else {
            System.out.println("ShapeLayer.intersects Collision FALSE ");
        }


        Rect rect = getRect();

        int i = getTouchRectIndex(context, new PointF((float) x, (float) y), Math.min(rect.width(), rect.height()));

        // Handle hits only count for a selected layer; an unselected one must be hit on the shape
        // itself.
        if (collision || (i != -1 && state.isSelected())) {
            this.lastX = (float) x;
            this.lastY = (float) y;
            if (!state.isSelected()) {
                setResizingType(-1);
            }
            return true;
        }

        return false;
    }

    /**
     * Returns the index of the rect whose center is nearest the point, counting only centers
     * closer than a cut-off, or -1. The cut-off is the smaller of minRange / 4 and twice the first
     * rect's width: 10 px handles on a 200 by 100 box give min(25, 20) = 20 px. Expects a
     * non-empty list.
     */
    private int getIntersectedRect(int currentX, int currentY, List<Rect> rects, int minRange) {
        int intersectRectIndex = -1;
        double smallestDistance = Double.MAX_VALUE;

        int current = 0;

        int maxRadius = Math.max(rects.get(current).right, rects.get(current).left)
                - Math.min(rects.get(current).right, rects.get(current).left);
        maxRadius = maxRadius * 2;

        int squareRadius = Math.min(minRange / 4, maxRadius);

        for (int i = 0; i < rects.size(); i++) {
            Rect rect = rects.get(i);

            double currentDist = MathUtil.distance(rect.centerX(), rect.centerY(), currentX, currentY);

            if (currentDist < squareRadius && currentDist < smallestDistance) {
                intersectRectIndex = i;
                smallestDistance = currentDist;
            }
        }

        return intersectRectIndex;
    }

    /**
     * This overload draws nothing; shapes are drawn by the Context overload.
     */
    @Override
    public void customDraw(Canvas canvas, boolean hideSelection) {
        //Do nothing
    }

    /**
     * If no touch was recorded yet, the current point becomes the reference, so the first step
     * moves by zero.
     */
    @Override
    public void actionMove(float x, float y) {
        if (this.lastY == null || this.lastX == null) {
            this.lastY = y;
            this.lastX = x;
        }

        if (resizingType != -1) {
            actionResize(x, y);
        } else {
            privateMove(x, y);
        }
    }

    /**
     * Moves the top-left corner, truncated to int; size and scale stay as they are.
     */
    @Override
    public void setPosition(float x, float y) {
        this.state.setX((int) x);
        this.state.setY((int) y);
    }

    /**
     * Shifts the box by the rounded distance since the last touch, then makes this touch the
     * reference: a move from x 10.4 to 12.0 shifts x by 2.
     */
    private void privateMove(float x, float y) {
        int currentX = state.getX();
        int currentY = state.getY();

        int updateX = Math.round(x - lastX);
        int updateY = Math.round(y - lastY);

        state.setX(currentX + updateX);
        state.setY(currentY + updateY);

        this.lastX = x;
        this.lastY = y;
    }

    /**
     * The first call of a gesture only captures oldRect, leaving shape and reference point alone;
     * later calls turn the touch delta into new scales. Left and top handles move the origin by
     * the delta and scale so the far edge stays at oldRect's: base width 100, x 50, oldRect.right
     * 150 and a delta of -10 give x 40 and scaleX (150 - 40) / 100 = 1.1. The division is in
     * float, so a zero base size gives an infinite or NaN scale.
     */
    private void actionResize(float x, float y) {
        if (oldRect == null) {
            oldRect = getRect();
        } else {
            Rect newRect = getRect();

            float deltaX = x - lastX;
            float deltaY = y - lastY;

            float oldX = state.getX();
            float oldY = state.getY();

            float x1 = oldX + deltaX;
            float y1 = oldY + deltaY;

            float scaleXLeft = (oldRect.right - x1) / state.getWidth();
            float scaleYTop = (oldRect.bottom - y1) / state.getHeight();

            // Right and bottom handles grow the current edge by the delta: right 150, x 50 and
            // delta 10 give (160 - 50) / 100 = 1.1.
            float scaleXRight = (newRect.right + deltaX - oldX) / state.getWidth();
            float scaleYDown = (newRect.bottom + deltaY - oldY) / state.getHeight();

            switch (resizingType) {
                case RECT_INFERIOR_DIREITA: {
                    state.setScaleX(scaleXRight);
                    state.setScaleY(scaleYDown);
                    break;
                }

                case RECT_CENTRO_DIREITA: {
                    state.setScaleX(scaleXRight);
                    break;
                }

                case RECT_CENTRO_ESQUERDO: {
                    state.setX((int) x1);
                    state.setScaleX(scaleXLeft);
                    break;
                }

                case RECT_SUPERIOR_CENTRO: {
                    state.setY((int) y1);
                    state.setScaleY(scaleYTop);
                    break;
                }

                case RECT_INFERIOR_CENTRO: {
                    state.setScaleY(scaleYDown);
                    break;
                }

                case RECT_SUPERIOR_DIREITO: {
                    state.setScaleX(scaleXRight);
                    state.setY((int) y1);
                    state.setScaleY(scaleYTop);
                    break;
                }

                case RECT_SUPERIOR_ESQUERDO: {
                    state.setY((int) y1);
                    state.setScaleY(scaleYTop);
                    state.setX((int) x1);
                    state.setScaleX(scaleXLeft);
                    break;
                }

                case RECT_INFERIOR_ESQUERDO: {
                    state.setScaleY(scaleYDown);
                    state.setX((int) x1);
                    state.setScaleX(scaleXLeft);
                    break;
                }
            }

            // Updated only after a real resize step, so the first step's delta is measured from
            // the touch saved by intersects.
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * Ends the gesture: the next move drags unless intersects picks a handle again, and the next
     * resize captures a fresh oldRect. lastX and lastY are kept until the next hit replaces them.
     */
    @Override
    public void actionUp(float x, float y) {
        resizingType = -1;

        oldRect = null;
    }

    @Override
    public void unselect() {
        state.setSelected(false);
    }

    @Override
    public void select() {
        state.setSelected(true);
    }

    @Override
    public boolean isSelected() {
        return state.isSelected();
    }

    @Override
    public int getType() {
        return LayerTypes.LAYER_SHAPE;
    }

    /**
     * Sets the unscaled base size that getRect multiplies by scale and actionResize divides by.
     */
    public void setMeasuredSize(int width, int height) {
        state.setWidth(width);
        state.setHeight(height);
    }

    /**
     * Of the casting helpers only toStepShape returns this layer; this one throws and the emoji
     * and image ones return null.
     */
    @Override
    public TextLayer toStepText() {
        throw new RuntimeException("TextLayer.toStepText Tipo invalido");
    }

    @Override
    public EmojiLayer toStepEmoji() {
        return null;
    }

    @Override
    public ImageLayer toStepImage() {
        return null;
    }

    @Override
    public ShapeLayer toStepShape() {
        return this;
    }

}
