/*
 * View binding for the shapes_dialog layout. It takes a view tree rooted at a TableLayout and
 * stores six ShapeAdapterView children and six CardView children, found by id, in final fields.
 * Both inflate overloads end in bind. bind looks up every required child in a fixed order and
 * builds the binding only when all twelve are found. The first absent id stops it with a
 * NullPointerException naming that id's resource, and callers then reach the views through the
 * public fields and getRoot.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.ShapeAdapterView;

public final class ShapesDialogBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ShapeAdapterView adapterArrow;

  @NonNull
  public final ShapeAdapterView adapterCircle;

  @NonNull
  public final ShapeAdapterView adapterHeart;

  @NonNull
  public final ShapeAdapterView adapterRectangle;

  @NonNull
  public final ShapeAdapterView adapterStar;

  @NonNull
  public final ShapeAdapterView adapterTriangle;

  @NonNull
  public final CardView cardArrow;

  @NonNull
  public final CardView cardCircle;

  @NonNull
  public final CardView cardHeart;

  @NonNull
  public final CardView cardRectangle;

  @NonNull
  public final CardView cardStar;

  @NonNull
  public final CardView cardTriangle;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is non-null.
   */
  private ShapesDialogBinding(@NonNull TableLayout rootView,
      @NonNull ShapeAdapterView adapterArrow, @NonNull ShapeAdapterView adapterCircle,
      @NonNull ShapeAdapterView adapterHeart, @NonNull ShapeAdapterView adapterRectangle,
      @NonNull ShapeAdapterView adapterStar, @NonNull ShapeAdapterView adapterTriangle,
      @NonNull CardView cardArrow, @NonNull CardView cardCircle, @NonNull CardView cardHeart,
      @NonNull CardView cardRectangle, @NonNull CardView cardStar, @NonNull CardView cardTriangle) {
    this.rootView = rootView;
    this.adapterArrow = adapterArrow;
    this.adapterCircle = adapterCircle;
    this.adapterHeart = adapterHeart;
    this.adapterRectangle = adapterRectangle;
    this.adapterStar = adapterStar;
    this.adapterTriangle = adapterTriangle;
    this.cardArrow = cardArrow;
    this.cardCircle = cardCircle;
    this.cardHeart = cardHeart;
    this.cardRectangle = cardRectangle;
    this.cardStar = cardStar;
    this.cardTriangle = cardTriangle;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the parent can still supply layout params, then
    // adds the view itself when asked. When attachToParent is true, parent must be non-null, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.shapes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapesDialogBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labelled block can report
    // exactly which one was missing.
    int id;
    // Any lookup that returns null breaks out of this block. The block itself ends in a return, so
    // reaching the code after it always means some required view was absent.
    missingId: {
      id = R.id.adapterArrow;
      ShapeAdapterView adapterArrow = ViewBindings.findChildViewById(rootView, id);
      if (adapterArrow == null) {
        break missingId;
      }

      id = R.id.adapterCircle;
      ShapeAdapterView adapterCircle = ViewBindings.findChildViewById(rootView, id);
      if (adapterCircle == null) {
        break missingId;
      }

      id = R.id.adapterHeart;
      ShapeAdapterView adapterHeart = ViewBindings.findChildViewById(rootView, id);
      if (adapterHeart == null) {
        break missingId;
      }

      id = R.id.adapterRectangle;
      ShapeAdapterView adapterRectangle = ViewBindings.findChildViewById(rootView, id);
      if (adapterRectangle == null) {
        break missingId;
      }

      id = R.id.adapterStar;
      ShapeAdapterView adapterStar = ViewBindings.findChildViewById(rootView, id);
      if (adapterStar == null) {
        break missingId;
      }

      id = R.id.adapterTriangle;
      ShapeAdapterView adapterTriangle = ViewBindings.findChildViewById(rootView, id);
      if (adapterTriangle == null) {
        break missingId;
      }

      id = R.id.cardArrow;
      CardView cardArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardArrow == null) {
        break missingId;
      }

      id = R.id.cardCircle;
      CardView cardCircle = ViewBindings.findChildViewById(rootView, id);
      if (cardCircle == null) {
        break missingId;
      }

      id = R.id.cardHeart;
      CardView cardHeart = ViewBindings.findChildViewById(rootView, id);
      if (cardHeart == null) {
        break missingId;
      }

      id = R.id.cardRectangle;
      CardView cardRectangle = ViewBindings.findChildViewById(rootView, id);
      if (cardRectangle == null) {
        break missingId;
      }

      id = R.id.cardStar;
      CardView cardStar = ViewBindings.findChildViewById(rootView, id);
      if (cardStar == null) {
        break missingId;
      }

      id = R.id.cardTriangle;
      CardView cardTriangle = ViewBindings.findChildViewById(rootView, id);
      if (cardTriangle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a TableLayout; any other root type fails
      // here with ClassCastException.
      return new ShapesDialogBinding((TableLayout) rootView, adapterArrow, adapterCircle,
          adapterHeart, adapterRectangle, adapterStar, adapterTriangle, cardArrow, cardCircle,
          cardHeart, cardRectangle, cardStar, cardTriangle);
    }
    // For example, if every lookup succeeds up to cardStar and that one is null, id still equals
    // R.id.cardStar, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
