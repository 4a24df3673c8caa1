/*
 * Shows the account background image passed in the intent and lets the user replace it. Tapping
 * the change button first asks KeyguardUtil to unlock the screen; on success the photo picker
 * opens, a picked Uri is sent to AccountClipBgActivity for cropping, and the cropped Uri is posted
 * on EventBus as EventChangeAccountBg before this page finishes. A null Uri at either step, as
 * from cancelling, ends the chain quietly.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventChangeAccountBg;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AccountBgActivity extends Base92Activity {

    /**
     * Intent extra key for the URL of the current background; if it is missing or empty, no image
     * is loaded.
     */
    public static final String KeyBgImage = "KeyBgImage";

    private ActivityResultLauncher<Object> selectImgResultLauncher;
    private ActivityResultLauncher<Uri> clipImgResultLauncher;

    private String imgUrl;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.rl_constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bg);

        initArgs();
        initViewsWithDatas();
    }

    /**
     * Both launchers are registered here during onCreate, because registerForActivityResult may
     * not be called once the activity is started; their callbacks chain the picker result into the
     * crop step and the crop result into showAndSaveImage.
     */
    private void initArgs() {
        // 选照片
        selectImgResultLauncher = registerForActivityResult(new SelectPhotoContract(),
                this::goClip);
        // 裁剪照片
        clipImgResultLauncher = registerForActivityResult(new ClipImageContract(), this::showAndSaveImage);

        if (getIntent().hasExtra(KeyBgImage)) {
            imgUrl = getIntent().getStringExtra(KeyBgImage);
        }
    }

    private void initViewsWithDatas() {
        // Tapping the root view closes the page.
        findViewById(R.id.rl_constraint).setOnClickListener(v -> onBackPressed());

        ImageView image = findViewById(R.id.img_account_bg);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Image height is two fifths of the screen width, for example 432 px on a 1080 px wide
        // screen.
        layoutParams.height = BaseConstant.sScreenW * 2 / 5;
        image.setLayoutParams(layoutParams);
        // An empty listener still makes the image clickable, so taps on it are consumed by the
        // image itself.
        image.setOnClickListener(v -> {
        });

        if (!TextUtils.isEmpty(imgUrl)) {
            // Disk caching is off, so this image is neither stored in nor read from Glide's disk
            // cache.
            Glide.with(this)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(image);
        }

        ((TextView) findViewById(R.id.tv_change_bg)).setOnClickListener(v -> {
            // Picking a new image only starts after the keyguard unlock succeeds; cancel and error
            // leave the page unchanged.
            PictorialApp.getKeyguardUtil().unlockScreen(
                    AccountBgActivity.this,
                    KeyguardUtil.Keyguard_Type.ACCOUNT_BG_PAGE_CHANGE,
                    new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                        @Override
                        public void onSucceed() {
                            goImages();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError() {

                        }
                    }));
        });
    }

    @Override
    public boolean isAnimFade() {
        return true;
    }

    private void goImages() {
        // SelectPhotoContract ignores its input, so null is passed.
        selectImgResultLauncher.launch(null);
    }

    private void goClip(Uri imgUri) { // 照片选择完后，进行剪切
        if (imgUri == null) {
            return;
        }
        clipImgResultLauncher.launch(imgUri);
    }

    private void showAndSaveImage(Uri imgUri) {
        if (imgUri == null) {
            return;
        }
        EventBus.getDefault().post(new EventChangeAccountBg(imgUri));
        finish();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    static class SelectPhotoContract extends ActivityResultContract<Object, Uri> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Object input) {
            return new Intent(Intent.ACTION_PICK).setType("image/*");
        }

        @Nullable
        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return intent.getData();
        }
    }

    static class ClipImageContract extends ActivityResultContract<Uri, Uri> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Uri imgUri) {
            return new Intent(context, AccountClipBgActivity.class)
                    .setData(imgUri);
        }

        @Nullable
        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Only RESULT_OK with data yields a Uri; cancelling the crop page gives null, which
            // showAndSaveImage ignores.
            if (resultCode == RESULT_OK && intent != null) {
                return intent.getData();
            }
            return null;
        }
    }

}
