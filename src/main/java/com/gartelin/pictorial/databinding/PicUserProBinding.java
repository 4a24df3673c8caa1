/*
 * Binds the pic_user_pro layout to typed fields: an action bar, a loading indicator, a network
 * error panel and a WebView. bind looks them up in that order and wraps the two included layouts
 * in their own bindings. It throws a NullPointerException naming the first id it cannot find. The
 * inflate overloads only create the tree and then defer to bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PicUserProBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PicActivityActionBarBinding actionBar;

  @NonNull
  public final ContentLoadingProgressBar customLoading;

  /**
   * Binding for the included error layout, so its children are reached through this object rather
   * than by separate id lookups.
   */
  @NonNull
  public final PicNetworkErrorBinding netErrorLayoutId;

  @NonNull
  public final WebView webview;

  private PicUserProBinding(@NonNull RelativeLayout rootView,
      @NonNull PicActivityActionBarBinding actionBar,
      @NonNull ContentLoadingProgressBar customLoading,
      @NonNull PicNetworkErrorBinding netErrorLayoutId, @NonNull WebView webview) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.customLoading = customLoading;
    this.netErrorLayoutId = netErrorLayoutId;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicUserProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicUserProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added through addView only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pic_user_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicUserProBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PicActivityActionBarBinding binding_actionBar = PicActivityActionBarBinding.bind(actionBar);

      id = R.id.customLoading;
      ContentLoadingProgressBar customLoading = ViewBindings.findChildViewById(rootView, id);
      if (customLoading == null) {
        break missingId;
      }

      id = R.id.net_error_layout_id;
      // Looked up as a plain View because it is the root of an included layout; it reaches
      // PicNetworkErrorBinding.bind only after the null check.
      View netErrorLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayoutId == null) {
        break missingId;
      }
      PicNetworkErrorBinding binding_netErrorLayoutId = PicNetworkErrorBinding.bind(netErrorLayoutId);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a RelativeLayout.
      return new PicUserProBinding((RelativeLayout) rootView, binding_actionBar, customLoading,
          binding_netErrorLayoutId, webview);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
