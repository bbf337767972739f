/*
 * Draws an emoji bitmap that can be mirrored, scaled, rotated and color-adjusted, and lets the
 * user drag it by touch. The bitmap is built lazily from the state's emoji string and text size on
 * the first draw. getScreenPosition derives the unrotated box from that bitmap, so sizes and hit
 * tests are zero until a draw or forceMeasure has run. A drag is intersects or actionDown, then
 * actionMove calls, then actionUp, which clears the per-gesture fields. The selection color and
 * border width are static and shared by every instance.
 */
package com.dalneren.photo.animated.sticker.model.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.EmojiState;
import com.dalneren.photo.animated.sticker.model.LayerTypes;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.util.ParceablePointF;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.util.EmojiUtils;
import com.dalneren.photo.animated.sticker.util.HueUtil;

public class EmojiLayer implements GenericLayer, Parcelable
{
	/**
	 * Filled on the first drawSelectedRect call from that instance's context and reused by all
	 * instances afterwards.
	 */
	private static Integer selectedColor;
	private static Float borderStroke;

	private EmojiState state = new EmojiState();

	/**
	 * Grab offset: finger minus layer top-left, set by actionDown; null means no gesture is in
	 * progress.
	 */
	private PointF touchPoint = null;
	private int resizingType = -1;
	/**
	 * Candidate position from the gesture's first move, used as the origin of the drag threshold.
	 */
	private PointF tempPosition = null;

	private boolean moveLiberado = false;

	private transient Bitmap emojiBitmap;

	private Context context;

	private Bitmap resizeBitmapIcon;

	public EmojiLayer() {
		super();
		this.state = new EmojiState();
	}

	public EmojiLayer(Context context)
	{
		super();
		this.state = new EmojiState();
		this.context = context;
	}

	public EmojiLayer(Context context, EmojiState state)
	{
		super();
		this.context = context;
		this.state = state;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; the bitmap and context are not
	 * carried, so the bitmap stays null until customDraw's lazy creation runs again.
	 */
	protected EmojiLayer(Parcel in) {
		state = in.readParcelable(EmojiState.class.getClassLoader());
		touchPoint = in.readParcelable(PointF.class.getClassLoader());
		resizingType = in.readInt();
		tempPosition = in.readParcelable(PointF.class.getClassLoader());
		moveLiberado = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(state, flags);
		dest.writeParcelable(touchPoint, flags);
		dest.writeInt(resizingType);
		dest.writeParcelable(tempPosition, flags);
		dest.writeByte((byte) (moveLiberado ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<EmojiLayer> CREATOR = new Creator<EmojiLayer>() {
		@Override
		public EmojiLayer createFromParcel(Parcel in) {
			return new EmojiLayer(in);
		}

		@Override
		public EmojiLayer[] newArray(int size) {
			return new EmojiLayer[size];
		}
	};



	public void setEmojiBitmap(Bitmap b)
	{
		emojiBitmap = b;
	}

	/**
	 * Unscaled bitmap size; both size getters return 0 until a bitmap has been built or set.
	 */
	public int getEmojiWidth()
	{
		if(emojiBitmap!=null)
			return emojiBitmap.getWidth();
		else
			return 0;
	}

	public int getEmojHeight()
	{
		if(emojiBitmap!=null)
			return emojiBitmap.getHeight();
		else
			return 0;
	}

	public void setState(EmojiState state)
	{
		this.state = state;
	}

	public EmojiState getState()
	{
		return state;
	}

	@Override
	public void customDraw(Context c, Canvas canvas, boolean fixRotate)
	{
		customDraw(canvas, fixRotate);
	}

	@Override
	public boolean intersects(Context c, int x, int y)
	{
		// The touch is rotated back by the layer's rotation around the box center, then tested
		// against the unrotated box; a hit also records the grab offset through actionDown, so a
		// later actionMove drags from the touched spot.
		RectF rect = getScreenPosition();
		float rot = getState().getRotate();
		PointF touchPt = getTouchPoint(rot, rect.centerX(), rect.centerY(), x, y);
		int touchX = (int) touchPt.x;
		int touchY = (int) touchPt.y;
		if (rect.intersects(touchX, touchY, touchX, touchY))
		{
			actionDown(x, y);
			return true;
		} else
			return false;
	}

	/**
	 * With a zero offset and a divisor of 1, the result is just the touch point rotated by -rot
	 * degrees around (cntX, cntY).
	 */
	private PointF	getTouchPoint(float rot, float cntX, float cntY, int touchX, int touchY)
	{
		PointF scalePoint = new PointF(0,0);

		float unscaledX = ((float)touchX/1.0f) - scalePoint.x;
		float unscaledY = ((float)touchY/1.0f) - scalePoint.y;

		Matrix mtx = new Matrix();
		mtx.postRotate(-rot, cntX, cntY);

		float[] pts = new float[]{unscaledX, unscaledY};
		mtx.mapPoints(pts);

		return new PointF(pts[0], pts[1]);
	}

	/**
	 * Draws into a canvas with no bitmap only to trigger the lazy bitmap creation, so sizes and
	 * getScreenPosition become non-zero before the layer is shown.
	 */
	public void forceMeasure()
	{
		customDraw(new Canvas(), false);
	}

	@Override
	public void customDraw(Canvas canvas, boolean fixRotate)
	{
		// Built only while null, so later changes to the emoji string or text size in state are
		// not picked up unless the bitmap is reset with setEmojiBitmap(null).
		if(emojiBitmap==null && state!=null)
			emojiBitmap = EmojiUtils.createBitmapFromString(context, state.getEmojiString(), state.getTextSize());

		if (emojiBitmap != null)
		{

			ParceablePointF translate = state.getPosition();

			Matrix m = new Matrix();
			canvas.save();
			// Mirroring about x = 0 and then shifting by the width keeps the flipped image in its
			// box: with width 40, scale 2 and x 10, source x 0 lands at 90 and x 40 at 10.
			if (state.isFlip())
			{
				m.preScale(-1, 1);
				m.preTranslate(-emojiBitmap.getWidth(), 0);
			}

			// Scaling before the translation leaves the position unscaled, matching
			// getScreenPosition: (10, 20) at scale 2 still lands at (10, 20).
			m.postScale(state.getScaleX(), state.getScaleY());
			m.postTranslate(translate.x, translate.y);

			RectF r = getScreenPosition();


			// The rotation is applied to the canvas around the box center, so getScreenPosition
			// stays unrotated and intersects must undo the same rotation.
			if (r!=null)  {
				canvas.rotate(state.getRotate(), r.centerX(), r.centerY());
			}

			// These defaults mean no color change, so the bitmap is drawn directly without an
			// offscreen copy.
			if (state.getHue() == EmojiState.DEFAULT_HUE && state.getSaturation() == EmojiState.DEFAULT_SATURATION && state.getBrightness() == 100)
			{
				canvas.drawBitmap(emojiBitmap, m, null);

			} else
			{
				float hue = state.getHue() - EmojiState.DEFAULT_HUE;
				float brightness = state.getBrightness() / 100;
				float saturation = state.getSaturation() / 100;

				Paint p = new Paint();
				ColorFilter filter;


				// postConcat applies the brightness matrix after saturation: each RGB channel is
				// multiplied by brightness and then has brightness added, and alpha is untouched;
				// HueUtil then adjusts the combined matrix.
				ColorMatrix bm = new ColorMatrix();
				bm.setSaturation(saturation);

				ColorMatrix bmb = new ColorMatrix(new float[]
						{
								brightness, 0, 0, 0, brightness,
								0, brightness, 0, 0, brightness,
								0, 0, brightness, 0, brightness,
								0, 0, 0, 1, 0 });

				bm.postConcat(bmb);

				HueUtil.adjustHue(bm, hue);

				filter = new ColorMatrixColorFilter(bm);

				p.setColorFilter(filter);

				// The filter is baked into a same-size ARGB_8888 copy, allocated again on every
				// draw, which is then placed with the position matrix.
				Bitmap bmp = Bitmap.createBitmap(emojiBitmap.getWidth(), emojiBitmap.getHeight(), Bitmap.Config.ARGB_8888);


				Canvas c = new Canvas(bmp);
				c.drawBitmap(emojiBitmap, new Matrix(), p);

				canvas.drawBitmap(bmp, m, null);

				if (r!=null)  {
					canvas.rotate(-state.getRotate(), r.centerX(), r.centerY());
				}
			}

			canvas.restore();

			// Drawn after restore, so the selection frame is not rotated with the emoji.
			if (state.isSelected())
				drawSelectedRect(canvas, getScreenPosition());
		}
	}

	/**
	 * The dash is twice the stroke and the gap three times it, with the stroke at least 1 px: a
	 * stroke of 6 gives 12 on and 18 off. The first call needs a non-null context to fill the
	 * shared caches.
	 */
	public void drawSelectedRect(Canvas canvas, RectF r)
	{
		Paint p;

		if (selectedColor == null)
			selectedColor = ContextCompat.getColor(context, R.color.selectedColor);

		if (borderStroke == null)
			borderStroke = ActivityHelper.getDp(context.getResources(), 3);

		float bs = borderStroke;

		bs = Math.max(1, bs);

		p = new Paint();
		p.setPathEffect(new DashPathEffect(new float[]{bs * (2), bs * (3)}, 0));


		p.setStrokeWidth(bs);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(selectedColor);
		canvas.drawRect(r, p);
	}

	@Override
	public boolean isSelected()
	{
		return state.isSelected();
	}

	public void setSelected(boolean selected)
	{
		state.setSelected(selected);
	}

	public EmojiState toEmojiState()
	{
		return state;
	}

	/**
	 * Top-left is the position and size is bitmap size times scale: a 40x30 bitmap at (10, 20)
	 * with scale (2, 1) gives (10, 20)-(90, 50). With no bitmap or state the result is an empty
	 * rectangle at the origin.
	 */
	public RectF getScreenPosition()
	{
		if (state != null && emojiBitmap!=null)
		{
			float w = emojiBitmap.getWidth();
			float h = emojiBitmap.getHeight();

			RectF rf = new RectF();

			rf.left = state.getPosition().x ;
			rf.top = state.getPosition().y ;
			rf.right = state.getPosition().x + (w * state.getScaleX());
			rf.bottom = state.getPosition().y + (h * state.getScaleY());

			return rf;
		} else
		{
			return new RectF(0, 0, 0, 0);
		}
	}

	public void setCommited(boolean isCommited)
	{
		state.setCommited(isCommited);
	}

	public void actionUp()
	{
		touchPoint = null;
		tempPosition = null;
		moveLiberado = false;
		resizingType = -1;
	}

	@Override
	public void actionMove(float x, float y)
	{
		System.out.println("EmojiLayer.actionMove touchPoint: " + touchPoint + " x,y : " + x + " , " + y);
		if (touchPoint != null)
		{
			float deltaX = x - touchPoint.x;
			float deltaY = y - touchPoint.y;

			if (tempPosition == null)
				tempPosition = new PointF(deltaX, deltaY);

			double distance = Math.abs(Math.sqrt(Math.pow(tempPosition.x - deltaX, 2) + Math.pow(tempPosition.y - deltaY, 2)));

			if (state != null)
			{
				if (resizingType != 0)
				{
					ParceablePointF pointF = state.getPosition();

					if (moveLiberado)
					{
						state.setPosition(new ParceablePointF(deltaX, deltaY));
					}

					// dragging starts only once the finger has moved more than 15 px
					if (distance > 15)
					{
						if (!moveLiberado)
						{
							moveLiberado = true;

							// Re-basing the offset on the current position keeps the layer from
							// jumping by the threshold distance when dragging starts.
							touchPoint.x = x - pointF.x;
							touchPoint.y = y - pointF.y;
						}
					}
				}
			}
		} else
		{
			// A move with no prior actionDown only clears the drag threshold state.
			System.out.println("MagicTextView.actionMove() : erro, nunca deveria acontecer");
			tempPosition = null;
			moveLiberado = false;

		}

	}

	@Override
	public void setPosition(float x, float y)
	{
		state.setPosition(new ParceablePointF(x, y));
	}

	@Override
	public void actionUp(float x, float y)
	{
		touchPoint = null;
		tempPosition = null;
		moveLiberado = false;
		resizingType = -1;
	}

	@Override
	public void unselect()
	{
		setSelected(false);
	}

	@Override
	public void select()
	{
		System.out.println("EmojiLayer.select chamado");
		setSelected(true);
	}

	@Override
	public int getType()
	{
		return LayerTypes.LAYER_EMOJI;
	}

	public int getResizingType()
	{
		return 0;
	}

	public void actionDown(float x, float y)
	{
		if (state != null)
		{
			touchPoint = new PointF(x - state.getPosition().x, y - state.getPosition().y);
			System.out.println("MagicTextView.actionDown touchPoint : "+touchPoint);
		}
	}


	public Bitmap getBmp() {
		return emojiBitmap;
	}

	@Override
	public EmojiLayer toStepEmoji() {
		return this;
	}

	@Override
	public ImageLayer toStepImage() {
		return null;
	}

	@Override
	public ShapeLayer toStepShape() {
		return null;
	}

	public TextLayerState toTextState() {
		return null;
	}

	@Override
	public TextLayer toStepText() {
		return null;
	}
}
