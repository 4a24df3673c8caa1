/*
 * Binds one row of the wallpaper settings list: a ConstraintLayout root holding a frame container,
 * title and content text views, a radio button and a nested RecyclerView. inflate creates the row
 * from its layout and passes it to bind. bind looks up the five children in a fixed order and
 * stores them in public final fields. A missing child stops the lookups and becomes a
 * NullPointerException naming its id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class MyWallpaperSettingsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView myWallpaperContent;

  @NonNull
  public final RadioButton myWallpaperRadioButton;

  /**
   * A nested list inside the row. The binding only exposes it; no adapter or layout manager is set
   * here.
   */
  @NonNull
  public final RecyclerView myWallpaperRecycle;

  @NonNull
  public final TextView myWallpaperTitle;

  private MyWallpaperSettingsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView myWallpaperContent,
      @NonNull RadioButton myWallpaperRadioButton, @NonNull RecyclerView myWallpaperRecycle,
      @NonNull TextView myWallpaperTitle) {
    this.rootView = rootView;
    this.container = container;
    this.myWallpaperContent = myWallpaperContent;
    this.myWallpaperRadioButton = myWallpaperRadioButton;
    this.myWallpaperRecycle = myWallpaperRecycle;
    this.myWallpaperTitle = myWallpaperTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWallpaperSettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no layout params from a parent. To get them, use the
    // three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWallpaperSettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_wallpaper_settings_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWallpaperSettingsItemLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    // The order is container, content, radio button, recycler, title. For example, with only
    // my_wallpaper_title absent, the four earlier lookups succeed and the error names
    // my_wallpaper_title.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.my_wallpaper_content;
      TextView myWallpaperContent = ViewBindings.findChildViewById(rootView, id);
      if (myWallpaperContent == null) {
        break missingId;
      }

      id = R.id.my_wallpaper_radio_button;
      RadioButton myWallpaperRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (myWallpaperRadioButton == null) {
        break missingId;
      }

      id = R.id.my_wallpaper_recycle;
      RecyclerView myWallpaperRecycle = ViewBindings.findChildViewById(rootView, id);
      if (myWallpaperRecycle == null) {
        break missingId;
      }

      id = R.id.my_wallpaper_title;
      TextView myWallpaperTitle = ViewBindings.findChildViewById(rootView, id);
      if (myWallpaperTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five children are found, so a missing child
      // is reported before a wrong root type.
      return new MyWallpaperSettingsItemLayoutBinding((ConstraintLayout) rootView, container,
          myWallpaperContent, myWallpaperRadioButton, myWallpaperRecycle, myWallpaperTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
