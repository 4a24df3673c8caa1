/*
 * Binds the user-info edit layout to typed view fields so callers reach each widget through a
 * final field instead of repeated lookups. Both inflate overloads load the layout and hand its
 * root to bind, and bind can also be called on a root inflated elsewhere. bind finds each required
 * view by id and throws at the first one that is absent. The two included panels are bound by
 * their own binding classes, so this object holds one nested binding for each rather than their
 * widgets. An instance is built only after every lookup has succeeded, so no public field is ever
 * null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityUserinfoeditBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns; the constraint field below
   * refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardp;

  /**
   * Not a child lookup: bind fills this with the root itself, cast to ConstraintLayout, so it is
   * identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextView editInformation;

  /**
   * Only etNickname and etRegion are EditText; etDesc, etHomePage and etSex are plain TextViews
   * despite sharing the prefix, so they cannot be treated as editable fields.
   */
  @NonNull
  public final TextView etDesc;

  @NonNull
  public final TextView etHomePage;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etRegion;

  @NonNull
  public final TextView etSex;

  @NonNull
  public final ConstraintLayout homePageLy;

  @NonNull
  public final ImageView ivPortrait;

  /**
   * Nested binding for the included portrait panel; its widgets are reached through it, e.g.
   * selectportraitlayout.tvCamera, not through this class.
   */
  @NonNull
  public final ActivityUserinfoeditSelectimgBinding selectportraitlayout;

  /**
   * Nested binding for the included sex panel, e.g. selectsexlayout.tvMan.
   */
  @NonNull
  public final ActivityUserinfoeditSelectsexBinding selectsexlayout;

  @NonNull
  public final TextView tvChangep;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHomePage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSex;

  /**
   * Private, so bind is the only way to build an instance, which means every argument has already
   * passed a null check.
   */
  private ActivityUserinfoeditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView back, @NonNull CardView cardp,
      @NonNull ConstraintLayout constraint, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull TextView editInformation, @NonNull TextView etDesc, @NonNull TextView etHomePage,
      @NonNull EditText etNickname, @NonNull EditText etRegion, @NonNull TextView etSex,
      @NonNull ConstraintLayout homePageLy, @NonNull ImageView ivPortrait,
      @NonNull ActivityUserinfoeditSelectimgBinding selectportraitlayout,
      @NonNull ActivityUserinfoeditSelectsexBinding selectsexlayout, @NonNull TextView tvChangep,
      @NonNull TextView tvDesc, @NonNull TextView tvHomePage, @NonNull TextView tvNickname,
      @NonNull TextView tvRegion, @NonNull TextView tvSave, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.cardp = cardp;
    this.constraint = constraint;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.editInformation = editInformation;
    this.etDesc = etDesc;
    this.etHomePage = etHomePage;
    this.etNickname = etNickname;
    this.etRegion = etRegion;
    this.etSex = etSex;
    this.homePageLy = homePageLy;
    this.ivPortrait = ivPortrait;
    this.selectportraitlayout = selectportraitlayout;
    this.selectsexlayout = selectsexlayout;
    this.tvChangep = tvChangep;
    this.tvDesc = tvDesc;
    this.tvHomePage = tvHomePage;
    this.tvNickname = tvNickname;
    this.tvRegion = tvRegion;
    this.tvSave = tvSave;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoeditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-supplied layout params and the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so parent only
    // supplies layout params here and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_userinfoedit, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoeditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // id always holds the id of the latest lookup, so after a break it names exactly the missing
    // view; lookups after that point never run.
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

      id = R.id.cardp;
      CardView cardp = ViewBindings.findChildViewById(rootView, id);
      if (cardp == null) {
        break missingId;
      }

      // The root carries this id itself, so no search is done; the cast throws ClassCastException
      // if the layout's root is any other type.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.editInformation;
      TextView editInformation = ViewBindings.findChildViewById(rootView, id);
      if (editInformation == null) {
        break missingId;
      }

      id = R.id.et_desc;
      TextView etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_home_page;
      TextView etHomePage = ViewBindings.findChildViewById(rootView, id);
      if (etHomePage == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_region;
      EditText etRegion = ViewBindings.findChildViewById(rootView, id);
      if (etRegion == null) {
        break missingId;
      }

      id = R.id.et_sex;
      TextView etSex = ViewBindings.findChildViewById(rootView, id);
      if (etSex == null) {
        break missingId;
      }

      id = R.id.home_page_ly;
      ConstraintLayout homePageLy = ViewBindings.findChildViewById(rootView, id);
      if (homePageLy == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.selectportraitlayout;
      View selectportraitlayout = ViewBindings.findChildViewById(rootView, id);
      if (selectportraitlayout == null) {
        break missingId;
      }
      // The included panel's root is found like any other child, then the panel's own bind checks
      // its inner views; a gap there throws from that nested call and names the inner id, before
      // tv_changep and later ids are checked.
      ActivityUserinfoeditSelectimgBinding binding_selectportraitlayout = ActivityUserinfoeditSelectimgBinding.bind(selectportraitlayout);

      id = R.id.selectsexlayout;
      View selectsexlayout = ViewBindings.findChildViewById(rootView, id);
      if (selectsexlayout == null) {
        break missingId;
      }
      ActivityUserinfoeditSelectsexBinding binding_selectsexlayout = ActivityUserinfoeditSelectsexBinding.bind(selectsexlayout);

      id = R.id.tv_changep;
      TextView tvChangep = ViewBindings.findChildViewById(rootView, id);
      if (tvChangep == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_home_page;
      TextView tvHomePage = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePage == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // The root cast repeats the one used for constraint, so both fields hold the same object.
      return new ActivityUserinfoeditBinding((ConstraintLayout) rootView, actionBar, back, cardp,
          constraint, divider1, divider2, divider3, divider4, divider5, editInformation, etDesc,
          etHomePage, etNickname, etRegion, etSex, homePageLy, ivPortrait,
          binding_selectportraitlayout, binding_selectsexlayout, tvChangep, tvDesc, tvHomePage,
          tvNickname, tvRegion, tvSave, tvSex);
    }
    // Converts the numeric id back to its resource name; with et_region absent, for example, the
    // message reads "Missing required view with ID: <package>:id/et_region".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
