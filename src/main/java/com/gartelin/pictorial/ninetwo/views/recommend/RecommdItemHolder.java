/*
 * Binds one recommended person or topic card in a header/footer recycler list and handles taps on
 * it. On each renderView the holder fetches its bean through ItemCallBack, then fills in the name,
 * description, badge and portrait, and uses Glide to load up to three post thumbnails. Taps open
 * the tag page or personal page, remove the card through the callback, or toggle following. A
 * follow toggle writes isFollowed on the bean and redraws first, then calls UserFollowModel or
 * TagModel. Their callbacks drive the host activity's loading layout and post EventBus change
 * events. onClick reads mBean, which only renderView assigns.
 */
package com.gartelin.pictorial.ninetwo.views.recommend;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogCancelFollow;
import com.gartelin.pictorial.ninetwo.events.EventFollowTagChange;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.RecommendPersonTagResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;
import com.gartelin.pictorial.ninetwo.http.models.TagModel;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener itself, so a single onClick dispatches on view id for every child
 * registered in the constructor.
 */
public class RecommdItemHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

    public TextView mFollowBtn;
    public ImageView mIvProtrait;
    public TextView mTvName;
    public TextView mTvDesc;
    public View mIvForeground;
    public View mIvTagsign;
    public View mIvClose;
    /**
     * Set to true when a follow request begins and back to false on empty, failed or network-error
     * results; the success callbacks leave it unchanged.
     */
    public boolean mIsFollowing;
    /**
     * Bean of the currently bound position, replaced on every renderView; follow toggles write
     * isFollowed straight into it.
     */
    private RecommendPersonTagResultBean mBean;
    public ItemCallBack mCallBack;
    private Base92Activity mContext;
    /**
     * One cross-fade factory shared by every Glide load in this holder; with cross-fade enabled
     * the old drawable fades out while the new one fades in.
     */
    private final DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    ImageView img1;
    ImageView img2;
    ImageView img3;
    //没有图片就显示这个
    private View mNoImgLayout;

    public RecommdItemHolder(Base92Activity context, ViewGroup parent, ItemCallBack itemCallBack) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so layout params resolve.
        super(LayoutInflater.from(context).inflate(R.layout.cv_homepage_recommend_item, parent, false));
        mCallBack = itemCallBack;
        mContext = context;
        mIvProtrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        // Fake bold on the paint makes the name look bold without needing a bold typeface.
        TextPaint paint = mTvName.getPaint();
        paint.setFakeBoldText(true);
        mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        mIvForeground = itemView.findViewById(R.id.foreground);
        mIvTagsign = itemView.findViewById(R.id.tag_sign);
        mIvClose = itemView.findViewById(R.id.iv_close);
        mFollowBtn = (TextView) itemView.findViewById(R.id.follow);
        // MultiLang resolves a text by key and falls back to the given string resource.
        mFollowBtn.setText(MultiLang.getString("follow", R.string.follow));
        TextView userNoPost = itemView.findViewById(R.id.userNoPost);
        userNoPost.setText(MultiLang.getString("userNoPost", R.string.userNoPost));

        img1 = itemView.findViewById(R.id.imageview1);
        img2 = itemView.findViewById(R.id.imageview2);
        img3 = itemView.findViewById(R.id.imageview3);
        mNoImgLayout = itemView.findViewById(R.id.noimglayout);

        mIvProtrait.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvDesc.setOnClickListener(this);
        mFollowBtn.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // itemView has no case in the onClick switch, so taps outside the listed children pass the
        // quick-click check and then do nothing.
        itemView.setOnClickListener(this);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);

        // Called last, after every field and listener is set, so the callback can use the holder's
        // views.
        mCallBack.onCreate(this);
    }

    /**
     * No-op before the first bind, when mBean is null. isFollowed equal to 1 hides the button. Any
     * other value shows it and resets the text and blue color, which undoes the "subscribed" look
     * that onClick sets.
     */
    public void renderFollowState() {
        if (mBean != null) {
            if (this.mBean.isFollowed == 1) {
                mFollowBtn.setVisibility(View.GONE);
            } else {
                mFollowBtn.setVisibility(View.VISIBLE);
                mFollowBtn.setText(MultiLang.getString("follow", R.string.follow));
                mFollowBtn.setTextColor(mContext.getResources().getColor(R.color.color_3476FF));
            }
        }
    }

    @Override
    public void renderView(int i) {
        // The callback owns the data list; the holder only keeps the bean for this position.
        mBean = mCallBack.getItemBean(i);
        renderFollowState();
        //为2代表是话题,否则是人物
        if (mBean.targetType == 2) {
            // Both branches set every view's visibility, because a recycled holder may still show
            // the previous card's state.
            mIvForeground.setVisibility(View.VISIBLE);
            mIvTagsign.setVisibility(View.VISIBLE);
            mTvName.setText(mBean.targetName);
            // For example, count 12 shows "12" followed by the localized gePosts suffix; zero or a
            // negative count hides the line.
            if (mBean.count > 0) {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(mBean.count + MultiLang.getString("gePosts", R.string.gePosts));
            } else {
                mTvDesc.setVisibility(View.GONE);
            }
            glideLoadTagImage();
        } else {
            mIvForeground.setVisibility(View.GONE);
            mIvTagsign.setVisibility(View.GONE);
            mTvName.setText(mBean.targetName);
            if (TextUtils.isEmpty(mBean.recommReason)) {
                mTvDesc.setVisibility(View.GONE);
            } else {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(mBean.recommReason);
            }
            glideLoadFrontcover();
        }
        // vType "20" selects the b2 badge and any other non-empty value the other badge. Null or
        // empty clears the end drawable so a recycled row drops an earlier badge.
        if (!TextUtils.isEmpty(mBean.vType)) {
            if ("20".equals(mBean.vType)) {
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_levelb2, 0);
            } else {
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_level2, 0);
            }
        } else {
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //显示前3张贴图
        img1.setImageBitmap(null);
        // Blanking the bitmaps and clearing Glide cancels any pending load. Without this, a
        // recycled row could show the previous item's thumbnails or receive a late result for
        // them.
        img2.setImageBitmap(null);
        img3.setImageBitmap(null);
        Glide.with(mContext).clear(img1);
        Glide.with(mContext).clear(img2);
        Glide.with(mContext).clear(img3);

        // With two entries, only img1 and img2 load and img3 stays blank. A null or empty list
        // shows the no-image layout instead.
        if (mBean.groupList != null && mBean.groupList.size() > 0) {
            mNoImgLayout.setVisibility(View.GONE);
            Glide.with(mContext).load(mBean.groupList.get(0).url)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(img1);
            if (mBean.groupList.size() > 1) {
                Glide.with(mContext).load(mBean.groupList.get(1).url)
                        .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(img2);
            }
            if (mBean.groupList.size() > 2) {
                Glide.with(mContext).load(mBean.groupList.get(2).url)
                        .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(img3);
            }
        } else {
            mNoImgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Person portrait; a failed load shows the default portrait drawable.
     */
    private void glideLoadFrontcover() {
        Glide.with(mContext).load(mBean.targetUrl)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .error(R.drawable.ic_defaultportrait).into(mIvProtrait);
    }

    /**
     * Topic image, loaded into the same portrait view with the same error drawable.
     */
    private void glideLoadTagImage() {
        Glide.with(mContext).load(mBean.targetUrl).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .error(R.drawable.ic_defaultportrait).into(mIvProtrait);
    }

    @Override
    public void onClick(View v) {
        // Swallows rapid repeat taps on the same view.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.follow:
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    // After login the dialog's callback re-enters onClick with the same view, so
                    // the follow flow restarts from the top.
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                    return;
                }
                try {
                    if (mBean.isFollowed == 1) {
                        // Unfollowing needs confirmation; only a click on tv_confirm in the dialog
                        // triggers it.
                        final AlertDialogCancelFollow dialog = new AlertDialogCancelFollow(mContext,mBean.targetName, mBean.targetUrl , (clickedView) -> {
                            if (clickedView.getId() == R.id.tv_confirm) {
                                if (mBean.targetType == 2) {
                                    followTag(false);
                                } else {
                                    followUser(false);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // followTag/followUser then set isFollowed to 1 and call
                        // renderFollowState, which hides the button.
                        mFollowBtn.setText(MultiLang.getString("subscribed", R.string.subscribed));
                        mFollowBtn.setTextColor(mContext.getResources().getColor(R.color.color262626));
                        //为2代表是话题,否则是人物
                        if (mBean.targetType == 2) {
                            followTag(true);
                        } else {
                            followUser(true);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the follow tap is printed, and the tap is
                    // otherwise dropped.
                    e.printStackTrace();
                }

                break;
            // Thumbnails and the header views below lead to the same place: TagActivity with id
            // and name for topics, the personal center for people.
            case R.id.imageview1:
            case R.id.imageview2:
            case R.id.imageview3:
                if (mBean.targetType == 2) {
                    Intent mIntent = new Intent(mContext, TagActivity.class);
                    mIntent.putExtra(TagActivity.KEY_INTENT_TAG_ID, mBean.targetId);
                    mIntent.putExtra(TagActivity.KEY_INTENT_TAG_NAME, mBean.targetName);
                    mContext.startActivity(mIntent);
                } else {
                    PersonalCenterActivity.start(mContext, mBean.targetId);
                }
                break;
            case R.id.iv_portrait:
            case R.id.tv_name:
            case R.id.tv_desc:
                if (mBean.targetType == 2) {
                    Intent mIntent = new Intent(mContext, TagActivity.class);
                    mIntent.putExtra(TagActivity.KEY_INTENT_TAG_ID, mBean.targetId);
                    mIntent.putExtra(TagActivity.KEY_INTENT_TAG_NAME, mBean.targetName);
                    mContext.startActivity(mIntent);
                } else {
                    PersonalCenterActivity.start(mContext, mBean.targetId);
                }
                break;
            case R.id.iv_close:
                // Removal is left to the callback; the holder does not touch the adapter.
                mCallBack.onDeleteItem(mBean);
                break;
        }
    }

    /**
     * Holder-to-owner contract: onCreate once per holder at construction, getItemBean on every
     * bind, onDeleteItem when the close icon is tapped.
     */
    public interface ItemCallBack {
        void onCreate(RecommdItemHolder holder);

        RecommendPersonTagResultBean getItemBean(int position);

        void onDeleteItem(RecommendPersonTagResultBean bean);
    }


    /**
     * Created on the first user follow and then reused by this holder; topic follows go through
     * the static TagModel.followTag instead.
     */
    private UserFollowModel userFollowModel;

    private void followUser(final boolean isFollow) {
        // The bean and button change before the request is sent; the callbacks below only handle
        // the flag, the loading layout, events and toasts.
        mBean.isFollowed = isFollow ? 1 : 0;
        renderFollowState();
        if (userFollowModel == null) {
            userFollowModel = new UserFollowModel();
        }
        userFollowModel.followUser(mContext, mBean.targetId, isFollow, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                mIsFollowing = true;
                mContext.showLoadingLayout();
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                // Lets other screens sync this user's follow state. Only a follow, not an
                // unfollow, also posts an EventShowTip with type 1 and cloud-tips type 1.
                EventBus.getDefault().post(new EventFollowUserChange(mBean.targetId, isFollow));
                if (isFollow) {
                    EventShowTip eventShowTip = new EventShowTip(1);
                    eventShowTip.setCloudTipsType(1);
                    EventBus.getDefault().post(eventShowTip);
                }
                mContext.dismissAllPromptLayout();
            }

            @Override
            public void onDataEmpty() {
                mIsFollowing = false;
                mContext.dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String message) {
                mIsFollowing = false;
                mContext.dismissAllPromptLayout();
                // User follow failures show the localized followFail text, whatever message the
                // server sent.
                ToastManager.showToastWindow(mContext, MultiLang.getString("followFail", R.string.followFail));
            }

            @Override
            public void onNetError() {
                mIsFollowing = false;
                mContext.dismissAllPromptLayout();
                ToastManager.showNetErrorToast(mContext);
            }
        });
    }

    /**
     * Same flow as followUser, but on success it posts EventFollowTagChange and no tip event.
     */
    private void followTag(final boolean isFollow) {
        mBean.isFollowed = isFollow ? 1 : 0;
        renderFollowState();
        TagModel.followTag(mContext, mBean.targetId, isFollow, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                mIsFollowing = true;
                mContext.showLoadingLayout();
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                EventBus.getDefault().post(new EventFollowTagChange(mBean.targetId, isFollow));
                mContext.dismissAllPromptLayout();
            }

            @Override
            public void onDataEmpty() {
                mIsFollowing = false;
                mContext.dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String message) {
                mIsFollowing = false;
                mContext.dismissAllPromptLayout();
                // Unlike the user flow, the server-supplied message is shown as given.
                ToastManager.showToastWindow(mContext, message);
            }

            @Override
            public void onNetError() {
                mIsFollowing = false;
                mContext.dismissAllPromptLayout();
                ToastManager.showNetErrorToast(mContext);
            }
        });
    }
}
