/*
 * Binds the activity_save_done layout, rooted in a ScrollView, to typed fields for three
 * AppCompatButtons, two CardViews, a native-ads TemplateView and a Fresco SimpleDraweeView.
 * inflate creates the view tree from the layout resource and passes its root to bind, or bind can
 * be given a view already holding this layout. bind resolves the seven children in the same order
 * as the fields, stopping and throwing at the first missing one, so a returned binding holds a
 * view for each field. The binding keeps no other state.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.dalneren.photo.animated.sticker.R;

/** Provides access to UI element in activity_save_done */
public final class ActivitySaveDoneBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnDidNotWork;

  @NonNull
  public final CardView btnMyStickers;

  @NonNull
  public final AppCompatButton btnRate;

  @NonNull
  public final AppCompatButton btnWhatsApp;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final CardView pnlRate;

  /**
   * A Fresco SimpleDraweeView; bind fails if the view under this ID is of another class.
   */
  @NonNull
  public final SimpleDraweeView stickerView;

  /**
   * Private; only bind constructs instances, after confirming each argument is non-null.
   */
  private ActivitySaveDoneBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnDidNotWork, @NonNull CardView btnMyStickers,
      @NonNull AppCompatButton btnRate, @NonNull AppCompatButton btnWhatsApp,
      @NonNull TemplateView myTemplate, @NonNull CardView pnlRate,
      @NonNull SimpleDraweeView stickerView) {
    this.rootView = rootView;
    this.btnDidNotWork = btnDidNotWork;
    this.btnMyStickers = btnMyStickers;
    this.btnRate = btnRate;
    this.btnWhatsApp = btnWhatsApp;
    this.myTemplate = myTemplate;
    this.pnlRate = pnlRate;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ActivitySaveDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ActivitySaveDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the inflated root, not parent; bind relies on
    // receiving the layout root to find its children.
    View root = inflater.inflate(R.layout.activity_save_done, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new activity_save_done view */
  @NonNull
  public static ActivitySaveDoneBinding bind(@NonNull View rootView) {
    // ID of the view being looked up, reported if missing
    int id = R.id.btnDidNotWork;

    // ID btnDidNotWork
    AppCompatButton btnDidNotWork = ViewBindings.findChildViewById(rootView, R.id.btnDidNotWork);
    // Seven checks are nested, so a null result skips the remaining lookups and goes straight to
    // the throw with id naming the view that failed.
    if (btnDidNotWork != null) {

    id = R.id.btnMyStickers;

    // ID btnMyStickers
    CardView btnMyStickers = ViewBindings.findChildViewById(rootView, R.id.btnMyStickers);
    if (btnMyStickers != null) {

    id = R.id.btnRate;

    // ID btnRate
    AppCompatButton btnRate = ViewBindings.findChildViewById(rootView, R.id.btnRate);
    if (btnRate != null) {

    id = R.id.btnWhatsApp;

    // ID btnWhatsApp
    AppCompatButton btnWhatsApp = ViewBindings.findChildViewById(rootView, R.id.btnWhatsApp);
    if (btnWhatsApp != null) {

    // The resource ID my_template maps to the field myTemplate; bind keeps the ID spelling, the
    // field uses camelCase.
    id = R.id.my_template;

    // ID myTemplate
    TemplateView myTemplate = ViewBindings.findChildViewById(rootView, R.id.my_template);
    if (myTemplate != null) {

    id = R.id.pnlRate;

    // ID pnlRate
    CardView pnlRate = ViewBindings.findChildViewById(rootView, R.id.pnlRate);
    if (pnlRate != null) {

    id = R.id.stickerView;

    // ID stickerView
    SimpleDraweeView stickerView = ViewBindings.findChildViewById(rootView, R.id.stickerView);
    if (stickerView != null) {
      // Only reachable with all seven views found; casting the root throws ClassCastException if
      // the layout's outermost element is not a ScrollView.
      return new ActivitySaveDoneBinding((ScrollView) rootView, btnDidNotWork, btnMyStickers,
          btnRate, btnWhatsApp, myTemplate, pnlRate, stickerView);
    }}}}}}}
    // getResourceName yields the full entry name, so a missing pnlRate is reported as Missing
    // required view with ID: com.dalneren.photo.animated.sticker:id/pnlRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
