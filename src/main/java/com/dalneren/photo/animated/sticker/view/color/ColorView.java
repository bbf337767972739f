/*
 * Draws a grid of tappable color swatches, fifteen hue rows of twelve with a strip of twelve grays
 * laid over the last row, and reports the current selection to a listener each time the finger
 * lifts. Swatch rectangles are built once, on the first onDraw, from the measured size. Every
 * later draw, hit test and highlight uses those same rectangles. A color given to setStartColor is
 * preselected during the next draw if a swatch has exactly that color; touch selection then
 * replaces it.
 */
package com.dalneren.photo.animated.sticker.view.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneren.photo.animated.sticker.util.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class ColorView extends View {
	/**
	 * Fixed height in pixels for onMeasure; -1 means the height comes from the parent's spec
	 * instead.
	 */
	private int altura = -1;

	public void setAltura(int altura) {
		this.altura = altura;
	}

	/**
	 * Color to preselect. drawColorRect sets it back to null once a swatch with that exact int
	 * color is drawn, so it applies only once.
	 */
	private Integer startColor = null;

	public void setStartColor(Integer startColor) {
		this.startColor = startColor;
	}

	/**
	 * Notified from onTouchEvent on each ACTION_UP while some swatch is selected.
	 */
	private ColorSelectionListener selectionListener;

	public void setSelectionListener(ColorSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public ColorView(Context context) {
		super(context);
	}

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = -1;
		int height = -1;

		// With layout params, a MATCH_PARENT or WRAP_CONTENT width takes the size the parent's
		// spec allows, and a pixel width in the params is used as it is. Without params the
		// default View measuring runs.
		if (getLayoutParams() != null) {
			if (getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT || getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			} else
				width = getLayoutParams().width;

			// A height set through setAltura overrides the spec entirely.
			if (this.altura == -1) {
				height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			} else
				height = altura;

			super.setMeasuredDimension(width, height);
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Null until a swatch has been selected, either by touch or by a matching start color.
	 */
	public Integer getColor() {
		if (selected == null)
			return null;
		return selected.color;
	}

	/**
	 * These stay null until the first onDraw fills them from the measured size; they are not
	 * rebuilt if the size changes later.
	 */
	private List<ColorRect> coloredRect = null;
	private List<ColorRect> grayRect = null;
	private ColorRect selected = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int larguraPopUpInt = getMeasuredWidth();
		int alturaPopUpInt = getMeasuredHeight();
		// Both divisions are on ints, so fractions are dropped. A 1000 px wide view gives 83 px
		// per swatch (12 × 83 = 996), and the last column is stretched to the edge when the rects
		// are built.
		float largura_cor = larguraPopUpInt / CORES_POR_LINHA;
		float altura_linha = alturaPopUpInt / NUMERO_LINHAS;

		if (coloredRect == null) {
			coloredRect = new ArrayList<>();
			createColor(larguraPopUpInt, alturaPopUpInt, largura_cor, altura_linha);
		}
		if (grayRect == null) {
			grayRect = new ArrayList<>();
			// The gray strip starts at row 14's top, the same band as the last hue row, and runs
			// to the view's bottom. Because it is drawn after the hue rows, it fully covers that
			// row.
			createTonsCinza(larguraPopUpInt, alturaPopUpInt, largura_cor, altura_linha, altura_linha * 14);
		}
		drawColorRect(coloredRect, canvas);
		drawColorRect(grayRect, canvas);

		// The outline is drawn after both lists so it sits on top. drawColorRect may have just set
		// selected from startColor, and that selection is highlighted in this same frame.
		if (selected != null) {
			Paint p = new Paint();
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(ActivityHelper.getDp(getResources(), 2));
			p.setColor(Color.YELLOW);
			canvas.drawRect(selected.rect, p);
		}
	}

	/**
	 * Fills each swatch and, as a side effect, resolves a pending startColor. The first swatch in
	 * draw order whose color matches becomes selected, and hue rows are drawn before grays.
	 */
	private void drawColorRect(List<ColorRect> list, Canvas canvas) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		for (ColorRect item : list) {
			p.setColor(item.color);
			canvas.drawRect(item.rect, p);
			if (startColor != null && startColor.intValue() == item.color) {
				startColor = null;
				selected = item;
			}
		}
	}

	/**
	 * A swatch: its rectangle in view coordinates and its packed ARGB color.
	 */
	private class ColorRect {
		RectF rect;
		int color;

		public ColorRect() {
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view.
		try {
			// Selection follows the finger on MOVE and UP. Grays are tested before hues, so a
			// touch in the band they share picks the gray.
			if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
				for (ColorRect item : grayRect) {
					if (item.rect.contains((int) event.getX(), (int) event.getY())) {
						// cor clicada
						// evitar repeticao
						if (selected != null && selected.equals(item.rect))
							return true;
						selected = item;

						invalidate();
						return true;
					}
				}

				for (ColorRect item : coloredRect) {
					if (item.rect.contains((int) event.getX(), (int) event.getY())) {
						// cor clicada
						// evitar repeticao
						if (selected != null && selected.equals(item.rect))
							return true;
						selected = item;
						invalidate();
						return true;
					}
				}

			}
			return true;
		} finally {
			// The finally block runs after any of the returns above, so the listener gets the
			// selection as it stands after this event. A lift outside every swatch reports the
			// previous selection.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (selected != null && selectionListener != null)
					selectionListener.colorSelected(selected.color);
			}
		}
	}

	/**
	 * Swatches per row and number of hue rows; the gray strip reuses the same row height.
	 */
	private final int CORES_POR_LINHA = 12;
	private final int NUMERO_LINHAS = 15;

	/**
	 * Builds the rows top to bottom, one hue per row, adding incremento to the hue for each new
	 * row.
	 */
	private void createColor(float larguraPopUpInt, float alturaPopUpInt, float largura_cor, float altura_linha) {

		int topo = 0;

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);

		System.out.println("ColorView.createColor NUMERO_LINHAS " + NUMERO_LINHAS + " ; CORES_POR_LINHA " + CORES_POR_LINHA);

		// hue step between rows
		double incremento = 26.153846153846153;
		System.out.println("ColorView.createColor  incremento hue : " + incremento + " largura popup : " + larguraPopUpInt + " largura_cor:  " + largura_cor);

		float hueInit = 0f;

		for (int linhas = 0; linhas < NUMERO_LINHAS; linhas++) {

			float saturation = 0.5f;
			float value = 1f;
			// 0.5f / 6 ≈ 0.0833, since CORES_POR_LINHA / 2 is integer division.
			float valueDecremento = 0.5f / (CORES_POR_LINHA / 2);

			for (int colunas = 0; colunas < CORES_POR_LINHA; colunas++) {
				float left = colunas * largura_cor;

				// Color.HSVToColor reads index 1 as saturation and index 2 as brightness, so here
				// value sets saturation and saturation sets brightness. Traced for one row:
				// columns 0–5 give saturation 1 with brightness 0.5, 0.583 … 0.917. Column 6 gives
				// 1 and 1. Columns 7–11 keep brightness 1 while saturation falls 0.917 … 0.583.
				float hsv[] = { hueInit, value, saturation };
				int color = Color.HSVToColor(hsv);
				p.setColor(color);
				if (colunas < (CORES_POR_LINHA / 2)) {
					saturation += valueDecremento;
				} else {
					value -= valueDecremento;
					saturation = 1f;
				}

				float bottom = topo + altura_linha;
				float right = left + largura_cor;
				RectF rect = new RectF(left, topo, right, bottom);
				// The last column extends to the full width, which absorbs the pixels lost in the
				// integer division of largura_cor.
				if (colunas == CORES_POR_LINHA - 1) {
					rect = new RectF(left, topo, larguraPopUpInt, bottom);
				}
				ColorRect colorRect = new ColorRect();
				colorRect.rect = rect;
				colorRect.color = color;
				coloredRect.add(colorRect);
			}
			// Row tops accumulate as ints, but altura_linha is already a whole number, so row r
			// starts at exactly r × altura_linha.
			topo = (int) (topo + altura_linha);
			hueInit += incremento;
		}
	}

	/**
	 * Builds one row of twelve grays rising from black. Each column adds valorDecrementoColor to
	 * all three channels, and the int cast drops the fraction, so column 1 is rgb(23,23,23).
	 */
	private void createTonsCinza(float larguraPopUpInt, float alturaPopUpInt, float largura_cor, float altura_linha, float topo) {

		int NUMERO_TONS = 12;

		// gray step between columns
		float valorDecrementoColor = 23.181818f;

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		float red = 0;
		for (int colunas = 0; colunas < NUMERO_TONS; colunas++) {

			int left = (int) (colunas * largura_cor);

			int color = Color.rgb((int) red, (int) red, (int) red);
			p.setColor(color);

			int right = (int) (left + largura_cor);
			RectF rect = new RectF(left, topo, right, alturaPopUpInt);
			if (colunas == NUMERO_TONS - 1) {
				rect = new RectF(left, topo, larguraPopUpInt, alturaPopUpInt);
			}
			ColorRect colorRect = new ColorRect();
			colorRect.rect = rect;
			colorRect.color = color;
			grayRect.add(colorRect);

			red += valorDecrementoColor;
		}
	}

	/**
	 * Implemented within this package to receive the selected color on each finger lift.
	 */
	interface ColorSelectionListener {
		public void colorSelected(int color);
	}
}
