/*
 * Binds the layout for the HKWebView screen: a ConstraintLayout root with a FrameLayout named
 * bigvideoview, an HKWebView, a horizontal progress bar and a top view. bind fetches the four
 * children by id in that order and returns them as final fields, or throws on the first one
 * missing. Code holding a binding can therefore use every field without null checks.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.view.HKWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bigvideoview;

  @NonNull
  public final HKWebView hkwebviewHome;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final View viewTop;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bigvideoview, @NonNull HKWebView hkwebviewHome,
      @NonNull ProgressBar progressHorizontal, @NonNull View viewTop) {
    this.rootView = rootView;
    this.bigvideoview = bigvideoview;
    this.hkwebviewHome = hkwebviewHome;
    this.progressHorizontal = progressHorizontal;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the layout root is returned rather than parent. The root joins
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing child. If
    // hkwebview_home is absent, the message names it and the later views are never searched.
    missingId: {
      id = R.id.bigvideoview;
      FrameLayout bigvideoview = ViewBindings.findChildViewById(rootView, id);
      if (bigvideoview == null) {
        break missingId;
      }

      id = R.id.hkwebview_home;
      HKWebView hkwebviewHome = ViewBindings.findChildViewById(rootView, id);
      if (hkwebviewHome == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, bigvideoview, hkwebviewHome,
          progressHorizontal, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
