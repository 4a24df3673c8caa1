/*
 * Binds the views of the activity_select_img layout to typed, non-null fields so callers can reach
 * them without their own findViewById calls. Both inflate overloads inflate the layout and hand
 * the root to bind. bind looks up every child id in a fixed order and either builds the binding or
 * throws naming the first id it could not find. An instance is immutable once built, and getRoot
 * exposes the same ConstraintLayout that is also held in the public rootView field.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.SelectImgView;
import com.gartelin.pictorial.ninetwo.views.CircleProgressBar;

public final class ActivitySelectImgBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind stores the same cast root here and in the public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final TextView allowCamPhoto;

    @NonNull
    public final TextView allowGartelinAlbum;

    @NonNull
    public final ConstraintLayout bottomLy;

    @NonNull
    public final TextView camera;

    @NonNull
    public final TextView cameraBack;

    @NonNull
    public final ConstraintLayout cameraLayout;

    @NonNull
    public final ConstraintLayout cameraTopbar;

    @NonNull
    public final RecyclerView folerRecy;

    @NonNull
    public final TextView gallery;

    @NonNull
    public final TextView galleryBack;

    @NonNull
    public final ConstraintLayout galleryLayout;

    @NonNull
    public final ConstraintLayout galleryTopbar;

    @NonNull
    public final TextView mTvGallery;

    @NonNull
    public final TextView permissionCamera;

    @NonNull
    public final LinearLayout permissionCameraLayout;

    @NonNull
    public final TextView permissionGallery;

    /**
     * Not a looked-up child: bind passes the cast root for both this and rootView_, so both fields
     * point to one view object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout selectfolderlayout;

    @NonNull
    public final SelectImgView selectimgview;

    @NonNull
    public final TextView tvShareYourPhoto;

    @NonNull
    public final TextView tvTakePhoto;

    @NonNull
    public final TextView useGartelinTakePhoto;

    @NonNull
    public final CircleProgressBar videoprogress;

    @NonNull
    public final FrameLayout videoprogressBg;

    /**
     * Private, so bind is the only way to build an instance, and every field holds a view that
     * bind has already checked against null.
     */
    private ActivitySelectImgBinding(@NonNull ConstraintLayout rootView_,
            @NonNull TextView allowCamPhoto, @NonNull TextView allowGartelinAlbum, @NonNull ConstraintLayout bottomLy,
            @NonNull TextView camera, @NonNull TextView cameraBack, @NonNull ConstraintLayout cameraLayout,
            @NonNull ConstraintLayout cameraTopbar, @NonNull RecyclerView folerRecy, @NonNull TextView gallery,
            @NonNull TextView galleryBack, @NonNull ConstraintLayout galleryLayout,
            @NonNull ConstraintLayout galleryTopbar, @NonNull TextView mTvGallery, @NonNull TextView permissionCamera,
            @NonNull LinearLayout permissionCameraLayout, @NonNull TextView permissionGallery,
            @NonNull ConstraintLayout rootView, @NonNull FrameLayout selectfolderlayout,
            @NonNull SelectImgView selectimgview, @NonNull TextView tvShareYourPhoto, @NonNull TextView tvTakePhoto,
            @NonNull TextView useGartelinTakePhoto, @NonNull CircleProgressBar videoprogress,
            @NonNull FrameLayout videoprogressBg) {
        this.rootView_ = rootView_;
        this.allowCamPhoto = allowCamPhoto;
        this.allowGartelinAlbum = allowGartelinAlbum;
        this.bottomLy = bottomLy;
        this.camera = camera;
        this.cameraBack = cameraBack;
        this.cameraLayout = cameraLayout;
        this.cameraTopbar = cameraTopbar;
        this.folerRecy = folerRecy;
        this.gallery = gallery;
        this.galleryBack = galleryBack;
        this.galleryLayout = galleryLayout;
        this.galleryTopbar = galleryTopbar;
        this.mTvGallery = mTvGallery;
        this.permissionCamera = permissionCamera;
        this.permissionCameraLayout = permissionCameraLayout;
        this.permissionGallery = permissionGallery;
        this.rootView = rootView;
        this.selectfolderlayout = selectfolderlayout;
        this.selectimgview = selectimgview;
        this.tvShareYourPhoto = tvShareYourPhoto;
        this.tvTakePhoto = tvTakePhoto;
        this.useGartelinTakePhoto = useGartelinTakePhoto;
        this.videoprogress = videoprogress;
        this.videoprogressBg = videoprogressBg;
    }

    /**
     * The return type is narrowed from View to ConstraintLayout, so callers get the layout type
     * with no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivitySelectImgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to generate LayoutParams for the root, and
        // the root stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so that the parent can generate the root's
        // LayoutParams. Attaching is then done by hand, so the view handed to bind is the layout
        // root and not the parent, which inflate would return if it attached.
        View root = inflater.inflate(R.layout.activity_select_img, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any of the required ids.
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, and id is overwritten before each one. A failed check jumps
     * past the constructor call with id still holding the id that failed. Only the first missing
     * view is reported, even if several are absent.
     */
    @NonNull
    public static ActivitySelectImgBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Worked case: if allowCamPhoto is found but allowGartelinAlbum is not, the break at
            // the second check leaves id equal to R.id.allowGartelinAlbum, and that name appears
            // in the exception.
            id = R.id.allowCamPhoto;
            TextView allowCamPhoto = ViewBindings.findChildViewById(rootView, id);
            if (allowCamPhoto == null) {
                break missingId;
            }

            id = R.id.allowGartelinAlbum;
            TextView allowGartelinAlbum = ViewBindings.findChildViewById(rootView, id);
            if (allowGartelinAlbum == null) {
                break missingId;
            }

            id = R.id.bottom_ly;
            ConstraintLayout bottomLy = ViewBindings.findChildViewById(rootView, id);
            if (bottomLy == null) {
                break missingId;
            }

            id = R.id.camera;
            TextView camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.camera_back;
            TextView cameraBack = ViewBindings.findChildViewById(rootView, id);
            if (cameraBack == null) {
                break missingId;
            }

            id = R.id.camera_layout;
            ConstraintLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
            if (cameraLayout == null) {
                break missingId;
            }

            id = R.id.camera_topbar;
            ConstraintLayout cameraTopbar = ViewBindings.findChildViewById(rootView, id);
            if (cameraTopbar == null) {
                break missingId;
            }

            id = R.id.foler_recy;
            RecyclerView folerRecy = ViewBindings.findChildViewById(rootView, id);
            if (folerRecy == null) {
                break missingId;
            }

            id = R.id.gallery;
            TextView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.gallery_back;
            TextView galleryBack = ViewBindings.findChildViewById(rootView, id);
            if (galleryBack == null) {
                break missingId;
            }

            id = R.id.gallery_layout;
            ConstraintLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
            if (galleryLayout == null) {
                break missingId;
            }

            id = R.id.gallery_topbar;
            ConstraintLayout galleryTopbar = ViewBindings.findChildViewById(rootView, id);
            if (galleryTopbar == null) {
                break missingId;
            }

            id = R.id.mTvGallery;
            TextView mTvGallery = ViewBindings.findChildViewById(rootView, id);
            if (mTvGallery == null) {
                break missingId;
            }

            id = R.id.permission_camera;
            TextView permissionCamera = ViewBindings.findChildViewById(rootView, id);
            if (permissionCamera == null) {
                break missingId;
            }

            id = R.id.permission_camera_layout;
            LinearLayout permissionCameraLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionCameraLayout == null) {
                break missingId;
            }

            id = R.id.permission_gallery;
            TextView permissionGallery = ViewBindings.findChildViewById(rootView, id);
            if (permissionGallery == null) {
                break missingId;
            }

            // The root needs no lookup because it is the passed view itself. The cast throws
            // ClassCastException, not the missing-view exception, if the layout root is not a
            // ConstraintLayout, and it fires before the later lookups run.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.selectfolderlayout;
            FrameLayout selectfolderlayout = ViewBindings.findChildViewById(rootView, id);
            if (selectfolderlayout == null) {
                break missingId;
            }

            id = R.id.selectimgview;
            SelectImgView selectimgview = ViewBindings.findChildViewById(rootView, id);
            if (selectimgview == null) {
                break missingId;
            }

            id = R.id.tv_share_your_photo;
            TextView tvShareYourPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvShareYourPhoto == null) {
                break missingId;
            }

            id = R.id.tv_take_photo;
            TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvTakePhoto == null) {
                break missingId;
            }

            id = R.id.use_gartelin_take_photo;
            TextView useGartelinTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (useGartelinTakePhoto == null) {
                break missingId;
            }

            id = R.id.videoprogress;
            CircleProgressBar videoprogress = ViewBindings.findChildViewById(rootView, id);
            if (videoprogress == null) {
                break missingId;
            }

            id = R.id.videoprogress_bg;
            FrameLayout videoprogressBg = ViewBindings.findChildViewById(rootView, id);
            if (videoprogressBg == null) {
                break missingId;
            }

            // rootView_ is passed twice, filling both the private root and the public rootView
            // field.
            return new ActivitySelectImgBinding(rootView_, allowCamPhoto,
                    allowGartelinAlbum, bottomLy, camera, cameraBack, cameraLayout, cameraTopbar,
                    folerRecy, gallery, galleryBack, galleryLayout, galleryTopbar, mTvGallery,
                    permissionCamera, permissionCameraLayout, permissionGallery, rootView_,
                    selectfolderlayout, selectimgview, tvShareYourPhoto, tvTakePhoto,
                    useGartelinTakePhoto, videoprogress, videoprogressBg);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It is
        // reached only by a break, so id always holds the id of a failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so callers cannot get back a binding
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
