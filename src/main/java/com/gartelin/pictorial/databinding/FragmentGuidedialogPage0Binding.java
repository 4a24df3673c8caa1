/*
 * Wraps the fragment_guidedialog_page0 tree, whose RelativeLayout root is its only bound view;
 * inflate builds the tree and bind just checks and casts the root.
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

public final class FragmentGuidedialogPage0Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentGuidedialogPage0Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidedialogPage0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidedialogPage0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root itself; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_guidedialog_page0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidedialogPage0Binding bind(@NonNull View rootView) {
    // There are no child views to look up, so the only checks are this null test and the
    // RelativeLayout cast, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentGuidedialogPage0Binding((RelativeLayout) rootView);
  }
}
