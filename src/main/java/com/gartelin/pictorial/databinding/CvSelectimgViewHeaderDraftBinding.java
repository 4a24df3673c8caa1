/*
 * Gives typed access to the child views of the cv_selectimg_view_header_draft layout. The inflate
 * overloads build the layout and hand its top view to bind. bind resolves each child by id, throws
 * a NullPointerException naming the first one absent, and otherwise passes all of them to the
 * private constructor.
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

import com.gartelin.pictorial.R;

public final class CvSelectimgViewHeaderDraftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView draft;

  @NonNull
  public final LinearLayout llContentOfDraft;

  @NonNull
  public final View refuseChooseDraft;

  /**
   * Refers to the same object as rootView, because bind fills it from the root itself rather than
   * by id. Reading this field and calling getRoot yield one view.
   */
  @NonNull
  public final RelativeLayout rlDraftAll;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAlbumCurrent;

  @NonNull
  public final TextView tvDraftCount;

  private CvSelectimgViewHeaderDraftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView draft, @NonNull LinearLayout llContentOfDraft,
      @NonNull View refuseChooseDraft, @NonNull RelativeLayout rlDraftAll,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvAlbumCurrent,
      @NonNull TextView tvDraftCount) {
    this.rootView = rootView;
    this.draft = draft;
    this.llContentOfDraft = llContentOfDraft;
    this.refuseChooseDraft = refuseChooseDraft;
    this.rlDraftAll = rlDraftAll;
    this.rlTitle = rlTitle;
    this.tvAlbumCurrent = tvAlbumCurrent;
    this.tvDraftCount = tvDraftCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvSelectimgViewHeaderDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so the returned view is the layout's own root. A
   * non-null parent only supplies layout params until the explicit addView below.
   */
  @NonNull
  public static CvSelectimgViewHeaderDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cv_selectimg_view_header_draft, parent, false);
    // Passing attachToParent as true needs a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvSelectimgViewHeaderDraftBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the error path after this block can name whichever view
    // was absent.
    missingId: {
      id = R.id.draft;
      TextView draft = ViewBindings.findChildViewById(rootView, id);
      if (draft == null) {
        break missingId;
      }

      id = R.id.ll_content_of_draft;
      LinearLayout llContentOfDraft = ViewBindings.findChildViewById(rootView, id);
      if (llContentOfDraft == null) {
        break missingId;
      }

      id = R.id.refuse_choose_draft;
      View refuseChooseDraft = ViewBindings.findChildViewById(rootView, id);
      if (refuseChooseDraft == null) {
        break missingId;
      }

      // The root is reused here instead of being searched for, because findChildViewById only
      // looks among rootView's descendants. The cast also makes a root that is not a
      // RelativeLayout fail with a ClassCastException.
      RelativeLayout rlDraftAll = (RelativeLayout) rootView;

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_current;
      TextView tvAlbumCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCurrent == null) {
        break missingId;
      }

      id = R.id.tv_draft_count;
      TextView tvDraftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftCount == null) {
        break missingId;
      }

      return new CvSelectimgViewHeaderDraftBinding((RelativeLayout) rootView, draft,
          llContentOfDraft, refuseChooseDraft, rlDraftAll, rlTitle, tvAlbumCurrent, tvDraftCount);
    }
    // For example, if draft and ll_content_of_draft are found but refuse_choose_draft is not, id
    // equals R.id.refuse_choose_draft and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
