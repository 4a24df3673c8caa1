/*
 * Binds album cards into a RecyclerView, each showing a clock time and date, plus an image loaded
 * with Glide and sized to a card with a 9:20 aspect ratio. The time and date strings are computed
 * once, when the adapter is constructed, and every card reuses them. Items with albumType 1 load
 * imgPath. An empty path or a failed load turns the card into an alert state whose image click is
 * forwarded to OnClickImgListener. Other items load albumUrl, decoded at the card's size. Margins
 * widen the outer edge of the first and last items and are mirrored when the layout is
 * right-to-left.
 */
package com.gartelin.pictorial.strategyb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.strategyb.bean.AlbumListItem;
import com.gartelin.pictorial.utils.PackageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private final Context cxt;
    private List<AlbumListItem> mList;

    /**
     * These are fixed at construction, so the displayed time does not advance while the same
     * adapter instance is in use.
     */
    private String currentHourTime;
    private String currentMonthTime;


    public CardAdapter(Context context, List<AlbumListItem> list) {
        cxt = context;
        mList = list;
        currentHourTime = getHourAndMinute();
        currentMonthTime = getMonthAndDay();
    }

    /**
     * The list from the constructor is cleared and refilled in place, so the caller's list changes
     * too. Passing that same list as infoList leaves it empty, because clear() runs before
     * addAll().
     */
    public void setList(List<AlbumListItem> infoList, String scheme) {
        mList.clear();
        mList.addAll(infoList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        AlbumListItem albumListItem = mList.get(position);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mRootView.getLayoutParams();
        // The first item gets the dp_52 gap on its leading side and dp_10 on the trailing side,
        // with left and right swapped for RTL. A one-item list only takes this branch, so its
        // trailing side keeps dp_10.
        if (position == 0) {
            if (MultiLang.isRTL()) {
                layoutParams.setMargins(DisplayUtil.dip2px(cxt, R.dimen.dp_10), 0, DisplayUtil.dip2px(cxt, R.dimen.dp_52), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(cxt, R.dimen.dp_52), 0, DisplayUtil.dip2px(cxt, R.dimen.dp_10), 0);
            }
        } else if (position == mList.size() - 1) {
            if (MultiLang.isRTL()) {
                layoutParams.setMargins(DisplayUtil.dip2px(cxt, R.dimen.dp_52), 0, DisplayUtil.dip2px(cxt, R.dimen.dp_10), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(cxt, R.dimen.dp_10), 0, DisplayUtil.dip2px(cxt, R.dimen.dp_52), 0);
            }
        } else {
            layoutParams.setMargins(DisplayUtil.dip2px(cxt, R.dimen.dp_10), 0, DisplayUtil.dip2px(cxt, R.dimen.dp_10), 0);
        }
        // The width is forced only for RTL; in LTR the root keeps the width from the inflated
        // layout.
        if (MultiLang.isRTL()) {
            layoutParams.width = DisplayUtil.dip2px(cxt, R.dimen.dp_239);
        }
        holder.mRootView.setLayoutParams(layoutParams);

        // Both text fields are set on every bind, because recycled holders would otherwise keep
        // old text.
        if (!TextUtils.isEmpty(currentHourTime)) {
            holder.mHourView.setText(currentHourTime);
        } else {
            holder.mHourView.setText("");
        }

        if (!TextUtils.isEmpty(currentMonthTime)) {
            holder.mDateView.setText(currentMonthTime);
        } else {
            holder.mDateView.setText("");
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mCardview.getLayoutParams();
        // Only an exact font scale of 1.0 uses the larger dp_239 width. Height is width × 20 / 9
        // in integer math, so a 720px width gives a 1600px height.
        if (cxt.getResources().getConfiguration().fontScale == 1.0f) {
            lp.width = DisplayUtil.dip2px(cxt, R.dimen.dp_239);
            lp.height = lp.width * 20 / 9;
        } else {
            lp.width = DisplayUtil.dip2px(cxt, R.dimen.dp_220);
            lp.height = lp.width * 20 / 9;
        }
        holder.mCardview.setLayoutParams(lp);


        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.radius_16_333333);
        requestOptions.placeholder(R.drawable.radius_16_000000);
        if (albumListItem.albumType == 1) {
            if (!TextUtils.isEmpty(albumListItem.imgPath)) {
                Glide.with(cxt).load(albumListItem.imgPath).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.RESOURCE).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide still apply the error drawable after the
                        // alert view is shown.
                        showAlbumAlertView(holder, position, albumListItem);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.mImgBigImageView);
                // The alert view and click listener are reset here because holders are recycled.
                // The failure listener can make the alert visible again later.
                holder.mAlbumAlertView.setVisibility(View.GONE);
                holder.mImgBigImageView.setOnClickListener(null);
            } else {
                // With no path there is nothing to load, so the card goes straight to the alert
                // state.
                showAlbumAlertView(holder, position, albumListItem);
            }
        } else {
            holder.mAlbumAlertView.setVisibility(View.GONE);
            Glide.with(cxt).load(albumListItem.albumUrl).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.RESOURCE).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The grey background replaces the black one set just after the load starts,
                    // and it appears only when the load fails.
                    holder.mCardview.setBackgroundResource(R.drawable.radius_16_333333);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).override(lp.width, lp.height).into(holder.mImgBigImageView);
            holder.mCardview.setBackgroundResource(R.drawable.radius_16_000000);
            holder.mImgBigImageView.setOnClickListener(null);
        }
    }

    /**
     * Shows the alert overlay and a grey image, and makes the image clickable. The click reports
     * the position and item captured at bind time.
     */
    private void showAlbumAlertView(ViewHolder holder, int position, AlbumListItem albumListItem) {
        holder.mAlbumAlertView.setVisibility(View.VISIBLE);
        holder.mCardview.setBackgroundResource(R.drawable.radius_16_333333);
        holder.mImgBigImageView.setImageResource(R.drawable.radius_16_333333);
        holder.mImgBigImageView.setOnClickListener(view -> {
            if (onClickImgListener != null) {
                onClickImgListener.onClickImg(position, albumListItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports no items instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    private OnClickImgListener onClickImgListener;

    public void setOnClickImgListener(OnClickImgListener onClickImgListener) {
        this.onClickImgListener = onClickImgListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout mRootView;
        public final ImageView mImgBigImageView;

        public final View mAlbumAlertView;

        public final CardView mCardview;

        public final TextView mHourView;
        public final TextView mDateView;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.rl_root);
            mImgBigImageView = itemView.findViewById(R.id.img_big_imageView);
            mAlbumAlertView = itemView.findViewById(R.id.ll_photos);
            mCardview = itemView.findViewById(R.id.cardview);
            mHourView = itemView.findViewById(R.id.tv_hour);
            mDateView = itemView.findViewById(R.id.tv_date);
        }
    }


    /**
     * Reads the system 12/24-hour setting. Only the string "24" selects HH:mm; any other value,
     * including an unset one, uses hh:mm, so 15:05 shows as "03:05" with no AM/PM marker.
     */
    private String getHourAndMinute() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Date date = calendar.getTime();
        String formaterStr = "";
        String time_12_24 = android.provider.Settings.System.getString(cxt.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        boolean is24 = "24".equals(time_12_24);
        if (is24) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String dateStr = formatter.format(date.getTime());
            formaterStr = dateStr;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
            String dateStr = formatter.format(date.getTime());
            formaterStr = dateStr;
        }
        return formaterStr;
    }

    /**
     * For languages CH, TW and zh (case ignored), March 7 becomes "3月7日，" followed by the short
     * Chinese weekday. Otherwise English gives the pattern "Thu, Mar 7": short weekday, short
     * month, then the unpadded day.
     */
    private String getMonthAndDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Date date = calendar.getTime();

        String language = PackageUtil.getLanguage(cxt);
        if ("CH".equalsIgnoreCase(language)
                || "TW".equalsIgnoreCase(language)
                || "zh".equalsIgnoreCase(language)) {
            String formaterStr = month + "月" + day + "日，";
            SimpleDateFormat formatter = new SimpleDateFormat("EE", Locale.CHINA);
            String dateStr = formatter.format(date.getTime());
            formaterStr = formaterStr + dateStr;
            return formaterStr;
        }
        String formaterStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat("EE", Locale.ENGLISH);
        String dateStr = formatter.format(date.getTime());
        formaterStr = formaterStr + dateStr + ", ";
        formatter = new SimpleDateFormat("MMM", Locale.ENGLISH);
        dateStr = formatter.format(date.getTime());
        formaterStr = formaterStr + dateStr + " " + day;
        return formaterStr;
    }

    /**
     * Invoked only from a card in the alert state, when its image is clicked.
     */
    public interface OnClickImgListener {
        void onClickImg(int position, AlbumListItem albumListItem);
    }

}
