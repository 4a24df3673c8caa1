/*
 * Shows a list of image urls at full screen width, with each row's height following the image's
 * own aspect ratio. Each bind requests the bitmap through a Glide SimpleTarget. When it arrives,
 * the holder multiplies the screen width by the height/width ratio, resizes the image view and
 * sets the bitmap. Views are recycled, so mUrl records the latest url bound to a holder and late
 * results for an older url are discarded. updateDatas clears and refills the held list in place.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.SLog;

import java.math.BigDecimal;
import java.util.List;

public class SubscribeAlbumImgDescAdapter extends DefaultHFRecyclerAdapter {

    private Context mContext;
    private List<String> data;

    public SubscribeAlbumImgDescAdapter(Context context, List<String> data) {
        mContext = context;
        this.data = data;
    }

    public void updateDatas(List<String> datas) {
        if (this.data != null && this.data.size() > 0) {
            int size = this.data.size();
            this.data.clear();
            // The removal range uses the count taken before clear.
            notifyContentItemRangeRemoved(0, size);
            // Entries are copied into the held list, not referenced.
            this.data.addAll(datas);
            notifyDataSetChanged();
        } else {
            this.data.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_album_img_desc, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends DefaultViewHolder {

        private ImageView iv_pic;
        /**
         * Latest url bound to this holder, compared in the Glide callback to reject stale loads.
         */
        private String mUrl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            final String url = data.get(position);
            mUrl = url;

            // Logs every bound url at error level through SLog.
            SLog.e("SubscribeAlbumImgDesc", "renderView url:" + url);
            // An empty or null url makes no request, so the view keeps its previous image and
            // size.
            if (!TextUtils.isEmpty(url)) {

                Glide.with(mContext)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // A recycled holder may have been rebound to another url while this load
                        // ran; in that case the result is dropped.
                        if (!url.equals(mUrl)) {
                            return;
                        }
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        BigDecimal widthD = new BigDecimal(String.valueOf(width));
                        BigDecimal heightD = new BigDecimal(String.valueOf(height));

                        // The ratio is height over width at three decimals with rounding mode 6,
                        // which is ROUND_HALF_EVEN. A bitmap width of zero makes divide throw
                        // ArithmeticException.
                        BigDecimal result = heightD.divide(widthD, 3, 6);

                        int finalWidth = BaseConstant.sScreenW;
                        // For a 1080 by 1920 bitmap the ratio is 1.778; with a screen width of
                        // 1080 the height is (int) 1920.24, which is 1920.
                        int finalHeight = (int) (finalWidth * result.floatValue());

                        setImage(bitmap, finalWidth, finalHeight);
                    }
                });
            }
        }


        /**
         * Sets the computed layout size and then the bitmap on every successful load, so a
         * recycled view does not keep the previous image's height.
         */
        private void setImage(Bitmap bitmap, int width, int height) {
            ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            iv_pic.setLayoutParams(layoutParams);
            iv_pic.setImageBitmap(bitmap);
        }
    }
}
