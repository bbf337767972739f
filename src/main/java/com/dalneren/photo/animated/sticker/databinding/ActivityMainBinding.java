/*
 * Binds the activity_main layout, a ScrollView root, to typed fields for its text view, five
 * CardViews, a TemplateView and two plain Views. inflate turns the layout resource into a view
 * tree and passes its root to bind; bind can also be called alone on an existing tree. bind
 * resolves the nine children in a fixed sequence, each lookup nested inside the success of the one
 * before, and throws a NullPointerException naming the first ID it cannot find. A binding is only
 * ever constructed when every lookup succeeded, and its fields never change afterwards.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.dalneren.photo.animated.sticker.R;

/** Provides access to UI element in activity_main */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as a ScrollView, so callers need no cast when passing it
   * to setContentView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from the resource ID ad_notification_view; field names are the camelCase form of the ID,
   * so renaming the ID in the layout changes this field name.
   */
  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final CardView btnAdRemoval;

  @NonNull
  public final CardView btnCreateFromGif;

  @NonNull
  public final CardView btnCreateFromVideo;

  @NonNull
  public final CardView btnFreeApps;

  @NonNull
  public final CardView btnGallery;

  /**
   * Bound from the ID my_template; typed as the native-ads TemplateView, so bind fails if that ID
   * points to a view of another class.
   */
  @NonNull
  public final TemplateView myTemplate;

  /**
   * Typed as plain View, so any view class under this ID binds; only view-level methods are
   * available on it.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  /**
   * Private constructor; bind is the sole caller and passes only views it has checked against
   * null.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull TextView adNotificationView,
      @NonNull CardView btnAdRemoval, @NonNull CardView btnCreateFromGif,
      @NonNull CardView btnCreateFromVideo, @NonNull CardView btnFreeApps,
      @NonNull CardView btnGallery, @NonNull TemplateView myTemplate, @NonNull View viewDivider,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.btnAdRemoval = btnAdRemoval;
    this.btnCreateFromGif = btnCreateFromGif;
    this.btnCreateFromVideo = btnCreateFromVideo;
    this.btnFreeApps = btnFreeApps;
    this.btnGallery = btnGallery;
    this.myTemplate = myTemplate;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching; the caller must place the returned
    // root into a window or container.
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; with true the
    // inflater would return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new activity_main view */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // ID of the view being looked up, reported if missing
    int id = R.id.ad_notification_view;

    // ID adNotificationView
    TextView adNotificationView = ViewBindings.findChildViewById(rootView, R.id.ad_notification_view);
    // The nine nested checks mean lookups stop at the first absent view; if both btnGallery and
    // viewDivider were missing, id would still hold btnGallery when the throw runs, since
    // viewDivider is never looked up.
    if (adNotificationView != null) {

    id = R.id.btnAdRemoval;

    // ID btnAdRemoval
    CardView btnAdRemoval = ViewBindings.findChildViewById(rootView, R.id.btnAdRemoval);
    if (btnAdRemoval != null) {

    id = R.id.btnCreateFromGif;

    // ID btnCreateFromGif
    CardView btnCreateFromGif = ViewBindings.findChildViewById(rootView, R.id.btnCreateFromGif);
    if (btnCreateFromGif != null) {

    id = R.id.btnCreateFromVideo;

    // ID btnCreateFromVideo
    CardView btnCreateFromVideo = ViewBindings.findChildViewById(rootView, R.id.btnCreateFromVideo);
    if (btnCreateFromVideo != null) {

    id = R.id.btnFreeApps;

    // ID btnFreeApps
    CardView btnFreeApps = ViewBindings.findChildViewById(rootView, R.id.btnFreeApps);
    if (btnFreeApps != null) {

    id = R.id.btnGallery;

    // ID btnGallery
    CardView btnGallery = ViewBindings.findChildViewById(rootView, R.id.btnGallery);
    if (btnGallery != null) {

    id = R.id.my_template;

    // ID myTemplate
    TemplateView myTemplate = ViewBindings.findChildViewById(rootView, R.id.my_template);
    if (myTemplate != null) {

    id = R.id.viewDivider;

    // ID viewDivider
    View viewDivider = ViewBindings.findChildViewById(rootView, R.id.viewDivider);
    if (viewDivider != null) {

    id = R.id.viewDivider2;

    // ID viewDivider2
    View viewDivider2 = ViewBindings.findChildViewById(rootView, R.id.viewDivider2);
    if (viewDivider2 != null) {
      // Reached only after all nine views were found; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new ActivityMainBinding((ScrollView) rootView, adNotificationView, btnAdRemoval,
          btnCreateFromGif, btnCreateFromVideo, btnFreeApps, btnGallery, myTemplate, viewDivider,
          viewDivider2);
    }}}}}}}}}
    // Converts the stored numeric ID to its package:type/entry name, such as
    // com.dalneren.photo.animated.sticker:id/my_template, so the error shows which layout element
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
