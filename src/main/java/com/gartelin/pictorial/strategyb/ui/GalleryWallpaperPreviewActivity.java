/*
 * Shows one gallery wallpaper full screen for the detail fragment. It reads the "imageUrl" extra,
 * finishes at once if that is null or empty, and otherwise loads the image with Glide. The delete
 * button returns result code 2 with the same URL, which the fragment checks before removing the
 * item and its file. Back just finishes without setting a result.
 */
package com.gartelin.pictorial.strategyb.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.utils.StatusBarUtil;

/**
 * 预览页面
 */
public class GalleryWallpaperPreviewActivity extends Base92Activity {

    private ImageView mPreviewImageView;
    private ImageView mBackView;
    private ImageView mDeleteView;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, false);
    }

    @Override
    protected boolean isShowOnLockScreen() {
        // Allows the preview to appear even when the device is on the lock screen.
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_wallpaper_preview_layout);
        initView();
        initData();
    }

    private void initView() {
        mPreviewImageView = findViewById(R.id.iv_preview_image_view);
        mBackView = findViewById(R.id.iv_back_view);
        mDeleteView = findViewById(R.id.iv_delete_view);
    }

    private void initData() {
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }
        Glide.with(this).load(imageUrl).into(mPreviewImageView);
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("imageUrl", imageUrl);
                // Result code 2 is the signal GalleryWallpaperDetailFragment treats as a delete;
                // it matches the returned URL against the item that was tapped.
                setResult(2, intent);
                finish();
            }
        });
        mBackView.setOnClickListener(v -> finish());
    }
}
