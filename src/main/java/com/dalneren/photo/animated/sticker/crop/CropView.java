/*
 * Shows a Layer's bitmap, fitted and centred on the canvas through the transform held by a
 * ScaleCropGesture, and draws a crop rectangle over it with a dimmed outside, a thirds grid and
 * eight drag handles. On ACTION_DOWN the touch is hit-tested against the handles. While a handle
 * is dragged, scaleTo grows novaLargura/novaAltura, and onDraw turns them into new edges, keeping
 * the opposite side in place. Touches that miss the handles, and multi-pointer touches, go to the
 * gesture for pan and zoom. getCropRect maps the on-screen rectangle back into bitmap pixels by
 * undoing that translation and scale. The edges start as null and are set lazily on the first
 * onDraw that has a bitmap, so setImageBitmap must come first and handle drags only work after
 * that draw.
 */
package com.dalneren.photo.animated.sticker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.crop.util.Layer;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;

public class CropView extends View {

    /**
     * Margin, in dp, subtracted from the canvas size before the bitmap is fitted in ajustarBmp.
     */
    private final int FOLGA_BITMAP_DP = 20;
    /**
     * Half the side of the square hit zone around each handle, in dp.
     */
    private final int FOLGA_CORNER_DP = 45;

    private ScaleCropGesture gesture;
    private Paint paint;
    private Bitmap bmp;
    /**
     * Last pointer position; scaleTo measures each move from here and then overwrites it, so
     * deltas are per event, not per drag.
     */
    private PointF touchPoint = new PointF(0,0);

    private Paint squarePaint;
    private Paint rightSquarePaint;
    private Paint internalLinePaint;
    private Paint outsideSquarePaint;
    private ScaleAnimation scaleAnimation;
    private Float alturaRetangulo = null;

    /**
     * Crop rectangle edges in view pixels, the same space as touch coordinates; all four stay null
     * until onDraw first runs with a bitmap.
     */
    private Integer left = null;
    private Integer top  = null;
    private Integer right = null;
    private Integer bottom = null;
    private Float paddingHorizontal;
    private Float paddingVertical;
    /**
     * Width and height of the crop rectangle during a handle drag: seeded from the edges on
     * ACTION_DOWN, changed by scaleTo, applied to the edges by onDraw.
     */
    private float novaLargura;
    private float novaAltura;
    /**
     * Set by setImageBitmap so the next onDraw refits the bitmap once the canvas size is known.
     */
    private boolean ajustarBitmap = false;

    private Layer layer;


    public CropView(Context context) {
        super(context);
        init();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each edge minus the translation, divided by the total scale, gives bitmap pixels; e.g.
     * translate x 40, scale 0.5, left 140 gives (140-40)/0.5 = 200. Needs the edges and bmp set,
     * since unboxing a null Integer throws NullPointerException.
     */
    public Rect getCropRect(){
        float x = gesture.getTranslatePoint().x;
        float y = gesture.getTranslatePoint().y;

        double scale = gesture.getTotalScaleFactor();

        System.out.println("CropView.getCropRect getTranslatePoint : "+gesture.getTranslatePoint() + " scale : "+scale);

        Rect rect = new Rect();
        rect.left = (int)( (left-x)/scale);
        rect.right = (int) ((right-x)/scale);


        rect.top = (int) ((top - y)/scale);
        rect.bottom = (int) ((bottom-y)/scale);

        // The crop rectangle can reach past the displayed image, so the result is clamped to the
        // bitmap's bounds.
        rect.left = Math.max(0, rect.left);
        rect.top  = Math.max(0, rect.top);

        rect.right = Math.min(bmp.getWidth(),rect.right);
        rect.bottom = Math.min(bmp.getHeight(),rect.bottom);

        System.out.println("CropView.getCropRect x : " +rect.left +" ; y "+rect.top + " size : "+rect.width() +" x "+rect.height());

        System.out.println("CropView.getCurrentBitmapInfo BITMAP : "+bmp.getWidth() +" x "+ bmp.getHeight());

        return rect;
    }

    private void init(){
        this.paint = new Paint();
        int strokeWidth = (int)ActivityHelper.getDp(getResources(), 2f);

        this.gesture = new ScaleCropGesture();

        this.squarePaint = new Paint();
        this.squarePaint.setStyle(Paint.Style.STROKE);
        this.squarePaint.setColor(Color.WHITE);
        this.squarePaint.setStrokeWidth(strokeWidth);

        this.rightSquarePaint = new Paint();
        this.rightSquarePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.rightSquarePaint.setStrokeWidth(strokeWidth);
        this.rightSquarePaint.setColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));

        this.internalLinePaint = new Paint();
        this.internalLinePaint.setStyle(Paint.Style.FILL);
        this.internalLinePaint.setColor(Color.WHITE);

        this.outsideSquarePaint = new Paint();
        this.outsideSquarePaint.setStyle(Paint.Style.FILL);
        this.outsideSquarePaint.setColor(Color.BLACK);
        this.outsideSquarePaint.setAlpha(127);

        System.out.println("CropView.init");
    }

    public Layer getLayer() {
        return layer;
    }

    /**
     * The crop edges are not reset here; only the bitmap fit is redone on the next draw.
     */
    public void setImageBitmap(final Layer layer) {
        this.layer = layer;
        bmp = layer.getBmp();

        if( this.bmp != null){
            System.out.println("CropView.setImageBitmap bitmap : "+bmp.getWidth() +" x "+ bmp.getHeight());
        }

        this.ajustarBitmap = true;
        this.invalidate();
    }

    /**
     * Fit scale is the smaller of the two ratios, so the whole bitmap fits inside the margin, and
     * the leftover space is split evenly to centre it. E.g. canvas 1080x1920, margin 60 px, bitmap
     * 2040x1000: ratios 0.5 and 1.86, scale 0.5, left (1080-1020)/2 = 30, top (1920-500)/2 = 710.
     */
    private void ajustarBmp(Canvas canvas) {

        float folga = ActivityHelper.getDp(getResources(), (float)FOLGA_BITMAP_DP);
        float larguraDisponivel = canvas.getWidth() - folga;
        float alturaDisponivel = canvas.getHeight() - folga;

        float ratioX = larguraDisponivel / bmp.getWidth();
        float ratioY = alturaDisponivel / bmp.getHeight();
        float scale = Math.min(ratioX, ratioY);

        float left = (canvas.getWidth() - (scale * bmp.getWidth())) / 2;
        float top = (canvas.getHeight() - (scale * bmp.getHeight())) / 2;

        // Hands the fit to the gesture, whose translate point and scale both onDraw and
        // getCropRect read.
        this.gesture.setTotalScaleFactor(scale);
        this.gesture.xTranslate((int) left);
        this.gesture.yTranslate((int) top);

        // Cleared so later draws keep the user's pan and zoom instead of refitting.
        this.ajustarBitmap = false;

        this.invalidate();
    }

    /**
     * Handle hit-testing and resizing only run once the edges exist; before that,
     * currentInterception stays NONE and every event goes to the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(hasSpaceReferences()){
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();

                // The handle chosen here drives every MOVE of this drag.
                currentInterception = getInterseptedCorner(event.getX(), event.getY());

                // Starts the size tracking from the current rectangle, so scaleTo only adds the
                // deltas of this drag.
                novaLargura = right-left;
                novaAltura = bottom-top;

                System.out.println("CropView.onTouchEvent nova acao : "+currentInterception);


            }else if(event.getAction() == MotionEvent.ACTION_MOVE){

                if(currentInterception != INTERCECAO.NONE ){
                    scaleTo(event.getX(), event.getY());
                }
            }else if(event.getAction() == MotionEvent.ACTION_UP){

                System.out.println("CropView.onTouchEvent current action : "+currentInterception);


                if(currentInterception != INTERCECAO.NONE ){

                    float larguraFinal = right-left;

                    float novaEscala =  larguraFinal / novaLargura;

                    // keep the edge opposite to the dragged handle fixed
                    if(currentInterception == INTERCECAO.BOTTOM_RIGHT){
                        this.gesture.updateFocus(left, top);
                    }else if(currentInterception == INTERCECAO.BOTTOM_LEFT){
                        this.gesture.updateFocus(right, top);
                    }else if(currentInterception == INTERCECAO.RIGHT_TOP){
                        this.gesture.updateFocus(left, bottom);
                    }else if(currentInterception == INTERCECAO.TOP_LEFT){
                        this.gesture.updateFocus(right, bottom);
                    }else if(currentInterception == INTERCECAO.MIDDLE_RIGHT){
                        // Side handles use the midpoint of the opposite side as the focus.
                        this.gesture.updateFocus(left, top + (bottom-top )/2 );
                    }else if(currentInterception == INTERCECAO.MIDDLE_LEFT){
                        this.gesture.updateFocus(right, top + (bottom-top )/2 );
                    }else if(currentInterception == INTERCECAO.MIDDLE_TOP){
                        this.gesture.updateFocus(left + (right-left )/2, bottom );
                    }else if(currentInterception == INTERCECAO.MIDDLE_BOTTOM){
                        this.gesture.updateFocus(left + (right-left )/2, top );
                    }

                    System.out.println("CropView.onTouchEvent altura final seria : "+novaEscala );

                }
            }
        }

        // A single-finger handle drag is kept from the gesture, so the image doesn't pan under the
        // handle. currentInterception is not cleared on ACTION_UP, so onDraw keeps deriving edges
        // from the tracked size until the next ACTION_DOWN hit-tests again.
        if(currentInterception == INTERCECAO.NONE || event.getPointerCount() > 1 ) {
            this.gesture.onTouchEvent(event);
        }
        this.invalidate();
        // Returning true keeps the rest of the event stream coming to this view after ACTION_DOWN.
        return true;
    }

    /**
     * Signs depend on which side moves: dragging a right or bottom handle outward adds dx or dy, a
     * left or top one subtracts. E.g. TOP_LEFT moved by dx -20, dy -10 grows the width by 20 and
     * the height by 10.
     */
    protected void scaleTo(float x, float y){

        float dx = x - touchPoint.x;
        float dy = y - touchPoint.y;

        if(currentInterception == INTERCECAO.BOTTOM_RIGHT){
            novaLargura = novaLargura + dx;
            novaAltura = novaAltura + dy;

        }else if(currentInterception == INTERCECAO.RIGHT_TOP){

            novaLargura = novaLargura + dx;
            novaAltura = novaAltura + (-dy);

        }else if(currentInterception == INTERCECAO.BOTTOM_LEFT){

            novaLargura = novaLargura + (-dx);
            novaAltura = novaAltura + (dy);

        }else if(currentInterception == INTERCECAO.TOP_LEFT){

            novaLargura = novaLargura + (-dx);
            novaAltura = novaAltura + (-dy);
        }else if(currentInterception == INTERCECAO.MIDDLE_LEFT){

            novaLargura = novaLargura + (-dx);
        }else if(currentInterception == INTERCECAO.MIDDLE_RIGHT){

            novaLargura = novaLargura + (dx);

        }else if(currentInterception == INTERCECAO.MIDDLE_TOP){
            novaAltura = novaAltura + (-dy);

        }else if(currentInterception == INTERCECAO.MIDDLE_BOTTOM){
            novaAltura = novaAltura + (dy);
        }

        this.touchPoint.x = x;
        this.touchPoint.y = y;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Computed once, at the first draw when the view is measured: 10% of the smaller side;
        // e.g. 1080x1920 gives 108 horizontal and 216 vertical, as heights over 320 double it.
        if( paddingHorizontal == null) {
            paddingHorizontal = (float) Math.min(getMeasuredWidth() * 0.1, getMeasuredHeight() * 0.1);

            System.out.println("CropView.onDraw altura da tela : "+getMeasuredHeight());
            if( getMeasuredHeight() <= 320){
                paddingVertical = paddingHorizontal;
            }else{
                paddingVertical = paddingHorizontal * 2;
            }


        }

        // save/restore keeps the gesture transform on the bitmap only; the overlay below is drawn
        // in plain view coordinates, matching the edges and touch points.
        canvas.save();
        if( gesture != null) {
            PointF point = gesture.getTranslatePoint();

            canvas.translate(point.x, point.y);
            canvas.scale(gesture.getTotalScaleFactor(), gesture.getTotalScaleFactor());
            gesture.setMiddlePoint( getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        }

        if( bmp != null)
            canvas.drawBitmap(bmp, 0,0, paint);

        canvas.restore();

        if( bmp != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            if( alturaRetangulo == null)
                alturaRetangulo = getMeasuredWidth() - 2 * paddingHorizontal ;


            // This frame's bitmap was already drawn with the old transform; ajustarBmp
            // invalidates, so the next frame shows the fit.
            if( this.ajustarBitmap && bmp != null)
                ajustarBmp(canvas);

            // The first crop rectangle sits 50 units inside each side of the displayed bitmap;
            // e.g. translate x 30, scale 0.5, width 2040, inset 150 gives left 180 and right
            // 180+1020-300 = 900.
            if( top == null) {


                int folgaBmpY = ActivityHelper.getDpInt(getResources(), 50);
                 left = (int) this.gesture.getTranslatePoint().x + folgaBmpY;
                 top = (int) this.gesture.getPostTranslation().y + folgaBmpY;
                 right = (int)(left + bmp.getWidth() * gesture.getTotalScaleFactor()) - 2 * folgaBmpY;
                 bottom = (int)(top + bmp.getHeight() * gesture.getTotalScaleFactor()) - 2 * folgaBmpY;
            }

            // Rebuilds the moving edges from the tracked size, anchored on the edges opposite the
            // handle; e.g. BOTTOM_LEFT with right 900 and novaLargura 700 gives left 200.
            if( currentInterception != INTERCECAO.NONE ){

                if(currentInterception == INTERCECAO.BOTTOM_LEFT){
                    left = (int)(right - novaLargura);
                    bottom = (int)(top + novaAltura);
                }else if(currentInterception == INTERCECAO.BOTTOM_RIGHT){
                    right = (int)(left + novaLargura);
                    bottom = (int)(top + novaAltura);
                }else if(currentInterception == INTERCECAO.RIGHT_TOP){
                    right = (int)(left + novaLargura);
                    top = (int)(bottom - novaAltura);
                }else if(currentInterception == INTERCECAO.TOP_LEFT){
                    top = (int)(bottom - novaAltura);
                    left = (int)(right - novaLargura);
                }else if(currentInterception == INTERCECAO.MIDDLE_LEFT){
                    left = (int)(right - novaLargura);
                }else if(currentInterception == INTERCECAO.MIDDLE_RIGHT){
                    right = (int)(left + novaLargura);
                }else if(currentInterception == INTERCECAO.MIDDLE_TOP){
                    top = (int)(bottom - novaAltura);
                }else if(currentInterception == INTERCECAO.MIDDLE_BOTTOM){
                    bottom = (int)(top + novaAltura);
                }

                // The floor of 10 is applied after the edges were set, so it takes effect from the
                // next frame.
                if( novaLargura < 10){
                    novaLargura = 10;
                }

                if( novaAltura < 10){
                    novaAltura = 10;
                }
            }


            // Four dim bands (a strip above, full-height columns left and right, a strip below)
            // cover everything outside the crop rectangle without overlapping.
            canvas.drawRect( left , 0, right, top, this.outsideSquarePaint);
            canvas.drawRect( 0 , 0, left, height, this.outsideSquarePaint);
            canvas.drawRect( right  , 0, width, height, this.outsideSquarePaint);
            canvas.drawRect( left , bottom, right, height, this.outsideSquarePaint);




            // Grid first, then border and handles, so those draw on top of it.
            drawInsideRects(canvas, left, top, right, bottom);


            canvas.drawRect( left, top, right, bottom, this.squarePaint);
            drawCorners(canvas, left, top, right, bottom);

        }else{
            System.out.println("CropView.onDraw sem bitmap ainda");
        }

     }

    /**
     * Stroked circle of radius 10 px; a new Paint is made on every call.
     */
    private void drawCircle( Canvas canvas , float x , float y , int color){
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        canvas.drawCircle( x, y , 10f , paint );
    }


    /**
     * Thirds grid: lines at 33% and 66% of the width and height, each a filled rectangle one
     * thickness wide; e.g. width 720 gives offsets 237 and 475 from left.
     */
    private void drawInsideRects(Canvas canvas, int left, int top, int right, int bottom) {
        int thickness = ActivityHelper.getDpInt(getResources(), 1);

        int verticalRegulaPercentual = (int)((right - left) * 0.33f);
        int verticalRegulaPercentual2 = (int)((right- left) * 0.66f);

        int regulaVertical1 = left + verticalRegulaPercentual;
        int regulaVertical2 = left + verticalRegulaPercentual2;

        int myAlturaRetangulo = bottom - top;
        int horizontalRegulaPercentual = (int)(myAlturaRetangulo * 0.33f);
        int horizontalRegulaPercentual2 = (int)(myAlturaRetangulo * 0.66f);

        int regulaHorizontal = top + horizontalRegulaPercentual;
        int regulaHorizontal2 = top + horizontalRegulaPercentual2;


        canvas.drawRect( regulaVertical1 , top, regulaVertical1 + thickness , bottom, this.internalLinePaint);
        canvas.drawRect( regulaVertical2 , top, regulaVertical2 + thickness , bottom, this.internalLinePaint);

        canvas.drawRect( left , regulaHorizontal, right , regulaHorizontal + thickness, this.internalLinePaint);
        canvas.drawRect( left , regulaHorizontal2, right , regulaHorizontal2 + thickness, this.internalLinePaint);

    }

    /**
     * Which handle a drag holds; NONE means the touch goes to pan and zoom.
     */
    private enum INTERCECAO{
        TOP_LEFT,
        RIGHT_TOP,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        MIDDLE_RIGHT,
        MIDDLE_LEFT ,
        MIDDLE_TOP ,
        MIDDLE_BOTTOM,
        NONE
    }

    private INTERCECAO currentInterception = INTERCECAO.NONE;

    /**
     * True once onDraw has set up the crop rectangle.
     */
    private boolean hasSpaceReferences(){
        return top != null && left != null && bottom != null && right != null;
    }

    /**
     * Builds a square of side 2*folgaDp around each handle and tests the touch as a zero-size
     * rectangle. RectF.intersect only succeeds when the point lies strictly inside a zone, and
     * leaves the point as it is, so each test uses the same point. Zones overlap when the
     * rectangle is small, and then the first match wins: side-right and side-left, then the
     * corners, then top and bottom middle.
     */
    private INTERCECAO getInterseptedCorner(float x, float y){

        INTERCECAO intercecaoScale =INTERCECAO.NONE;
        int folgaDp = ActivityHelper.getDpInt(getResources(), (float)FOLGA_CORNER_DP);


        if(hasSpaceReferences()){
            RectF rectTopLeft = new RectF(left - folgaDp, top - folgaDp ,left + folgaDp , top + folgaDp);
            RectF rectTopRight = new RectF(right - folgaDp, top - folgaDp ,right + folgaDp , top + folgaDp);
            RectF rectBottomLeft = new RectF(left - folgaDp, bottom - folgaDp ,left + folgaDp , bottom + folgaDp);
            RectF rectBottomRight = new RectF(right - folgaDp, bottom - folgaDp ,right + folgaDp , bottom + folgaDp);

            int middleX = left +(right - left ) /2;
            int middleY = top + (bottom - top ) /2;

            int sideTop = middleY - folgaDp;
            int sideBottom = middleY + folgaDp;

            RectF rectMiddleRight = new RectF(right - folgaDp, sideTop ,right + folgaDp ,sideBottom );
            RectF rectMiddleLeft = new RectF(left - folgaDp, sideTop ,left + folgaDp , sideBottom );
            RectF rectMiddleTop = new RectF(middleX - folgaDp, top - folgaDp ,middleX + folgaDp , top + folgaDp);
            RectF rectMiddleBottom =  new RectF(middleX - folgaDp, bottom - folgaDp ,middleX + folgaDp , bottom + folgaDp);

            RectF rect = new RectF(x,y ,x ,y);
            if( rect.intersect( rectMiddleRight)){
                intercecaoScale = INTERCECAO.MIDDLE_RIGHT;
            }else if( rect.intersect( rectMiddleLeft)){
                intercecaoScale = INTERCECAO.MIDDLE_LEFT;
            }else if( rect.intersect( rectTopLeft)){
                intercecaoScale = INTERCECAO.TOP_LEFT;
            }else if( rect.intersect( rectTopRight)){
                intercecaoScale = INTERCECAO.RIGHT_TOP;
            }else if( rect.intersect( rectBottomLeft)){
                intercecaoScale = INTERCECAO.BOTTOM_LEFT;
            }else if( rect.intersect( rectBottomRight)){
                intercecaoScale = INTERCECAO.BOTTOM_RIGHT;
            }else if( rect.intersect( rectMiddleTop)){
                intercecaoScale = INTERCECAO.MIDDLE_TOP;
            }else if( rect.intersect( rectMiddleBottom)){
                intercecaoScale = INTERCECAO.MIDDLE_BOTTOM;
            }
        }

        return intercecaoScale;

    }

    /**
     * Draws L-shaped marks barLength long and folga thick at the four corners, plus short bars
     * centred on each side's midpoint, matching the hit zones in getInterseptedCorner.
     */
    private void drawCorners(Canvas canvas, int left, int top, int right, int bottom) {

        float barLength = (float)ActivityHelper.getDpInt(getResources(), 26);
        int folga = ActivityHelper.getDpInt(getResources(), 6);

        int padEdgeW = (int) barLength / 2;

        canvas.drawRect( left, top , left + (int)barLength , top + folga, this.rightSquarePaint);

        // draw the vertical line
        canvas.drawRect( left, top, left + folga, top + (int)barLength, this.rightSquarePaint);

        int middleX = left + (right - left ) /2;
        int middleY = top + (bottom - top ) /2;

        int startX = middleX - padEdgeW;
        int endX = middleX + padEdgeW;
        canvas.drawRect( startX, top , endX , top + folga, this.rightSquarePaint);
        canvas.drawRect( startX, bottom - folga , endX , bottom, this.rightSquarePaint);

        canvas.drawRect( right - (int)barLength , top , right , top + folga, this.rightSquarePaint);
        canvas.drawRect( right - folga, top , right , top + (int)barLength, this.rightSquarePaint);


        // draw medio esquerda

        startX = middleY - padEdgeW;
        endX = middleY + padEdgeW;
        // Here startX and endX hold y bounds centred on middleY for the left and right side bars.
        canvas.drawRect( left, startX, left + folga , endX, this.rightSquarePaint);

        canvas.drawRect( right - folga, startX, right , endX, this.rightSquarePaint);

        // inferior
        canvas.drawRect( left, bottom - folga, left + ((int)barLength) , bottom + folga - folga, this.rightSquarePaint);
        // Vertical arm of the bottom-left L stops at bottom - folga, where the horizontal arm
        // starts.
        canvas.drawRect( left,  bottom - (int)barLength, left + folga , bottom - folga, this.rightSquarePaint);

        canvas.drawRect( right - ((int)barLength) , bottom - folga, right , bottom, this.rightSquarePaint);
        canvas.drawRect( right - folga, bottom - ((int)barLength), right , bottom, this.rightSquarePaint);

    }





}
