/*
 * Crop screen for the background picker: it loads the image Uri from the launching intent into a
 * ClipViewLayout, and on confirm saves the clipped bitmap as a JPEG in the app cache directory and
 * returns that file's Uri as result data with RESULT_OK. Cancel finishes with no result set, which
 * the caller reads as no Uri. The layout's bitmap is released in onDestroy.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.clip.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class AccountClipBgActivity extends Base92Activity {
    private static final String FileHeader = "cropped_";

    private ClipViewLayout clip_view_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_clip_bg);
        initViews();
    }

    private void initViews() {
        clip_view_layout = findViewById(R.id.clip_view_layout);
        clip_view_layout.setImageSrc(getIntent().getData());
        findViewById(R.id.cancel).setOnClickListener(this::cancel);
        findViewById(R.id.sure).setOnClickListener(this::sure);
    }

    private void cancel(View v) {
        finish();
    }

    private void sure(View v) {
        Bitmap bitmap = clip_view_layout.clip();
        // A null clip shows a failure toast and keeps the page open so the user can try again.
        if (bitmap == null) {
            ToastManager.showToastWindow(this, MultiLang.getString("failed", R.string.failed));
            return;
        }
        // 保存 bitmap
        File file = new File(getCacheDir(), FileHeader + System.currentTimeMillis() + ".jpg");
        Uri uriDest = Uri.fromFile(file);
        if (uriDest != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(uriDest);
                if (outputStream != null) {
                    // Quality 100 keeps the most detail JPEG allows.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } catch (IOException e) {
                ToastManager.showShort(this, MultiLang.getString("failed", R.string.failed));
            } finally {
                // The stream is closed whether or not the write threw.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Intent data = new Intent();
            data.setData(uriDest);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clip_view_layout != null) {
            clip_view_layout.clearBitmap();
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
