/*
 * Shows a full-screen preview of a story image and closes on a tap. With an imageUrl extra it
 * loads that image as a bitmap sized to the screen. Without one it shows the first clipped image
 * of the shared PublishLiveData upload, scaled to screen height, and shows nothing if that upload
 * has no images.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;

public class PublishStoryImagePreviewActivity extends Base92Activity {
    private ImageView mImageView;
    /**
     * Read from PublishLiveData only when no imageUrl extra is given, and left null otherwise.
     */
    public UploadBean mUploadBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_image_preview_layout);
        initView();
        initData();
    }

    private void initView() {
        mImageView = findViewById(R.id.story_image);
    }

    private void initData(){
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(imageUrl)){
            mUploadBean = PublishLiveData.getInstance().getValue();
            if (mUploadBean != null && mUploadBean.imgList != null && mUploadBean.imgList.size() > 0) {
                SelectImgBean showItemBean = mUploadBean.imgList.get(0);
                int imgWidth = showItemBean.getClipWidth();
                int imgHeight = showItemBean.getClipHeight();
                int screenHeight = BaseConstant.sScreenH;
                // Keeps the clip's aspect ratio at full screen height. A 1000x2000 clip on a
                // 2400-pixel-high screen gives a width of 1000 * 1.2 = 1200.
                int imageWidth = (int) (imgWidth * ((float) BaseConstant.sScreenH / imgHeight));
                String formattedURL = showItemBean.getClipImgUrl();
                // Disk caching is turned off for the clipped image.
                Glide.with(this).load(formattedURL).format(DecodeFormat.PREFER_ARGB_8888).
                        override(imageWidth, screenHeight)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(mImageView);
            }
        }else {
            // The bitmap is decoded into a SimpleTarget and set on the view by hand, rather than
            // loaded with into(ImageView).
            Glide.with(this).asBitmap().load(imageUrl).format(DecodeFormat.PREFER_ARGB_8888).override(BaseConstant.sScreenW, BaseConstant.sScreenH).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mImageView.setImageBitmap(resource);
                }
            });
        }

        // Tapping the image finishes the activity on either path.
        mImageView.setOnClickListener(v -> {
            finish();
        });
    }
}
