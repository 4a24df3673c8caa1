/*
 * Binds the views of the pic_setting layout to typed, non-null fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind looks
 * up each required child by id in a fixed order and wraps the included action bar in its own
 * binding. It throws a NullPointerException naming the first id it cannot find. The resulting
 * object holds only final references, so it reflects one inflated tree and never changes after
 * construction.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.gartelin.pictorial.R;

/**
 * Holds one reference per bound view of the layout; every field is assigned once in the private
 * constructor, so instances come only from bind.
 */
public final class PicSettingBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, kept private and exposed through getRoot; bind requires it to
   * be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutMainText;

  @NonNull
  public final ImageView aboutNextPage;

  @NonNull
  public final RelativeLayout aboutSettingItem;

  /**
   * Binding object for the included action bar rather than the raw view, built by
   * PicActivityActionBarBinding.bind from the view found under action_bar.
   */
  @NonNull
  public final PicActivityActionBarBinding actionBar;

  @NonNull
  public final ImageView advItemImg;

  @NonNull
  public final TextView advItemText;

  @NonNull
  public final RelativeLayout advSettingItem;

  @NonNull
  public final ImageView checkImgId;

  @NonNull
  public final RelativeLayout checkItemId;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView privacyId;

  @NonNull
  public final TextView privacyMainText;

  @NonNull
  public final ImageView privacyNextPage;

  @NonNull
  public final RelativeLayout privacySettingItem;

  @NonNull
  public final TextView proMainText;

  @NonNull
  public final ImageView proNextPage;

  @NonNull
  public final RelativeLayout proSettingItem;

  @NonNull
  public final RelativeLayout resumeMagzineItemId;

  @NonNull
  public final TextView resumeMagzineMainText;

  /**
   * Switch widget from the COUI library; if the view under this id has another type, bind fails
   * with ClassCastException instead of treating the view as missing.
   */
  @NonNull
  public final COUISwitch resumeMagzineSettingSwith;

  @NonNull
  public final COUISwitch settingSwith;

  @NonNull
  public final TextView subText;

  @NonNull
  public final RelativeLayout switchItemId;

  @NonNull
  public final TextView updateFirstItem;

  @NonNull
  public final RelativeLayout updateItem;

  @NonNull
  public final ContentLoadingProgressBar updateLoading;

  @NonNull
  public final TextView updateSecondItem;

  @NonNull
  public final TextView updateThirdItem;

  private PicSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutMainText,
      @NonNull ImageView aboutNextPage, @NonNull RelativeLayout aboutSettingItem,
      @NonNull PicActivityActionBarBinding actionBar, @NonNull ImageView advItemImg,
      @NonNull TextView advItemText, @NonNull RelativeLayout advSettingItem,
      @NonNull ImageView checkImgId, @NonNull RelativeLayout checkItemId,
      @NonNull TextView mainText, @NonNull TextView privacyId, @NonNull TextView privacyMainText,
      @NonNull ImageView privacyNextPage, @NonNull RelativeLayout privacySettingItem,
      @NonNull TextView proMainText, @NonNull ImageView proNextPage,
      @NonNull RelativeLayout proSettingItem, @NonNull RelativeLayout resumeMagzineItemId,
      @NonNull TextView resumeMagzineMainText, @NonNull COUISwitch resumeMagzineSettingSwith,
      @NonNull COUISwitch settingSwith, @NonNull TextView subText,
      @NonNull RelativeLayout switchItemId, @NonNull TextView updateFirstItem,
      @NonNull RelativeLayout updateItem, @NonNull ContentLoadingProgressBar updateLoading,
      @NonNull TextView updateSecondItem, @NonNull TextView updateThirdItem) {
    this.rootView = rootView;
    this.aboutMainText = aboutMainText;
    this.aboutNextPage = aboutNextPage;
    this.aboutSettingItem = aboutSettingItem;
    this.actionBar = actionBar;
    this.advItemImg = advItemImg;
    this.advItemText = advItemText;
    this.advSettingItem = advSettingItem;
    this.checkImgId = checkImgId;
    this.checkItemId = checkItemId;
    this.mainText = mainText;
    this.privacyId = privacyId;
    this.privacyMainText = privacyMainText;
    this.privacyNextPage = privacyNextPage;
    this.privacySettingItem = privacySettingItem;
    this.proMainText = proMainText;
    this.proNextPage = proNextPage;
    this.proSettingItem = proSettingItem;
    this.resumeMagzineItemId = resumeMagzineItemId;
    this.resumeMagzineMainText = resumeMagzineMainText;
    this.resumeMagzineSettingSwith = resumeMagzineSettingSwith;
    this.settingSwith = settingSwith;
    this.subText = subText;
    this.switchItemId = switchItemId;
    this.updateFirstItem = updateFirstItem;
    this.updateItem = updateItem;
    this.updateLoading = updateLoading;
    this.updateSecondItem = updateSecondItem;
    this.updateThirdItem = updateThirdItem;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to RelativeLayout from the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no layout parameters for the root from its layout_
   * attributes, and the caller must attach the returned root itself.
   */
  @NonNull
  public static PicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for that container, but
    // inflate is told not to attach; attachment happens through the addView below. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.pic_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even on a tree just inflated from the known layout, so a layout that lacks one of
    // the ids still fails here.
    return bind(root);
  }

  @NonNull
  public static PicSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the resource id
    // whose lookup failed and can be named in the exception.
    int id;
    // Each lookup sets id first, then breaks out of this block on null. The block ends in a
    // return, so reaching the code after it always means a view was missing.
    missingId: {
      id = R.id.about_main_text;
      // findChildViewById searches the views below rootView, not rootView itself. The generic
      // result is cast on assignment, so a view of another type under this id throws
      // ClassCastException rather than yielding null.
      TextView aboutMainText = ViewBindings.findChildViewById(rootView, id);
      if (aboutMainText == null) {
        break missingId;
      }

      id = R.id.about_nextPage;
      ImageView aboutNextPage = ViewBindings.findChildViewById(rootView, id);
      if (aboutNextPage == null) {
        break missingId;
      }

      id = R.id.about_setting_item;
      RelativeLayout aboutSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutSettingItem == null) {
        break missingId;
      }

      id = R.id.action_bar;
      // Fetched as a plain View because it is the root of an included layout; its binding is built
      // on the next step only after the null check passes.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wrapping happens immediately, before the remaining lookups, so anything that binding's own
      // bind rejects fails before the advertising row is checked.
      PicActivityActionBarBinding binding_actionBar = PicActivityActionBarBinding.bind(actionBar);

      id = R.id.adv_item_img;
      ImageView advItemImg = ViewBindings.findChildViewById(rootView, id);
      if (advItemImg == null) {
        break missingId;
      }

      id = R.id.adv_item_text;
      TextView advItemText = ViewBindings.findChildViewById(rootView, id);
      if (advItemText == null) {
        break missingId;
      }

      id = R.id.adv_setting_item;
      RelativeLayout advSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (advSettingItem == null) {
        break missingId;
      }

      id = R.id.check_img_id;
      ImageView checkImgId = ViewBindings.findChildViewById(rootView, id);
      if (checkImgId == null) {
        break missingId;
      }

      id = R.id.check_item_id;
      RelativeLayout checkItemId = ViewBindings.findChildViewById(rootView, id);
      if (checkItemId == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.privacy_id;
      TextView privacyId = ViewBindings.findChildViewById(rootView, id);
      if (privacyId == null) {
        break missingId;
      }

      id = R.id.privacy_main_text;
      TextView privacyMainText = ViewBindings.findChildViewById(rootView, id);
      if (privacyMainText == null) {
        break missingId;
      }

      id = R.id.privacy_nextPage;
      ImageView privacyNextPage = ViewBindings.findChildViewById(rootView, id);
      if (privacyNextPage == null) {
        break missingId;
      }

      id = R.id.privacy_setting_item;
      RelativeLayout privacySettingItem = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingItem == null) {
        break missingId;
      }

      id = R.id.pro_main_text;
      TextView proMainText = ViewBindings.findChildViewById(rootView, id);
      if (proMainText == null) {
        break missingId;
      }

      id = R.id.pro_nextPage;
      ImageView proNextPage = ViewBindings.findChildViewById(rootView, id);
      if (proNextPage == null) {
        break missingId;
      }

      id = R.id.pro_setting_item;
      RelativeLayout proSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (proSettingItem == null) {
        break missingId;
      }

      id = R.id.resume_magzine_item_id;
      RelativeLayout resumeMagzineItemId = ViewBindings.findChildViewById(rootView, id);
      if (resumeMagzineItemId == null) {
        break missingId;
      }

      id = R.id.resume_magzine_main_text;
      TextView resumeMagzineMainText = ViewBindings.findChildViewById(rootView, id);
      if (resumeMagzineMainText == null) {
        break missingId;
      }

      id = R.id.resume_magzine_setting_swith;
      COUISwitch resumeMagzineSettingSwith = ViewBindings.findChildViewById(rootView, id);
      if (resumeMagzineSettingSwith == null) {
        break missingId;
      }

      id = R.id.setting_swith;
      COUISwitch settingSwith = ViewBindings.findChildViewById(rootView, id);
      if (settingSwith == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.switch_item_id;
      RelativeLayout switchItemId = ViewBindings.findChildViewById(rootView, id);
      if (switchItemId == null) {
        break missingId;
      }

      id = R.id.update_first_item;
      TextView updateFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (updateFirstItem == null) {
        break missingId;
      }

      id = R.id.update_item;
      RelativeLayout updateItem = ViewBindings.findChildViewById(rootView, id);
      if (updateItem == null) {
        break missingId;
      }

      // This id is written in camel case while the others use underscores; R.id names must match
      // the layout exactly, so renaming either side breaks the lookup.
      id = R.id.updateLoading;
      ContentLoadingProgressBar updateLoading = ViewBindings.findChildViewById(rootView, id);
      if (updateLoading == null) {
        break missingId;
      }

      id = R.id.update_second_item;
      TextView updateSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (updateSecondItem == null) {
        break missingId;
      }

      id = R.id.update_third_item;
      TextView updateThirdItem = ViewBindings.findChildViewById(rootView, id);
      if (updateThirdItem == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new PicSettingBinding((RelativeLayout) rootView, aboutMainText, aboutNextPage,
          aboutSettingItem, binding_actionBar, advItemImg, advItemText, advSettingItem, checkImgId,
          checkItemId, mainText, privacyId, privacyMainText, privacyNextPage, privacySettingItem,
          proMainText, proNextPage, proSettingItem, resumeMagzineItemId, resumeMagzineMainText,
          resumeMagzineSettingSwith, settingSwith, subText, switchItemId, updateFirstItem,
          updateItem, updateLoading, updateSecondItem, updateThirdItem);
    }
    // getResourceName expands the numeric id into its package:type/entry form. Lookups run top to
    // bottom, so if both about_main_text and sub_text are absent, only about_main_text is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends that name to the fixed prefix; the message is the only information the caller
    // gets about which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
