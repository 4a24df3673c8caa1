/*
 * Binds the web page screen layout: a ConstraintLayout root holding back, close and more icons, a
 * title, a divider, a horizontal progress bar, a WebView and a FrameLayout named bigvideoview.
 * inflate builds the layout and hands its root to bind. bind looks up each required child by id in
 * a fixed order. It either returns a binding holding all of them or throws, naming the first id it
 * could not find. The fields are final and set once in the private constructor, which only bind
 * calls after its null checks, so a binding always holds every view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityWebview92Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bigvideoview;

  @NonNull
  public final ImageView close;

  /**
   * content is not looked up by id; it is the root view itself, so content and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final WebView webView;

  private ActivityWebview92Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout bigvideoview, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull ImageView imgMore,
      @NonNull ProgressBar progressHorizontal, @NonNull TextView title,
      @NonNull ConstraintLayout topbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.bigvideoview = bigvideoview;
    this.close = close;
    this.content = content;
    this.divider = divider;
    this.imgMore = imgMore;
    this.progressHorizontal = progressHorizontal;
    this.title = title;
    this.topbar = topbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebview92Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebview92Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent supply layout params but returns
    // the layout root. That root is added to parent only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_webview_92, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebview92Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out of this block leaves id set to the
    // child that was not found. For example, if back and bigvideoview resolve but close does not,
    // id still holds R.id.close and the exception below names it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bigvideoview;
      FrameLayout bigvideoview = ViewBindings.findChildViewById(rootView, id);
      if (bigvideoview == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root is cast rather than searched; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebview92Binding((ConstraintLayout) rootView, back, bigvideoview, close,
          content, divider, imgMore, progressHorizontal, title, topbar, webView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
