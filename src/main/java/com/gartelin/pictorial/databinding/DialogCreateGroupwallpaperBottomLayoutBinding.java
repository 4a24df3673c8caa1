/*
 * Holds typed references to the four views of one dialog layout, which sit under a
 * ConstraintLayout root, so callers can reach them without repeated id lookups. Both inflate
 * overloads end in bind. bind is the only place that looks up the children and the only caller of
 * the private constructor, so a binding exists only when all four views were found. The fields are
 * final and set once, so they reflect the view tree as it stood when bind ran.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_create_groupwallpaper_bottom_layout} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCreateGroupwallpaperBottomLayoutBinding implements ViewBinding {
  /**
   * Root view cast from the view handed to bind; getRoot exposes it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The value of the @id/bottom_line attribute.
   */
  @NonNull
  public final View bottomLine;

  /**
   * The value of the @id/tv_cancel attribute.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * The value of the @id/tv_create_group attribute.
   */
  @NonNull
  public final TextView tvCreateGroup;

  /**
   * The value of the @id/tv_join_group attribute.
   */
  @NonNull
  public final TextView tvJoinGroup;

  /**
   * Private so that instances come only from bind, after each child has been checked for null.
   */
  private DialogCreateGroupwallpaperBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull TextView tvCancel, @NonNull TextView tvCreateGroup,
      @NonNull TextView tvJoinGroup) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.tvCancel = tvCancel;
    this.tvCreateGroup = tvCreateGroup;
    this.tvJoinGroup = tvJoinGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupwallpaperBottomLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGroupwallpaperBottomLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view, and it returns the inflated root itself; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_create_groupwallpaper_bottom_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGroupwallpaperBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view's id. Lookups run in the order bottom_line, tv_cancel, tv_create_group, tv_join_group;
    // if both tv_cancel and tv_join_group are absent, the error names tv_cancel.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_create_group;
      TextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tv_join_group;
      TextView tvJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new DialogCreateGroupwallpaperBottomLayoutBinding((ConstraintLayout) rootView,
          bottomLine, tvCancel, tvCreateGroup, tvJoinGroup);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
