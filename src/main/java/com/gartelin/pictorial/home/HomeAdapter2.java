/*
 * Binds a list of Img records to an endlessly scrolling RecyclerView. Whenever the list is
 * non-empty, the item count is reported as Integer.MAX_VALUE, and each adapter position is folded
 * back onto the list with a modulo. Each bind fills a full-size picture, an optional author name
 * and round avatar, content text with clickable highlighted ranges, a recommendation line, a
 * subtitle link and a subscribe button. Clicks on the name, avatar, highlighted text and subtitle
 * all call UserInfoUtil.getUserInfo and then pass the stored click type, deeplink and web URL to
 * HomePresenter.startDeeplink, on success and failure alike. Every created holder is remembered,
 * so cancelSubscribeStatus can reset the button text on holders whose bound image ids match the
 * ids it is given.
 */
package com.gartelin.pictorial.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.http.img.ContentEvent;
import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.http.userinfo.UserInfoApi;
import com.gartelin.pictorial.http.userinfo.UserInfoUtil;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.ViewHolder> {
    private static final String TAG = "HomeAdapter2";
    private final List<Img> imgList;
    private final HomePresenter homePresenter;
    /**
     * Used for deeplink, toast and string lookups; destroy sets it and mActivity to null, after
     * which loadCirclePic logs and returns without loading.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * One Glide request manager, created from the constructor's context, is reused for both the
     * main picture and the avatar.
     */
    private RequestManager requestManager;

    public HomeAdapter2(Activity activity, Context context, List<Img> imgList, HomePresenter homePresenter) {
        this.imgList = imgList;
        this.homePresenter = homePresenter;
        mContext = context;
        mActivity = activity;
        requestManager = Glide.with(context);
    }

    /**
     * Every holder from onCreateViewHolder is appended here and kept; the cancel methods scan this
     * list to find holders whose bound image id matches.
     */
    private ArrayList<ViewHolder> mViewHolders = new ArrayList<>();

    @Override
    public final int getItemViewType(int position) {
        // One layout serves every position, so a single view type is enough.
        return 0;
    }

    /**
     * Appends in place to the shared list and makes no notify call. If the list holds exactly one
     * element afterwards, the same input is appended a second time: adding [A] to an empty list
     * gives [A, A], so the modulo mapping in onBindViewHolder alternates between two copies.
     */
    public void addData(List<Img> list) {
        if (imgList != null) {
            imgList.addAll(list);
        }

        if (imgList.size() == 1) {
            imgList.addAll(list);
        }
    }

    /**
     * Removes only the first Img whose imageId equals the argument and returns its index. It
     * returns -1 when the list is null or empty, the id is empty, or nothing matches. The adapter
     * is not notified here.
     */
    public int removeData(String imgId) {
        int size = getDataSize();
        if (imgList == null || size == 0 || TextUtils.empty(imgId)) {
            return -1;
        }

        for (int i = 0; i < size; i++) {
            Img img = imgList.get(i);
            if (imgId.equals(img.imageId)) {
                imgList.remove(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * A zero-length array used only as a monitor; getDataSize and getItemCount read the list size
     * while holding it.
     */
    private byte[] lock_refresh_datas = new byte[0];

    public int getDataSize() {
        synchronized (lock_refresh_datas) {
            if (imgList != null)
                return imgList.size();
        }
        return 0;
    }

    public List<Img> getImgList() {
        return imgList;
    }

    /**
     * Returns null instead of throwing for any index outside 0..size-1, including negative ones.
     */
    public Img getImg(int position) {
        if (imgList != null && position < getDataSize() && position >= 0)
            return imgList.get(position);
        else
            return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SLog.i(TAG, "onCreateViewHolder");
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pic_main_item_second, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        mViewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int index) {
        try {
        int size = getDataSize();
        int p = 0;
        if (imgList != null && size != 0) {
            // Folds the huge adapter position onto a real list index: with 5 images, position 12
            // binds image 12 % 5 = 2. When the list is empty, p stays 0.
            p = index % size;
        }

        Img wrapper = imgList.get(p);
        // Remembered on the holder so the cancel methods can match it by imageId later.
        holder.bean = wrapper;

            SLog.i(TAG, "onBindViewHolder position:" + index + " size:" + size + " p:" + p + " imgId:" + wrapper.imageId
                    + " content:" + wrapper.content + " title:" + wrapper.title + " path:" + wrapper.path);

        // At exactly two positions, 10*size-1 and 10*size, the picture is decoded from the file
        // synchronously through Drawable.createFromPath instead of Glide; with 5 images these are
        // positions 49 and 50. Every other position loads the file through Glide with a center
        // crop.
        if (index == 10 * size - 1 || index == 10 * size) {
            Drawable drawable = Drawable.createFromPath(wrapper.path);
            holder.picImg.setImageDrawable(drawable);
        } else {
            requestManager.load(new File(wrapper.path)).centerCrop().into(holder.picImg);
        }

        // Without extend data, the author name, avatar, subscribe button and top dot are hidden,
        // and the content is shown as plain text with no links.
        if (wrapper.extend == null) {
            holder.name.setVisibility(View.GONE);
            holder.headImg.setVisibility(View.GONE);
            holder.content.setText(wrapper.content);
            holder.followOrSubscribe.setVisibility(View.GONE);
            holder.top_point.setVisibility(View.GONE);
        } else {
            if (TextUtils.empty(wrapper.extend.userName)) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(wrapper.extend.userName);
                holder.name.getPaint().setFakeBoldText(true);
                // Both callbacks start the same deeplink, built from the author's click type,
                // deeplink and web URL, so a tap navigates whether or not the user-info request
                // succeeds. The lambda captures the Img bound during this bind.
                holder.name.setOnClickListener(v -> {
                    if (wrapper != null)
                        UserInfoUtil.getUserInfo(new UserInfoApi.UserInfoListener() {
                            @Override
                            public void getUserInfo(String userId, String userName, String userUrl, boolean isCanBrowserImg) {
                                homePresenter.startDeeplink(mContext, mActivity, wrapper.extend.userClickType,
                                        wrapper.extend.userDeeplink, wrapper.extend.userH5, wrapper.imageId);
                            }

                            @Override
                            public void getUserInfoFailed(String msg) {
                                homePresenter.startDeeplink(mContext, mActivity, wrapper.extend.userClickType,
                                        wrapper.extend.userDeeplink, wrapper.extend.userH5, wrapper.imageId);
                            }

                            @Override
                            public void onDestroy(Disposable disposable) {

                            }
                        });
                });
            }

            if (TextUtils.empty(wrapper.extend.userUrl)) {
                holder.headImg.setVisibility(View.GONE);
            } else {
                holder.headImg.setVisibility(View.VISIBLE);
                // p, the list index rather than the adapter position, is passed so the avatar
                // click listener can fetch the matching Img from imgList.
                loadCirclePic(wrapper.extend.userUrl, holder.headImg, p);
            }

            // Errors while building the spans, such as a range whose start lies beyond the text,
            // are caught and logged so the rest of the row still binds.
            try {
                setSpannableString(holder.content, wrapper);
            } catch (Throwable throwable) {
                SLog.e(TAG, "setSpannableString Throwable content:" + holder.content, throwable);
            }

            if (TextUtils.empty(wrapper.recommendDesc)) {
                holder.rec.setVisibility(View.GONE);
                holder.bottom_point.setVisibility(View.GONE);
            } else {
                holder.rec.setVisibility(View.VISIBLE);
                holder.rec.setText(wrapper.recommendDesc);
                holder.bottom_point.setVisibility(View.VISIBLE);
            }

            // With no stored user id, the model's subscribe status is forced to 0, so the button
            // below is shown for any author with a positive userId.
            if (TextUtils.empty(Prefs.getUSER_ID(mContext, ""))) {
                wrapper.extend.subscribeStatus = 0;
            }
            // The button and top dot appear only when the author's status is not 1 and the author
            // has a positive userId.
            if (wrapper.extend != null && wrapper.extend.subscribeStatus != 1 && wrapper.extend.userId > 0) {
                holder.followOrSubscribe.setVisibility(View.VISIBLE);
                holder.followOrSubscribe.setText(mContext.getString(R.string.subscribe_v2_2_1));
                holder.top_point.setVisibility(View.VISIBLE);
            } else {
                holder.followOrSubscribe.setVisibility(View.GONE);
                holder.top_point.setVisibility(View.GONE);
            }

            // The listener is set on every bind, even when the button is hidden, and it replaces
            // any listener left by an earlier bind of this holder.
            holder.followOrSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtil.isNetworkConnected()) {
                        homePresenter.showToastWindow(mContext, mActivity, v, mContext.getString(R.string.network_error));
                        return;
                    }

                    // The button's own text guards against a repeated subscription: once it reads
                    // the subscribed string, compared ignoring case, further taps only log.
                    if (mContext.getString(R.string.subscribed_v2_2_1).equalsIgnoreCase(holder.followOrSubscribe.getText().toString())) {
                        SLog.w(TAG, "has subscribed, targetId:" + wrapper.imageId);
                        return;
                    }

                    // The label and the model flag change before the request is sent, so the
                    // button shows the subscribed state at once.
                    holder.followOrSubscribe.setText(mContext.getString(R.string.subscribed_v2_2_1));
                    wrapper.setSubscribe(true);
                    homePresenter.subscribe_GetUserInfo(mContext.getApplicationContext(), holder, wrapper, new SubscribeSuccessCallBack() {
                        @Override
                        public void onSuccess() {
                            // Every image by the same author is marked subscribed, not just the
                            // tapped one, so other rows for that author drop their button on
                            // rebind. notifyDataSetChanged runs once per matching item.
                            for (int i = 0; i < imgList.size(); i++) {
                                Img temp = imgList.get(i);
                                if (temp != null && temp.extend != null && temp.extend.userId == wrapper.getUid()) {
                                    temp.extend.subscribeStatus = 1;
                                    notifyDataSetChanged();
                                }
                            }
                            // After the list is updated, the presenter's view is told which image
                            // triggered the subscription.
                            homePresenter.getView().subscribeSucc(wrapper.imageId);
                        }
                    });
                }
            });

            // The subtitle link uses the image-level click type, deeplink and click URL rather
            // than the author's fields used by the name and avatar.
            if (!TextUtils.empty(wrapper.subTitle)) {
                holder.detail.setVisibility(View.VISIBLE);
                holder.detail.setText(wrapper.subTitle);
                holder.detail.setOnClickListener(v -> {
                    if (wrapper != null)
                        UserInfoUtil.getUserInfo(new UserInfoApi.UserInfoListener() {
                            @Override
                            public void getUserInfo(String userId, String userName, String userUrl, boolean isCanBrowserImg) {
                                homePresenter.startDeeplink(mContext, mActivity, wrapper.clickType,
                                        wrapper.deepLink, wrapper.clickUrl, wrapper.imageId);
                            }

                            @Override
                            public void getUserInfoFailed(String msg) {
                                homePresenter.startDeeplink(mContext, mActivity, wrapper.clickType,
                                        wrapper.deepLink, wrapper.clickUrl, wrapper.imageId);
                            }

                            @Override
                            public void onDestroy(Disposable disposable) {

                            }
                        });
                });
            } else {
                holder.detail.setVisibility(View.GONE);
            }
        }
        } catch (Exception e) {
            // Any other exception during binding is printed and swallowed, leaving the row partly
            // bound instead of stopping the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reports Integer.MAX_VALUE for any non-empty list so the list appears endless;
        // onBindViewHolder maps positions back with a modulo.
        synchronized (lock_refresh_datas) {
            if (imgList != null && imgList.size() != 0)
                return Integer.MAX_VALUE;
        }
        return 0;
    }

    /**
     * Drops the context and activity references; loadCirclePic then logs and returns without
     * loading, and later click handlers pass these null fields to the presenter.
     */
    public void destroy() {
        mActivity = null;
        mContext = null;
    }

    /**
     * Holds the views of one row, found once by id, plus the Img last bound to it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView picImg;
        TextView name;
        TextView detail;
        TextView content;
        ImageView headImg;
        TextView rec;
        Img bean;
        TextView followOrSubscribe;
        ShapeableImageView bottom_point, top_point;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            picImg = itemView.findViewById(R.id.img_bg_id);
            name = itemView.findViewById(R.id.name_id);
            content = itemView.findViewById(R.id.home_content_id);
            headImg = itemView.findViewById(R.id.head_id);
            rec = itemView.findViewById(R.id.rec);
            followOrSubscribe = itemView.findViewById(R.id.follow);
            detail = itemView.findViewById(R.id.detail);
            bottom_point = itemView.findViewById(R.id.bottom_point);
            top_point = itemView.findViewById(R.id.top_point);
        }

        @Deprecated
        public void cancelFollowStatus() {
            followOrSubscribe.setText(BaseContext.getAppContext().getString(R.string.subscribe_v2_2_1));
        }

        /**
         * Resets only the button label to the subscribe string; the Img model's subscribe status
         * is left as it is.
         */
        public void cancelSubscribeStatus() {
            followOrSubscribe.setText(BaseContext.getAppContext().getString(R.string.subscribe_v2_2_1));
        }
    }

    /**
     * position must be an index into imgList, because the click handler reads
     * imgList.get(position) at click time instead of using a captured Img.
     */
    private void loadCirclePic(String url, ImageView targetImgView, int position) {
        if (mContext == null || targetImgView == null) {
            SLog.e(TAG, "loadCirclePic params error");
            return;
        }

        // Applies fitCenter and then a CircleCrop transform, with a placeholder while loading and
        // no fade animation.
        requestManager.load(url)
                .fitCenter()
                .placeholder(R.mipmap.head_icon)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(targetImgView);

        targetImgView.setOnClickListener(v -> {
            Img tmpImg = imgList.get(position);
            if (tmpImg != null && tmpImg.extend != null) {
                UserInfoUtil.getUserInfo(new UserInfoApi.UserInfoListener() {
                    @Override
                    public void getUserInfo(String userId, String userName, String userUrl, boolean isCanBrowserImg) {
                        homePresenter.startDeeplink(mContext, mActivity, tmpImg.extend.userClickType,
                                tmpImg.extend.userDeeplink, tmpImg.extend.userH5, tmpImg.imageId);
                    }

                    @Override
                    public void getUserInfoFailed(String msg) {
                        homePresenter.startDeeplink(mContext, mActivity, tmpImg.extend.userClickType,
                                tmpImg.extend.userDeeplink, tmpImg.extend.userH5, tmpImg.imageId);
                    }

                    @Override
                    public void onDestroy(Disposable disposable) {

                    }
                });
            }
        });
    }

    private void setSpannableString(TextView content, Img img) {
        // Reads extend without a null check; onBindViewHolder calls this only in its branch where
        // extend is non-null.
        List<ContentEvent> contentEventList = img.extend.contentLinkArray;

        SpannableString spanString = new SpannableString(img.content);

        // When contentLinkArray is null or empty, the content is set as plain text with no spans.
        if (contentEventList != null && contentEventList.size() > 0) {
            // 设置高亮样式
            for (ContentEvent contentEvent : contentEventList) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (img != null)
                            UserInfoUtil.getUserInfo(new UserInfoApi.UserInfoListener() {
                                @Override
                                public void getUserInfo(String userId, String userName, String userUrl, boolean isCanBrowserImg) {
                                    homePresenter.startDeeplink(mContext, mActivity, contentEvent.contentClickType,
                                            contentEvent.contentDeeplink, contentEvent.contentClick, img.imageId);
                                }

                                @Override
                                public void getUserInfoFailed(String msg) {
                                    homePresenter.startDeeplink(mContext, mActivity, contentEvent.contentClickType,
                                            contentEvent.contentDeeplink, contentEvent.contentClick, img.imageId);
                                }

                                @Override
                                public void onDestroy(Disposable disposable) {

                                }
                            });
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }
                };

                // Only the end is clamped to the text length: for a 20-character text, a range
                // 15..30 becomes 15..20. The start is used as given.
                if (contentEvent.end > spanString.length()) {
                    contentEvent.end = spanString.length();
                }
                // Each range gets three spans over the same bounds: click handling, link colour
                // and bold.
                spanString.setSpan(clickableSpan, contentEvent.start, contentEvent.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击事件
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.content_link)), contentEvent.start, contentEvent.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色
                spanString.setSpan(new StyleSpan(Typeface.BOLD), contentEvent.start, contentEvent.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置样式
            }

            content.setText(spanString);
            // LinkMovementMethod routes touches on the text to the ClickableSpans; without it,
            // taps on the ranges do nothing.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            content.setText(img.content);
        }
    }

    @Deprecated
    public interface FollowSuccessCallBack {
        void onSuccess();
    }

    /**
     * 将图片id在列表中的item的按钮恢复为未关注状态
     *
     * @param uidList 图片id列表
     */
    @Deprecated
    public void cancelFollowStatus(List<String> uidList) {
        if (uidList == null) {
            return;
        }

        for (String uid : uidList) {
            if (!TextUtils.empty(uid)) {
                for (int i = 0; i < mViewHolders.size(); i++) {
                    ViewHolder viewHolder = mViewHolders.get(i);

                    if (uid.equals(viewHolder.bean.imageId)) {
                        viewHolder.cancelFollowStatus();
                    }
                }
            }
        }
    }

    public interface SubscribeSuccessCallBack {
        void onSuccess();
    }

    /**
     * A null list returns at once, and empty ids are skipped. For each remaining id, every
     * remembered holder whose bound image has that imageId gets its button label reset.
     */
    public void cancelSubscribeStatus(List<String> uidList) {
        if (uidList == null) {
            return;
        }

        for (String uid : uidList) {
            if (!TextUtils.empty(uid)) {
                for (int i = 0; i < mViewHolders.size(); i++) {
                    ViewHolder viewHolder = mViewHolders.get(i);

                    if (uid.equals(viewHolder.bean.imageId)) {
                        viewHolder.cancelSubscribeStatus();
                    }
                }
            }
        }
    }
}
