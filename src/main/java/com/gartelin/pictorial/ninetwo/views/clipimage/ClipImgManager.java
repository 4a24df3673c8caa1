package com.gartelin.pictorial.ninetwo.views.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the gallery picker and the square avatar crop; both results come back to the
 * activity's onActivityResult under the given request codes.
 */
public class ClipImgManager {

    private static final int CLIP_SIZE = 720;

    public void startChose(Activity act, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        act.startActivityForResult(intent, requestCode);
    }

    /** Crops src to a square image written to out. */
    public void startClip(Activity act, Uri src, int requestCode, Uri out) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CLIP_SIZE);
        intent.putExtra("outputY", CLIP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", "JPEG");
        act.startActivityForResult(intent, requestCode);
    }
}
