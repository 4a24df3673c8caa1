/*
 * Binds the pic_about layout: a ConstraintLayout root with three TextViews, an ImageView, and an
 * included action bar that gets its own PicActivityActionBarBinding. inflate always ends in bind,
 * which looks up each child by id and returns an instance only when every one is found. The nested
 * action bar is bound in the middle of that sequence, so a child missing inside it raises that
 * binding's exception before icon_img is ever checked.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PicAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutAppVersion;

  @NonNull
  public final TextView aboutMainText;

  @NonNull
  public final TextView aboutSubText;

  /**
   * Not a raw view but a nested binding, built from the view with id action_bar, exposing that
   * bar's back button and title.
   */
  @NonNull
  public final PicActivityActionBarBinding actionBar;

  @NonNull
  public final ImageView iconImg;

  private PicAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutAppVersion,
      @NonNull TextView aboutMainText, @NonNull TextView aboutSubText,
      @NonNull PicActivityActionBarBinding actionBar, @NonNull ImageView iconImg) {
    this.rootView = rootView;
    this.aboutAppVersion = aboutAppVersion;
    this.aboutMainText = aboutMainText;
    this.aboutSubText = aboutSubText;
    this.actionBar = actionBar;
    this.iconImg = iconImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the returned root as the inflated
    // layout itself; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pic_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicAboutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Checks run in field order about_app_version, about_main_text, about_sub_text, action_bar,
    // icon_img; the first null ends the block, and id then names that view in the message.
    missingId: {
      id = R.id.about_app_version;
      TextView aboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppVersion == null) {
        break missingId;
      }

      id = R.id.about_main_text;
      TextView aboutMainText = ViewBindings.findChildViewById(rootView, id);
      if (aboutMainText == null) {
        break missingId;
      }

      id = R.id.about_sub_text;
      TextView aboutSubText = ViewBindings.findChildViewById(rootView, id);
      if (aboutSubText == null) {
        break missingId;
      }

      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // This call runs its own lookups inside the action bar view; if btn_back_id is absent there,
      // its exception names btn_back_id and this method never reaches the icon_img check.
      PicActivityActionBarBinding binding_actionBar = PicActivityActionBarBinding.bind(actionBar);

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException when the root is some other view
      // type.
      return new PicAboutBinding((ConstraintLayout) rootView, aboutAppVersion, aboutMainText,
          aboutSubText, binding_actionBar, iconImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
