/*
 * Holds typed references to the views of the activity_group_members layout. inflate builds the
 * tree and delegates to bind. bind looks up each required child by id, stops at the first one
 * missing, and otherwise hands the views to the private constructor. The root is stored twice: in
 * the private rootView_ returned by getRoot and in the public rootView field, both the same
 * RelativeLayout.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityGroupMembersBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * holds the same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView shareInvitionCode2WX;

  @NonNull
  public final TextView title;

  private ActivityGroupMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView back,
      @NonNull RecyclerView recycleview, @NonNull RelativeLayout rootView1,
      @NonNull CardView shareInvitionCode2WX, @NonNull TextView title) {
    this.rootView_ = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.recycleview = recycleview;
    this.rootView = rootView1;
    this.shareInvitionCode2WX = shareInvitionCode2WX;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while keeping the layout's
    // own top view as the result. Attaching, if asked for, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      // The root doubles as the public rootView field. The cast fails with ClassCastException when
      // the root is not a RelativeLayout, before shareInvitionCode2WX and title are checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.shareInvitionCode2WX;
      CardView shareInvitionCode2WX = ViewBindings.findChildViewById(rootView, id);
      if (shareInvitionCode2WX == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityGroupMembersBinding((RelativeLayout) rootView, actionBar, back, recycleview,
          rootView1, shareInvitionCode2WX, title);
    }
    // id is left on whichever lookup failed, for example R.id.back when back is absent, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
