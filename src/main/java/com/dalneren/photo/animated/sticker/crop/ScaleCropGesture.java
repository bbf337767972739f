/*
 * Turns a stream of MotionEvents into a zoom factor and a translation for drawing an image under
 * pinch and drag gestures. onTouchEvent runs each event through getTouchEvent. The first
 * two-finger move after an ACTION_DOWN starts a pinch. Later moves multiply currentScale by the
 * ratio of successive finger spacings until ACTION_UP. Single-finger moves outside a pinch add to
 * postTranslation instead. The pinch focus is stored in unscaled image coordinates, and
 * getTranslatePoint turns it, plus the drag offset, into the offset to draw at; each call also
 * commits lastTranslation and lastScale, so it consumes the scale change made since the previous
 * call.
 */
package com.dalneren.photo.animated.sticker.crop;

import android.graphics.PointF;
import android.view.MotionEvent;

public class ScaleCropGesture{
	/////////////////////////////////////
	//////////// SCALE FIELDS ///////////
	///////////////////////////////////// 
    private boolean firstEvent = true;
    /**
     * True from the start of a pinch until ACTION_UP; while it is set, single-finger drags are
     * ignored.
     */
    private boolean scaleBegin = false;
    /**
     * Ratio of the latest finger spacing to the previous one; getParcialScaleFactor filters it
     * before use.
     */
    private double lastZooming = 1;

    /**
     * Offset from one-finger drags and from xTranslate/yTranslate, added on top of the zoom
     * translation but never folded into lastTranslation.
     */
    private PointF postTranslation = new PointF(0,0);
    
    /**
     * firstFocus holds the first pinch focus in screen coordinates and secondFocus holds later
     * ones in unscaled image coordinates; once secondFocus exists, getTranslatePoint scales around
     * it.
     */
    private PointF firstFocus = null;
    private PointF secondFocus = null;
    private PointF middlePoint = new PointF(0,0);
    
    /**
     * Scale already folded into lastTranslation; the gap between it and currentScale is applied by
     * the next getTranslatePoint.
     */
    private float lastScale = 1.0f;
    private float currentScale = 1.0f;
    private float minScale = 0.2f;
    private float AJUSTE_ZOOM_OUT = 0.001f;
    private float SCALE_STEP = 0.2f;
    private PointF lastTranslation;
	private double distBetweenFingers;
	private SCALE_TYPE lastScaleType = SCALE_TYPE.NONE;
	private PointF touchPoint = new PointF(0,0);
	/**
	 * Set by ACTION_DOWN and cleared when a pinch starts, so a pinch can begin at most once per
	 * ACTION_DOWN.
	 */
	private boolean actionDownRequested = false;
    
    public enum SCALE_TYPE{
    	NONE,
    	ZOOM_EQUAL,
    	ZOOM_MORE,
    	ZOOM_LESS
    }
	
	public void setMiddlePoint(int x, int y){
		middlePoint.x = x;
		middlePoint.y = y;
	}

	public void zoomOriginal(){
		currentScale = 1;
		lastScale = 1;
		lastTranslation = new PointF(0,0);
		postTranslation = new PointF(0,0);
	}
	
    public PointF getTranslatePoint(){
        if(firstFocus == null){
            firstFocus = new PointF(0,0);
        }
    	
		PointF result = new PointF(0, 0);
		if(secondFocus != null) {
			result.x = lastTranslation.x;
			result.y = lastTranslation.y;

			// Example: with lastScale 1.0 and currentScale 1.1 the factor is 1.1, and a focus at
			// (100,50) adds (-10,-5), which keeps that point where it was on screen.
			float scaleRelativo = (currentScale-lastScale)+1;

			float newX = secondFocus.x - secondFocus.x * scaleRelativo;
			float newY = secondFocus.y - secondFocus.y * scaleRelativo;
			result.x += newX;
			result.y += newY;
		}else{
			// no previous focus yet: scale around the first focus point
			result.x = firstFocus.x - firstFocus.x*currentScale;
			// Example: a focus at (100,50) at scale 2 gives (-100,-50), and 100*2-100 = 100, so
			// the focus stays fixed.
			result.y = firstFocus.y - firstFocus.y*currentScale;
		}

		// Committing here means a second call with no scale change adds nothing and returns the
		// same point.
		lastTranslation = new PointF(result.x, result.y);
		lastScale = currentScale;

		return new PointF(lastTranslation.x + postTranslation.x, lastTranslation.y + postTranslation.y);

    }
    
    private void actionDown(MotionEvent event){
		scaleBegin = true;
		// focus is the midpoint between the two fingers
		updateFocus((event.getX(1) + event.getX(0)) / 2, ((event.getY(1) + event.getY(0)) / 2));
    }
    

	 public void updateFocus(float x, float y){
		 if(firstFocus == null){
        	 firstFocus = new PointF(x,y);
         } else {
        	 if(secondFocus != null){
        		 firstFocus = secondFocus;
        	 }
        	 // This call also commits any pending scale change before the new focus is measured.
        	 PointF translate = getTranslatePoint();
             // Maps the screen focus back through the current offset and scale: x 200, offset -100
             // and scale 2 give 150.
             float newX = (x-translate.x)/currentScale;
             float newY = (y-translate.y)/currentScale;
             secondFocus = new PointF(newX, newY);
         }
	 }
	 
    public SCALE_TYPE onTouchEvent(MotionEvent event){
    	// single finger drags the image while no scaling is in progress
		lastScaleType = getTouchEvent(event);
		if(!scaleBegin && event.getPointerCount() == 1)
			moveTo(event);
    	return lastScaleType;
    }
    
    private void moveTo(MotionEvent event){
    	float dx, dy, x, y;
		x = event.getX();
		y = event.getY();

		// ACTION_DOWN only records the anchor, so the first move after it cannot jump by the
		// distance from an older touch.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			System.out.println("ScaleCropGesture.onTouchEvent touch down : "+x+","+y);
			touchPoint.x = x;
			touchPoint.y = y;
		}else if (event.getAction()==MotionEvent.ACTION_MOVE) {
			dx = x - touchPoint.x;
			dy = y - touchPoint.y;

			postTranslation.x += dx;
			postTranslation.y += dy;

			touchPoint.x = x;
			touchPoint.y = y;
		}

    }
    
    private SCALE_TYPE getTouchEvent(MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			actionDownRequested = true;
		} else if(event.getAction() == MotionEvent.ACTION_MOVE){
			
			if(!scaleBegin && event.getPointerCount() > 1){
				// second finger arrived: start scaling
				if (actionDownRequested) {
					System.out.println("ScaleCropGesture.onTouchEvent tratando action_dowm");
					actionDown(event);
					actionDownRequested = false;
				}
				return SCALE_TYPE.ZOOM_EQUAL;
			} else if (scaleBegin && event.getPointerCount() != 2) {
				return SCALE_TYPE.ZOOM_EQUAL;
			}
			else if(scaleBegin && event.getPointerCount() == 2) {
				if(firstEvent){
					firstEvent = false;
					distBetweenFingers = spacing(event);
					return SCALE_TYPE.ZOOM_EQUAL;
				}
				
				// The skipped first move of a pinch records the spacing that the next ratio starts
				// from. Spacing 110 after 100 is accepted as 1.1; 120 after 100 (1.2) is dropped.
				double lastDistance = distBetweenFingers;
				double distanciaTeste = spacing(event);
				distBetweenFingers = distanciaTeste;
				lastZooming = distanciaTeste/lastDistance;
				
				currentScale *= getParcialScaleFactor();
				// When the product falls to minScale or below, zoomOriginal resets scale and
				// offsets to identity and NONE is reported; the focus points are kept.
				if(currentScale <= minScale) {
	        		zoomOriginal();
	        		return SCALE_TYPE.NONE;
				}

				// Direction comes from the raw spacing, so a rejected step such as 1.2 still
				// reports ZOOM_MORE although the scale did not change.
				if(lastDistance < distanciaTeste){
					return SCALE_TYPE.ZOOM_MORE;
				}
				return SCALE_TYPE.ZOOM_LESS;
			} 
			
		}
		else if(event.getAction() == MotionEvent.ACTION_UP && scaleBegin){
			// Re-arming firstEvent makes the next pinch record its own starting spacing.
			scaleBegin = false;
			firstEvent = true; 
			return SCALE_TYPE.NONE;
		}

		return SCALE_TYPE.NONE;
    }
    
	////////// UTILS FUNCTIONS ////////

    private double spacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so at least two pointers are needed; the only caller
        // reaches it with exactly two.
        double x = event.getX(1) - event.getX(0);
        double y = event.getY(1) - event.getY(0);
        return Math.sqrt(x * x + y * y);
    }
	
    // ignores zoom steps outside the 0.9..1.1 range
    public double getParcialScaleFactor(){
        return ((lastZooming > 0.9f) && (lastZooming <= 1.1f)) ? lastZooming : 1f;
    }
	
    public void setTotalScaleFactor(float totalScaleFactor) {
   		// Only currentScale is set, so the next getTranslatePoint applies the difference from
   		// lastScale as a zoom step around the focus.
   		this.currentScale = totalScaleFactor;
    }
    
    public float getTotalScaleFactor(){
    	return currentScale;
    }
    
    public void xTranslate(int factor){
        postTranslation.x += factor;
    }
    
    public void yTranslate(int factor){
        postTranslation.y += factor;
    }

    public PointF getPostTranslation() {
		// Returns the live field, so changes made to the returned point move the image.
		return postTranslation;
	}
}
