/*
 * Binds the cv_messageinnerview_item layout, whose root is a LinearLayout, to typed fields.
 * inflate creates the hierarchy and hands it to bind. bind searches for eight child views in
 * declaration order and constructs the binding only when all of them are present. Otherwise it
 * throws, naming the first absent ID.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvMessageinnerviewItemBinding implements ViewBinding {
  /**
   * Private and read through getRoot; it is the same object bind received, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView groupcard;

  @NonNull
  public final RecyclerView groupsrecycle;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivPortrait1;

  @NonNull
  public final ImageView ivPortrait2;

  @NonNull
  public final ConstraintLayout portraits;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view.
   */
  private CvMessageinnerviewItemBinding(@NonNull LinearLayout rootView, @NonNull CardView groupcard,
      @NonNull RecyclerView groupsrecycle, @NonNull ImageView ivGroup,
      @NonNull ImageView ivPortrait, @NonNull ImageView ivPortrait1,
      @NonNull ImageView ivPortrait2, @NonNull ConstraintLayout portraits,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.groupcard = groupcard;
    this.groupsrecycle = groupsrecycle;
    this.ivGroup = ivGroup;
    this.ivPortrait = ivPortrait;
    this.ivPortrait1 = ivPortrait1;
    this.ivPortrait2 = ivPortrait2;
    this.portraits = portraits;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvMessageinnerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped, because LayoutInflater ignores
    // them without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvMessageinnerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root rather than the
    // parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.cv_messageinnerview_item, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvMessageinnerviewItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; because it is set before each search, a break leaves
    // it pointing at the view that was not found.
    int id;
    // For example, if iv_portrait1 is missing, the block exits after the groupcard, groupsrecycle,
    // iv_group and iv_portrait lookups, and the message names iv_portrait1; later IDs are never
    // checked.
    missingId: {
      id = R.id.groupcard;
      CardView groupcard = ViewBindings.findChildViewById(rootView, id);
      if (groupcard == null) {
        break missingId;
      }

      id = R.id.groupsrecycle;
      RecyclerView groupsrecycle = ViewBindings.findChildViewById(rootView, id);
      if (groupsrecycle == null) {
        break missingId;
      }

      id = R.id.iv_group;
      ImageView ivGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_portrait1;
      ImageView ivPortrait1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait1 == null) {
        break missingId;
      }

      id = R.id.iv_portrait2;
      ImageView ivPortrait2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait2 == null) {
        break missingId;
      }

      id = R.id.portraits;
      ConstraintLayout portraits = ViewBindings.findChildViewById(rootView, id);
      if (portraits == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a wrong root type surfaces as ClassCastException
      // only once all children are found.
      return new CvMessageinnerviewItemBinding((LinearLayout) rootView, groupcard, groupsrecycle,
          ivGroup, ivPortrait, ivPortrait1, ivPortrait2, portraits, tvContent);
    }
    // Converts the failing numeric ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
