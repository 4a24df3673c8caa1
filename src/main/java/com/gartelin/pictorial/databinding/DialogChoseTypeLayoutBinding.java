/*
 * Gives typed access to the views of the dialog_chose_type_layout layout: a title, a radio group
 * and two radio buttons under a ConstraintLayout root. inflate builds the tree and may attach it
 * to a parent, then bind finds the four children by id. bind returns an instance only when all
 * four are present; otherwise it throws a NullPointerException naming the first absent view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogChoseTypeLayoutBinding implements ViewBinding {
  /**
   * Exposed by getRoot; cast from the bound view, so the layout must have a ConstraintLayout at
   * its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup choseTypeRadioGroup;

  @NonNull
  public final TextView choseTypeTitle;

  @NonNull
  public final RadioButton radioBoth;

  @NonNull
  public final RadioButton radioHome;

  private DialogChoseTypeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup choseTypeRadioGroup, @NonNull TextView choseTypeTitle,
      @NonNull RadioButton radioBoth, @NonNull RadioButton radioHome) {
    this.rootView = rootView;
    this.choseTypeRadioGroup = choseTypeRadioGroup;
    this.choseTypeTitle = choseTypeTitle;
    this.radioBoth = radioBoth;
    this.radioHome = radioHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoseTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoseTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent without attaching gives the root proper layout params; the flag below
    // then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chose_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoseTypeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each id is looked up under the root without checking nesting, so radioBoth and radioHome are
    // accepted wherever they sit, not only inside the radio group. For example, if
    // chose_type_radio_group and chose_type_title resolve but radio_both does not, the break
    // leaves id at R.id.radio_both.
    missingId: {
      id = R.id.chose_type_radio_group;
      RadioGroup choseTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (choseTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.chose_type_title;
      TextView choseTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (choseTypeTitle == null) {
        break missingId;
      }

      id = R.id.radio_both;
      RadioButton radioBoth = ViewBindings.findChildViewById(rootView, id);
      if (radioBoth == null) {
        break missingId;
      }

      id = R.id.radio_home;
      RadioButton radioHome = ViewBindings.findChildViewById(rootView, id);
      if (radioHome == null) {
        break missingId;
      }

      // All four lookups succeeded; only the root cast can still fail here.
      return new DialogChoseTypeLayoutBinding((ConstraintLayout) rootView, choseTypeRadioGroup,
          choseTypeTitle, radioBoth, radioHome);
    }
    // The resource name of the missing view is put into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
