/*
 * Represents one bitmap layer of a sticker editor. It draws the bitmap with its stored position,
 * scale, flip, rotation, opacity and color adjustments, and frames it with a dashed border when
 * selected. It also turns touches into moves, handle resizes or eraser strokes. Persistent values
 * live in an ImageLayerState, which is the only thing written to a Parcel; the bitmap, eraser
 * effect and drag bookkeeping stay in memory. A drag runs intersects, which records the touch and
 * may pick a handle into resizingType, then moves that resize or translate from the last stored
 * touch, then actionUp, which clears the resize anchor.
 */
package com.dalneren.photo.animated.sticker.model.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomEraserOptions;
import com.dalneren.photo.animated.sticker.model.ImageLayerState;
import com.dalneren.photo.animated.sticker.model.LayerTypes;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.util.HueUtil;
import com.dalneren.photo.animated.sticker.util.MathUtil;
import com.dalneren.photo.animated.sticker.view.EraserEffect;

import java.util.ArrayList;
import java.util.List;

public class ImageLayer implements GenericLayer {

	/**
	 * Parcel round trips go through the protected constructor, which reads back only the state.
	 */
	public static final Parcelable.Creator<ImageLayer> CREATOR = new Parcelable.Creator<ImageLayer>() {
		public ImageLayer createFromParcel(Parcel in) {
			return new ImageLayer(in);
		}

		public ImageLayer[] newArray(int size) {
			return new ImageLayer[size];
		}
	};

	/**
	 * Resolved once from the first Context passed to customDraw and shared by every image layer.
	 */
	private transient static Integer selectedColor;


	/**
	 * Handle indices in the order generateEightRects builds them; actionResize switches on these
	 * to decide which edges move.
	 */
	private transient static final int RECT_SUPERIOR_ESQUERDO = 0;
	private transient static final int RECT_SUPERIOR_CENTRO = 1;
	private transient static final int RECT_SUPERIOR_DIREITO = 2;
	private transient static final int RECT_CENTRO_DIREITA = 3;
	private transient static final int RECT_INFERIOR_DIREITA = 4;
	private transient static final int RECT_INFERIOR_CENTRO = 5;
	private transient static final int RECT_INFERIOR_ESQUERDA = 6;
	private transient static final int RECT_CENTRO_ESQUERDA = 7;

	/**
	 * Outset of the selection frame, computed once on first draw as five times getOneDp and shared
	 * across instances.
	 */
	private transient static int SPACING = 0;

	private transient static Float oneDp = null;
	/**
	 * Not parcelled; after unparcelling it is null and must be set through setBmp before
	 * customDraw, getRect, intersects or any resize.
	 */
	private transient Bitmap bmp;

	/**
	 * -1 means a drag translates the layer; 0 to 7 means it resizes from that handle.
	 */
	private transient int resizingType = -1;
	/**
	 * Last touch position used to compute drag deltas; null until a touch is recorded.
	 */
	private transient Float lastX = null;
	private transient Float lastY = null;
	/**
	 * Bounds captured on the first move of a resize gesture; left and top handles scale against
	 * its right and bottom edges until actionUp clears it.
	 */
	private transient Rect oldRect = null;

	private ImageLayerState state;

	/**
	 * Non-null only while eraser mode is on; onTouchEvent then routes moves to it instead of
	 * moving or resizing.
	 */
	private EraserEffect eraserEffect = null;

	public ImageLayer() {
		this.state = new ImageLayerState();
	}

	/**
	 * Only the state is restored; bmp, eraserEffect and touch bookkeeping start empty.
	 */
	protected ImageLayer(Parcel in) {
		this.state = in.readParcelable(ImageLayerState.class.getClassLoader());
	}

	public void setState(ImageLayerState state) {
		this.state = state;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}

	public EraserEffect getEraserEffect() {
		return eraserEffect;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setSourceUri(Uri sourceUri) {
		this.state.sourceUri = sourceUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(state, flags);
	}

	@Override
	public void customDraw(Context context, Canvas canvas, boolean selected) {
		if (selectedColor == null) {
			selectedColor = ContextCompat.getColor(context, R.color.selectedColor);
		}

		final Paint paint = new Paint();
		paint.setAlpha(state.getAlpha());

		// Save and restore bracket the rotation so it does not leak into later layers drawn on the
		// same canvas.
		canvas.save();

		Matrix matrix = new Matrix();
		// preTranslate runs before preScale on each point, so x maps to width minus x, mirroring
		// the bitmap within its own width before scale and position are applied.
		if (state.isFlip())  {
			matrix.preScale(-1.0f, 1.0f);
			matrix.preTranslate(-getBmp().getWidth(),0);
		}
		matrix.postScale(state.getScaleX(), state.getScaleY());
		matrix.postTranslate(state.getX(), state.getY());

		Rect rect = getRect();
		// Rotation is about the center of the unrotated bounds, so the image and its selection
		// frame turn together.
		canvas.rotate(state.getRotate(), rect.centerX(), rect.centerY());

		// Default hue, saturation and lightness skip the color pipeline and its per-draw bitmap
		// allocation.
		if (state.getHue() == ImageLayerState.DEFAULT_HUE && state.getSaturation() == ImageLayerState.DEFAULT_SATURATION && state.getLightness() == ImageLayerState.DEFAULT_LIGHTNESS) {
			canvas.drawBitmap(getBmp(), matrix, paint);
		}
		else {
			float value = state.getHue() - ImageLayerState.DEFAULT_HUE;

			Paint paintCM = new Paint();
			ColorMatrix matrixBrilho = new ColorMatrix();

			// Each RGB channel is multiplied by brightness and gets brightness added as an offset;
			// alpha passes through unchanged.
			float brightness = state.getLightness() / 100;
			float[] array = {
					brightness, 0, 0, 0, brightness,
					0, brightness, 0, 0, brightness,
					0, 0, brightness, 0, brightness,
					0, 0, 0, 1, 0,
			};

			// Saturation is applied first, the brightness matrix is concatenated after it, and the
			// hue shift by the difference from the default hue is applied last through HueUtil.
			matrixBrilho.setSaturation(state.getSaturation() / 100);
			matrixBrilho.postConcat(new ColorMatrix(array));

			HueUtil.adjustHue(matrixBrilho, value);

			paintCM.setColorFilter(new ColorMatrixColorFilter(matrixBrilho));
			// The filtered copy is rebuilt on every draw at the bitmap's own size, then placed
			// with the same flip, scale and translate matrix as the plain path.
			Bitmap destination = Bitmap.createBitmap(getBmp().getWidth(), getBmp().getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvasCM = new Canvas(destination);
			canvasCM.drawBitmap(getBmp(), new Matrix(), paintCM);

			state.changed = false;
			if (canvas == null || destination == null) {
				System.out.println("ImageLayer.customDraw() evitando crash v1");
			} else {
				canvas.drawBitmap(destination, matrix, paint);
			}
		}

		if (state.isSelected()) {
			int strokeWidth = 6;
			drawSelectedRect(context, canvas, rect, strokeWidth);
		}

		canvas.restore();
	}

	private void drawSelectedRect(Context context, Canvas canvas, Rect rect, int strokeWidth) {

		System.out.println("ImageLayer.drawSelectedRect strokeWidth : " + strokeWidth + " ; rect : " + rect.toShortString());
		if (SPACING == 0) {
			SPACING = (int)(getOneDp(context) * 5);
		}
		Rect rect2 = new Rect(rect.left - SPACING, rect.top - SPACING, rect.right + SPACING, rect.bottom + SPACING);

		// With strokeWidth 6, pad is 6, so dashes are 12 px long with 18 px gaps.
		final int pad = Math.max(1, strokeWidth);
		final int padSpace = pad * 2;

		final Paint paint = new Paint();
		paint.setPathEffect(new DashPathEffect(new float[]{padSpace, padSpace + pad}, 0));
		paint.setStrokeWidth(pad);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(selectedColor);
		canvas.drawRect(rect2, paint);
	}

	@Override
	public String toString() {
		return "TextLayer{" +
				"state=" + state +
				'}';
	}

	/**
	 * Unrotated bounds: right is x plus bitmap width times scaleX, truncated; e.g. x 10, width
	 * 200, scaleX 0.5 gives right 110. A negative scale yields right smaller than left.
	 */
	public Rect getRect() {
		return new Rect(state.getX(), state.getY(),
				(int) (state.getX() + (this.bmp.getWidth() * state.getScaleX())),
				(int) (state.getY() + (this.bmp.getHeight() * state.getScaleY()))
		);
	}

	@Override
	public boolean intersects(Context context, int x, int y) {
		Rect r = getRect();
		// Min and max normalize bounds flipped by a negative scale; the test excludes points
		// exactly on an edge.
		int minX = Math.min(r.left, r.right);
		int maxX = Math.max(r.left, r.right);
		int minY = Math.min(r.top, r.bottom);
		int maxY = Math.max(r.top, r.bottom);

		boolean definitivamente = x > minX && x < maxX && y > minY && y < maxY;

		final Rect rect = getRect();
		final PointF touchPoint = new PointF(x, y);
		// Shorter side of the bounds, used to cap the handle hit distance; it can be negative,
		// which getTouchRectIndex removes with abs.
		final int deviation = Math.min(rect.width(), rect.height());
		// Called even for interior touches; on a handle hit it sets resizingType as a side effect.
		int rectIndex = getTouchRectIndex(context, touchPoint, deviation);
		if (!definitivamente && rectIndex == -1) {
			return false;
		}
		else {
			lastX = (float)x;
			lastY = (float)y;
			// An unselected layer is only dragged, never resized, by the touch that selects it.
			if (!state.isSelected()) {
				setResizingType(-1);
			}
			return true;
		}
	}

	// Returns the last handle whose center lies within the allowed distance of the touch, or -1.
	private int getIntersectedRect(int x, int y, List<Rect> rects, int deviation) {
		// Threshold is the smaller of twice the first handle's width and a quarter of deviation;
		// e.g. step 5 gives handles 10 wide, so 20, and deviation 100 gives 25, so only touches
		// under 20 px from a handle center count. A step of 0 makes the threshold 0 and no handle
		// can match.
		double otherDeviation = 2 *(Math.max(rects.get(0).right, rects.get(0).left) - Math.min(rects.get(0).right, rects.get(0).left));
        otherDeviation = Math.min(deviation / 4, otherDeviation);
		double shortestDistance = Double.MAX_VALUE;
		int index = -1;
		for (int i = 0; i < rects.size(); i++) {
			Rect rect = rects.get(i);
			double distance = MathUtil.distance(rect.centerX(), rect.centerY(), x, y);
			if (distance < otherDeviation && distance < shortestDistance) {
				index = i;
			}
		}

		return index;
	}
	private int getTouchRectIndex(Context context, PointF touchPoint, int deviation) {

		List<Rect> rects = generateEightRects(context, this);
		int x;
		int y;
		x = (int) touchPoint.x;
		y = (int) touchPoint.y;
		int rectIndex = getIntersectedRect(x, y, rects, Math.abs(deviation));


		System.out.println("ImageLayer.getTouchRectIndex rectIndex "+rectIndex);
		// A miss leaves any earlier resizingType unchanged.
		if (rectIndex != -1) {
			setResizingType(rectIndex);
		}

		return rectIndex;
	}

	public void setResizingType(int resizingType) {
		this.resizingType = resizingType;
	}

	private float getOneDp(Context context) {
		if (oneDp == null) {
		    // Computed once from the first Context and cached statically for all layers.
		    oneDp = ActivityHelper.getDp(context.getResources(), 2);
		}
		return oneDp;
	}

	// Handles in clockwise order starting at the top-left corner, matching the RECT_* indices.
	private List<Rect> generateEightRects(Context context, ImageLayer layer)
	{
		Rect textRect = getRect();
		final int x1 = state.getX();
		final int x2 = textRect.width() + x1;
		final int y1 = state.getY();
		final int y2 = state.getY() + textRect.height();
		// Handle half-size is the smaller of 5 × getOneDp and 5% of the shorter side; e.g. a 200
		// by 100 layer gives 10 and 5, so 5 when 5 × getOneDp is at least 5. Sides under 20 px
		// truncate to 0.
		int minMenor = (int)((Math.max(x2, x1) - Math.min(x2, x1)) *0.05F);
		int minMaior = (int)((Math.max(y2, y1) - Math.min(y2, y1)) *0.05F);
		minMenor = Math.min(minMenor, minMaior);
		float oneDp = getOneDp(context) * 5;
		int step = (int)Math.min(oneDp, minMenor);
		List<Rect> rects = new ArrayList<>();
		// Each handle center sits step outside its corner or edge midpoint, so the handles sit
		// around the image rather than over it.
		rects.add(fromPoint(x1 - step, y1 - step, step));
		final int centerX = (x1 + x2)/2;
		rects.add(fromPoint(centerX, y1 - step, step));
		rects.add(fromPoint(x2+step, y1 - step, step));
		final int centerY = (y1 + y2)/2;
		rects.add(fromPoint(x2 + step, centerY, step));
		rects.add(fromPoint(x2 + step, y2 + step, step));
		rects.add(fromPoint(centerX, y2 + step, step));
		rects.add(fromPoint(x1 - step, y2 + step, step));
		rects.add(fromPoint(x1 - step, centerY, step));
		return rects;
	}

	/**
	 * Square of side 2 × step centered on (x, y).
	 */
	private Rect fromPoint(final int x, final int y, final int step) {
		return new Rect(x - step, y - step, x + step, y + step);
	}

	@Override
	public void setPosition(float x, float y) {
		state.setPosition(new SerialPointF(x, y));
	}

	@Override
	public void actionMove(float x, float y) {
		// Seeding from the current point makes the first delta zero instead of failing on a null.
		if (lastX == null || lastY == null) {
			lastX = x;
			lastY = y;
		}

		if (resizingType != -1) {
			actionResize(x, y);
		} else {
			privateMove(x, y);
		}
	}

	private void privateMove(float x, float y) {
		int layerX = state.getX();
		int layerY = state.getY();
		// Deltas are rounded to whole pixels because the stored position is an int.
		int dx = Math.round(x - lastX);
		int dy = Math.round(y - lastY);
		state.setX(layerX + dx);
		state.setY(layerY + dy);

		lastX = x;
		lastY = y;
	}

	@Override
	public void actionUp(float x, float y) {

		// Clearing oldRect makes the next resize gesture capture fresh bounds.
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

	/**
	 * Maps a touch into the layer's unrotated space by rotating it by minus angle around (px, py);
	 * translateXY is zero, so no offset is applied.
	 */
	private PointF getTouchPoint(int angle, int px, int py, float touchX, float touchY) {
		PointF translateXY = new PointF(0,0);
		final float x = touchX / 1.0f - translateXY.x;
		final float y = touchY / 1.0f - translateXY.y;
		Matrix matrix = new Matrix();
		matrix.postRotate(-angle, px, py);
		float[] point = {x,y};
		matrix.mapPoints(point);
		return new PointF(point[0], point[1]);
	}


	@Override
	public EmojiLayer toStepEmoji() {
		// Only toStepImage returns this layer; the emoji and text conversions return null and the
		// shape conversion throws.
		return null;
	}

	@Override
	public ImageLayer toStepImage() {
		return this;
	}

	@Override
	public ShapeLayer toStepShape() {
		throw new RuntimeException("ImageLayer.toStepShape Tipo invalido");
	}

	@Override
	public TextLayer toStepText() {
		return null;
	}

	@Override
	public int getType() {
		return LayerTypes.LAYER_IMAGE;
	}

	@Override
	public ImageLayerState getState() {
		return state;
	}

	public void setEraserMode(boolean eraserMode) {
		System.out.println("ImageLayer.setEraserMode hascode : " + hashCode() + " enabled : "+eraserMode);
		// Enabling creates a fresh EraserEffect holding this layer; disabling destroys the current
		// one and clears the field.
		if (eraserMode) {
			startEraser();
		} else {
			stopEraser();
		}
	}

	private void startEraser() {
		System.out.println("ImageLayer.startEraser");
		eraserEffect = new EraserEffect();
		eraserEffect.storeAction(this);
	}

	private void stopEraser() {
		System.out.println("ImageLayer.stopEraser ");
		if (eraserEffect != null) {
			System.out.println("ImageLayer.stopEraser OK");
			eraserEffect.destroy();
		}
		eraserEffect = null;
	}

	public void restoreEraserBitmap() {
		System.out.println("Layer.restoreEraserBitmap hascode : " + hashCode() + " eraserEffect : " + eraserEffect);
		// Does nothing unless eraser mode is on.
		if (eraserEffect != null) {
			eraserEffect.restoreBitmap(this);
		}
	}

	private void actionResize(float x, float y) {

		// The first move of a resize only captures oldRect and applies no change, so that event's
		// motion is dropped.
		if (oldRect == null) {
			oldRect =  getRect();
			return;
		}

		final Rect ltrb = getRect();
		float dx = x - lastX;
		float dy = y - lastY;
		float layerX = state.getX();
		float layerY = state.getY();
		float left = layerX + dx;
		float top = layerY + dy;
		// Left and top handles keep the far edge at oldRect: with width 100, x 0 and scale 1,
		// dragging the left handle by 10 gives left 10 and scaleX (100 − 10)/100 = 0.9. Right and
		// bottom handles grow from current bounds: dragging the right handle by 10 gives (100 + 10
		// − 0)/100 = 1.1. Dragging past the opposite edge makes the scale negative.
		float newScaleX = (oldRect.right - left) / bmp.getWidth();
		float newScaleY = (oldRect.bottom - top) / bmp.getHeight();
		float newScaleXReverse = (ltrb.right + dx - layerX) / bmp.getWidth();
		float newScaleYReverse = (ltrb.bottom + dy - layerY) / bmp.getHeight();
		// Corner handles combine one edge rule per axis; edge handles change one axis only. An
		// index outside 0 to 7 changes nothing but still advances lastX and lastY.
		switch (resizingType) {
			case RECT_SUPERIOR_ESQUERDO:
				state.setY((int)top);
				state.setScaleY(newScaleY);
				state.setX((int)left);
				state.setScaleX(newScaleX);
				break;
			case RECT_SUPERIOR_CENTRO:
				state.setY((int)top);
				state.setScaleY(newScaleY);
				break;
			case RECT_SUPERIOR_DIREITO:
				state.setScaleX(newScaleXReverse);
				state.setY((int)top);
				state.setScaleY(newScaleY);
				break;
			case RECT_CENTRO_DIREITA:
				state.setScaleX(newScaleXReverse);
				break;
			case RECT_INFERIOR_DIREITA:
				state.setScaleX(newScaleXReverse);
				state.setScaleY(newScaleYReverse);
				break;
			case RECT_INFERIOR_CENTRO:
				state.setScaleY(newScaleYReverse);
				break;
			case RECT_INFERIOR_ESQUERDA:
				state.setScaleY(newScaleYReverse);
				state.setX((int)left);
				state.setScaleX(newScaleX);
				break;
			case RECT_CENTRO_ESQUERDA:
				state.setX((int)left);
				state.setScaleX(newScaleX);
				break;
		}

		lastX = x;
		lastY = y;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();

		// getAction is not masked, so extra-pointer down and up events match no case and only the
		// return value applies.
		switch(event.getAction())
		{



			case MotionEvent.ACTION_DOWN:
				System.out.println("Layer.onTouchEvent() ACTION_DOWN");
				lastX = x;
				lastY = y;
				if (this.eraserEffect != null) {
					// Eraser radius is the larger side times the state's eraser radius factor,
					// truncated; e.g. a 200 by 100 layer with factor 0.1 gives 20.
					int startRadius = (int) Math.max(getRect().width() * state.getRadiusEraser(), getRect().height() * state.getRadiusEraser());
					// In automatic mode, a touch with no earlier eraser touch, or one recorded at
					// the origin, applies the filter twice at the same point; otherwise once.
					if (FragmentBottomEraserOptions.ERASER_MODE_AUTOMATIC) {
						if (this.eraserEffect.getLastTouch() == null ||
								(this.eraserEffect.getLastTouch().x == 0 && this.eraserEffect.getLastTouch().y == 0)) {
							this.eraserEffect.filterApply(this, x, y, startRadius);
						}
						this.eraserEffect.filterApply(this, x, y, startRadius);
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:

				if (lastX == null || lastY == null) {
					lastX = x;
					lastY = y;
				}



					if (this.eraserEffect != null) {
						int startRadius = (int) Math.max(getRect().width() * state.getRadiusEraser(), getRect().height() * state.getRadiusEraser());
						this.eraserEffect.filterApply(this, x, y, startRadius);
					} else {
						// Without the eraser, moves go to resize or translate just as actionMove
						// would route them.
						if (resizingType != -1) {
							actionResize(x, y);
						} else {
							actionMove(x, y);
						}
					}

				break;

			case MotionEvent.ACTION_UP:
				System.out.println("Layer.onTouchEvent() ACTION_UP");
				// Mirrors actionUp, then lets the eraser close its stroke.
				resizingType = -1;
				oldRect = null;
				if (this.eraserEffect != null) {
					this.eraserEffect.actionUp(this);
				}
				break;

		}
		// Always reports the event as consumed.
		return true;
}


	@Override
	public void customDraw(Canvas canvas, boolean selected) {
		//NAO IMPLEMENTADO
	}
}
