/*
 * Binds the activity_privateletter layout, whose root is a BaseViewContainer. No child lookups are
 * done: the container field and the root both refer to the view passed to bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;

public final class ActivityPrivateletterBinding implements ViewBinding {
   @NonNull
   private final BaseViewContainer rootView;

   @NonNull
   public final BaseViewContainer container;

   /**
    * container and rootView receive the same object from bind.
    */
   private ActivityPrivateletterBinding(@NonNull BaseViewContainer rootView,
       @NonNull BaseViewContainer container) {
      this.rootView = rootView;
      this.container = container;
   }

   @Override
   @NonNull
   public BaseViewContainer getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityPrivateletterBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPrivateletterBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_privateletter, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   /**
    * Checks rootView explicitly for null, since there is no child lookup that would otherwise fail
    * on it.
    */
   @NonNull
   public static ActivityPrivateletterBinding bind(@NonNull View rootView) {
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      // A root that is not a BaseViewContainer makes this cast throw ClassCastException.
      BaseViewContainer container = (BaseViewContainer) rootView;

      return new ActivityPrivateletterBinding((BaseViewContainer) rootView, container);
   }
}
