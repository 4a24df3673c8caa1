/*
 * Binds the activity_userdescedit layout to typed fields so the screen can reach its action bar,
 * back button, title, description editor, confirm button and person-search layout. The inflate
 * overloads inflate the layout, optionally attach it, and pass the root to bind. bind resolves
 * each required child by id in a fixed order, stops at the first one missing, and reports it by
 * resource name in a NullPointerException. The root ConstraintLayout serves as both getRoot() and
 * the public constraint field.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.searchperson.AtPersonSearchLayout;

public final class ActivityUserdesceditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AtPersonSearchLayout atpersonlayout;

  @NonNull
  public final ImageView back;

  /**
   * The same instance that getRoot() returns; it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConfirm;

  private ActivityUserdesceditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AtPersonSearchLayout atpersonlayout,
      @NonNull ImageView back, @NonNull ConstraintLayout constraint, @NonNull EditText etDesc,
      @NonNull TextView title, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.atpersonlayout = atpersonlayout;
    this.back = back;
    this.constraint = constraint;
    this.etDesc = etDesc;
    this.title = title;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserdesceditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and gives it no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserdesceditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it always returns the layout root, which bind needs to
    // cast and search. Attaching is handled by the branch below.
    View root = inflater.inflate(R.layout.activity_userdescedit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserdesceditBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it names exactly the child that was not
    // found.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.atpersonlayout;
      // Typed as the app's AtPersonSearchLayout. A view with this id of a different class makes
      // the assignment throw ClassCastException.
      AtPersonSearchLayout atpersonlayout = ViewBindings.findChildViewById(rootView, id);
      if (atpersonlayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root layout itself is exposed as "constraint"
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // constraint is passed twice, as the private root and as the public constraint field.
      return new ActivityUserdesceditBinding(constraint, actionBar, atpersonlayout,
          back, constraint, etDesc, title, tvConfirm);
    }
    // For example, if action_bar, atpersonlayout, back and et_desc are found but title is missing,
    // id equals R.id.title, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
