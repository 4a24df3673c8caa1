/*
 * Binds the item_home2_item_footer layout. Its only bound view is the RelativeLayout root, and no
 * child ids are looked up. The inflate overloads inflate the layout, add it to a parent if asked,
 * and wrap the root through bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

@SuppressWarnings("ALL")
public final class ItemHome2ItemFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemHome2ItemFooterBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome2ItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome2ItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the footer root, not the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_home2_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome2ItemFooterBinding bind(@NonNull View rootView) {
    // In Java, casting null succeeds. Without this check, a null root would give a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RelativeLayout throws ClassCastException here.
    return new ItemHome2ItemFooterBinding((RelativeLayout) rootView);
  }
}
