/*
 * Wraps a settings screen whose LinearLayout root holds an action bar, four RelativeLayout items,
 * four COUISwitch views and six text views. Every view except the action bar is stored directly.
 * The action_bar view is instead wrapped in a PicActivityActionBarBinding built by that class's
 * own bind, so the action bar's children are reached through that nested object. bind checks
 * fifteen ids in a fixed order and either builds one immutable instance or throws with the first
 * missing id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.gartelin.pictorial.R;

public final class PicSettingAdvBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it; a layout with any other root type fails
   * at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the action_bar view, not the raw view.
   */
  @NonNull
  public final PicActivityActionBarBinding actionBar;

  @NonNull
  public final RelativeLayout advAutoUpdateItem;

  @NonNull
  public final TextView advAutoUpdateMainText;

  @NonNull
  public final COUISwitch advAutoUpdateSettingSwith;

  @NonNull
  public final TextView advAutoUpdateSubText;

  @NonNull
  public final RelativeLayout advCheckSwitchItem;

  @NonNull
  public final TextView advCheckSwitchMainText;

  @NonNull
  public final COUISwitch advCheckSwitchSettingSwith;

  @NonNull
  public final RelativeLayout aospScreenBannerItem;

  @NonNull
  public final COUISwitch aospShowBannerSwitch;

  @NonNull
  public final TextView aospShowBannerText;

  @NonNull
  public final COUISwitch holidayWallpaperSwitch;

  @NonNull
  public final TextView holidayWallpaperText;

  @NonNull
  public final RelativeLayout lockScreenHolidayWallpaper;

  @NonNull
  public final TextView selectedWallpaperDesc;

  /**
   * Private, so instances exist only after bind found every view and built the nested action bar
   * binding.
   */
  private PicSettingAdvBinding(@NonNull LinearLayout rootView,
      @NonNull PicActivityActionBarBinding actionBar,
      @NonNull RelativeLayout advAutoUpdateItem, @NonNull TextView advAutoUpdateMainText,
      @NonNull COUISwitch advAutoUpdateSettingSwith, @NonNull TextView advAutoUpdateSubText,
      @NonNull RelativeLayout advCheckSwitchItem, @NonNull TextView advCheckSwitchMainText,
      @NonNull COUISwitch advCheckSwitchSettingSwith,
      @NonNull RelativeLayout aospScreenBannerItem, @NonNull COUISwitch aospShowBannerSwitch,
      @NonNull TextView aospShowBannerText, @NonNull COUISwitch holidayWallpaperSwitch,
      @NonNull TextView holidayWallpaperText, @NonNull RelativeLayout lockScreenHolidayWallpaper,
      @NonNull TextView selectedWallpaperDesc) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.advAutoUpdateItem = advAutoUpdateItem;
    this.advAutoUpdateMainText = advAutoUpdateMainText;
    this.advAutoUpdateSettingSwith = advAutoUpdateSettingSwith;
    this.advAutoUpdateSubText = advAutoUpdateSubText;
    this.advCheckSwitchItem = advCheckSwitchItem;
    this.advCheckSwitchMainText = advCheckSwitchMainText;
    this.advCheckSwitchSettingSwith = advCheckSwitchSettingSwith;
    this.aospScreenBannerItem = aospScreenBannerItem;
    this.aospShowBannerSwitch = aospShowBannerSwitch;
    this.aospShowBannerText = aospShowBannerText;
    this.holidayWallpaperSwitch = holidayWallpaperSwitch;
    this.holidayWallpaperText = holidayWallpaperText;
    this.lockScreenHolidayWallpaper = lockScreenHolidayWallpaper;
    this.selectedWallpaperDesc = selectedWallpaperDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicSettingAdvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicSettingAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root rather than the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.pic_setting_adv, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicSettingAdvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs right after the action bar is found and before the other fourteen
      // lookups, so any exception it throws surfaces first, even if later ids are also missing. It
      // receives the found action bar view, not this screen's root.
      PicActivityActionBarBinding binding_actionBar = PicActivityActionBarBinding.bind(actionBar);

      // Example: with action_bar present but adv_check_switch_item and holiday_wallpaper_text
      // missing, the nested binding is built and four more lookups succeed. adv_check_switch_item
      // then breaks out and is the id named, and the nested binding just created is discarded.
      id = R.id.adv_auto_update_item;
      RelativeLayout advAutoUpdateItem = ViewBindings.findChildViewById(rootView, id);
      if (advAutoUpdateItem == null) {
        break missingId;
      }

      id = R.id.adv_auto_update_main_text;
      TextView advAutoUpdateMainText = ViewBindings.findChildViewById(rootView, id);
      if (advAutoUpdateMainText == null) {
        break missingId;
      }

      id = R.id.adv_auto_update_setting_swith;
      COUISwitch advAutoUpdateSettingSwith = ViewBindings.findChildViewById(rootView, id);
      if (advAutoUpdateSettingSwith == null) {
        break missingId;
      }

      id = R.id.adv_auto_update_sub_text;
      TextView advAutoUpdateSubText = ViewBindings.findChildViewById(rootView, id);
      if (advAutoUpdateSubText == null) {
        break missingId;
      }

      id = R.id.adv_check_switch_item;
      RelativeLayout advCheckSwitchItem = ViewBindings.findChildViewById(rootView, id);
      if (advCheckSwitchItem == null) {
        break missingId;
      }

      id = R.id.adv_check_switch_main_text;
      TextView advCheckSwitchMainText = ViewBindings.findChildViewById(rootView, id);
      if (advCheckSwitchMainText == null) {
        break missingId;
      }

      id = R.id.adv_check_switch_setting_swith;
      COUISwitch advCheckSwitchSettingSwith = ViewBindings.findChildViewById(rootView, id);
      if (advCheckSwitchSettingSwith == null) {
        break missingId;
      }

      id = R.id.aosp_screen_banner_item;
      RelativeLayout aospScreenBannerItem = ViewBindings.findChildViewById(rootView, id);
      if (aospScreenBannerItem == null) {
        break missingId;
      }

      id = R.id.aosp_show_banner_switch;
      COUISwitch aospShowBannerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aospShowBannerSwitch == null) {
        break missingId;
      }

      id = R.id.aosp_show_banner_text;
      TextView aospShowBannerText = ViewBindings.findChildViewById(rootView, id);
      if (aospShowBannerText == null) {
        break missingId;
      }

      id = R.id.holiday_wallpaper_switch;
      COUISwitch holidayWallpaperSwitch = ViewBindings.findChildViewById(rootView, id);
      if (holidayWallpaperSwitch == null) {
        break missingId;
      }

      id = R.id.holiday_wallpaper_text;
      TextView holidayWallpaperText = ViewBindings.findChildViewById(rootView, id);
      if (holidayWallpaperText == null) {
        break missingId;
      }

      id = R.id.lock_screen_holiday_wallpaper;
      RelativeLayout lockScreenHolidayWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenHolidayWallpaper == null) {
        break missingId;
      }

      // Last of the fifteen lookups; passing it means every required view exists.
      id = R.id.selected_wallpaper_desc;
      TextView selectedWallpaperDesc = ViewBindings.findChildViewById(rootView, id);
      if (selectedWallpaperDesc == null) {
        break missingId;
      }

      // Passes the nested binding, not the action bar view, into the constructor; the LinearLayout
      // cast happens here.
      return new PicSettingAdvBinding((LinearLayout) rootView, binding_actionBar,
          advAutoUpdateItem, advAutoUpdateMainText, advAutoUpdateSettingSwith, advAutoUpdateSubText,
          advCheckSwitchItem, advCheckSwitchMainText, advCheckSwitchSettingSwith,
          aospScreenBannerItem, aospShowBannerSwitch, aospShowBannerText, holidayWallpaperSwitch,
          holidayWallpaperText, lockScreenHolidayWallpaper, selectedWallpaperDesc);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null ensures no caller ever sees a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
