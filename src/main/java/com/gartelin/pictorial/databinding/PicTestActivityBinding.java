/*
 * Binds the pic_test_activity layout's action bar and its seven buttons to typed fields. The
 * inflate overloads create the view tree and pass it to bind. bind looks each id up in a fixed
 * order and wraps the included action bar in its own binding. It reports the first missing id in a
 * NullPointerException. The root must be a ConstraintLayout, since bind casts it to one before
 * constructing the instance.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PicTestActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding object for the included action bar rather than the raw view; built in bind from the
   * view under action_bar.
   */
  @NonNull
  public final PicActivityActionBarBinding actionBar;

  @NonNull
  public final Button closeHkSwitch;

  @NonNull
  public final Button launchHomeActivity;

  @NonNull
  public final Button launchPrivacy;

  @NonNull
  public final Button launchSettingActivity;

  @NonNull
  public final Button launchUserageement;

  @NonNull
  public final Button printData;

  @NonNull
  public final Button pullImgs;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private PicTestActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PicActivityActionBarBinding actionBar, @NonNull Button closeHkSwitch,
      @NonNull Button launchHomeActivity, @NonNull Button launchPrivacy,
      @NonNull Button launchSettingActivity, @NonNull Button launchUserageement,
      @NonNull Button printData, @NonNull Button pullImgs) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.closeHkSwitch = closeHkSwitch;
    this.launchHomeActivity = launchHomeActivity;
    this.launchPrivacy = launchPrivacy;
    this.launchSettingActivity = launchSettingActivity;
    this.launchUserageement = launchUserageement;
    this.printData = printData;
    this.pullImgs = pullImgs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no layout parameters from a container and must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller asks for attachment, so the
    // explicit addView below does the attaching; a null parent is only allowed when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.pic_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTestActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built right after the null check, so a failure inside that binding surfaces before any
      // button is looked up.
      PicActivityActionBarBinding binding_actionBar = PicActivityActionBarBinding.bind(actionBar);

      id = R.id.close_hk_switch;
      // A view under this id that is not a Button throws ClassCastException at the assignment
      // rather than being treated as missing.
      Button closeHkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (closeHkSwitch == null) {
        break missingId;
      }

      id = R.id.launch_home_activity;
      Button launchHomeActivity = ViewBindings.findChildViewById(rootView, id);
      if (launchHomeActivity == null) {
        break missingId;
      }

      id = R.id.launch_privacy;
      Button launchPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (launchPrivacy == null) {
        break missingId;
      }

      id = R.id.launch_setting_activity;
      Button launchSettingActivity = ViewBindings.findChildViewById(rootView, id);
      if (launchSettingActivity == null) {
        break missingId;
      }

      id = R.id.launch_userageement;
      Button launchUserageement = ViewBindings.findChildViewById(rootView, id);
      if (launchUserageement == null) {
        break missingId;
      }

      id = R.id.print_data;
      Button printData = ViewBindings.findChildViewById(rootView, id);
      if (printData == null) {
        break missingId;
      }

      id = R.id.pull_imgs;
      Button pullImgs = ViewBindings.findChildViewById(rootView, id);
      if (pullImgs == null) {
        break missingId;
      }

      return new PicTestActivityBinding((ConstraintLayout) rootView, binding_actionBar,
          closeHkSwitch, launchHomeActivity, launchPrivacy, launchSettingActivity,
          launchUserageement, printData, pullImgs);
    }
    // Only reached through a break. For example, if the action bar exists but close_hk_switch does
    // not, the message carries the full resource name of close_hk_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
