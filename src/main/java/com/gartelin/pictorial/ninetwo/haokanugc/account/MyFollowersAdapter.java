/*
 * Renders a header/footer recycler list of user rows in four kinds, picked per row from each
 * bean's viewType: a follower row, a recommended-person card, a static "suggested for you" label,
 * and a "more recommended" row that opens RecommendPersonActivity. Follower and recommend holders
 * add themselves to adapter-wide lists when created, so refreshFollows can repaint the follow
 * button of every holder from its current bean. Follow-button taps on both kinds go through
 * follow(), which shares one mIsFollowing flag across the whole adapter so only one follow request
 * runs at a time. follow() does not change the bean; on success it posts EventFollowUserChange and
 * hides the prompt layout, and the flag stays set until refreshFollows or the binding of a
 * follower row clears it.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogCancelFollow;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFollowersAdapter extends DefaultHFRecyclerAdapter {

    private Base92Activity mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so a row removed by the
     * close button is removed from the caller's list too.
     */
    private List<ResponseBody_MyFans.Fans> mData = new ArrayList<>();

    private GlideCircleTransform mBorderTransform;
    /**
     * Holders are added here in their constructors and never removed in this class, so the lists
     * hold every holder created, bound or not.
     */
    private List<Item0ViewHolder> mHolders = new ArrayList<>();
    private List<Item1ViewHolder> mItem1Holders = new ArrayList<>();
    onItemClickListener mOnItemClickListener;

    private String mViewId = "23";
    /**
     * Compared with the logged-in UID in Item0ViewHolder.setFollowState to choose between the
     * "follow" and "backFollowed" labels on fan rows.
     */
    private String mUid = "";
    /**
     * One flag for the whole adapter: while it is true, follow() and the follower row's follow
     * button ignore taps on any row.
     */
    public boolean mIsFollowing;

    public void setAliyunViewId(String viewId, String uid) {
        mViewId = viewId;
        mUid = uid;
    }

    public MyFollowersAdapter(Base92Activity context, List<ResponseBody_MyFans.Fans> data) {
        mIsFollowing = false;
        this.mContext = context;
        mData = data;
        mBorderTransform = new GlideCircleTransform(mContext);
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // The returned value selects the layout in onCreateContentItemViewHolder: 1, 2 and 3 pick
        // special rows, and any other value gives a follower row.
        return mData.get(position).viewType;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendperson_recommendview_item, parent, false);
            return new Item1ViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.activity_myfollowers_item_recommendtxt, parent, false);
            DefaultViewHolder holder = new DefaultViewHolder(v);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(MultiLang.getString("suggestedForYou", R.string.suggestedForYou));
            return holder;
        } else if (viewType == 3) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.activity_myfollowers_item_more, parent, false);
            ((TextView) v.findViewById(R.id.tv_name)).setText(MultiLang.getString("moreRecommended", R.string.moreRecommended));
            DefaultViewHolder holder = new DefaultViewHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounces rapid taps so the recommend page is not opened twice.
                    if (CommonUtil.isQuickClick(v)) return;
                    Intent intent = new Intent(mContext, RecommendPersonActivity.class);
                    mContext.startActivity(intent);
                }
            });
            return holder;
        }

        // Reached for viewType 0 and every value other than 1, 2 or 3.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_myfollowers_item, parent, false);
        return new Item0ViewHolder(v);
    }

    /**
     * Clears the in-flight flag and the loading layout, then repaints the follow button of every
     * holder ever created, using whatever bean each last bound.
     */
    public void refreshFollows() {
        mContext.dismissAllPromptLayout();
        mIsFollowing = false;
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).setFollowState();
        }
        for (int i = 0; i < mItem1Holders.size(); i++) {
            mItem1Holders.get(i).setFollowState();
        }
    }

    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mIvProtrait, mIvProtraitLevel;
        public int mPos;
        public TextView mTvName, mTvDesc, mTvFollow;
        private ResponseBody_MyFans.Fans mBean;

        public Item0ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvProtraitLevel = itemView.findViewById(R.id.iv_protrait_level);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mTvFollow = itemView.findViewById(R.id.tv_follow);
            mTvFollow.setOnClickListener(this);
            mHolders.add(this);
        }

        @Override
        public void renderView(int position) {
            mBean = mData.get(position);
            mPos = position;
            // Binding any follower row clears the adapter-wide guard, not just one for this row.
            mIsFollowing = false;

            // Clears the recycled view's previous portrait before the new load starts.
            mIvProtrait.setImageBitmap(null);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.transform(mBorderTransform).error(R.drawable.ic_defaultportrait)
                    .placeholder(R.drawable.ic_defaultportrait);
            // An empty URL still goes through the same options, so the default portrait also gets
            // the circle transform; DiskCacheStrategy.NONE keeps these images out of Glide's disk
            // cache.
            if (TextUtils.isEmpty(mBean.userUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            } else {
                Glide.with(mContext).load(mBean.userUrl).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);

            }

            // vType "20" shows the b1 badge and any other value shows level1; the next statement
            // hides the badge when vType is empty, for example vType "5" gives a visible level1
            // badge.
            if ("20".equals(mBean.vType)) {
                mIvProtraitLevel.setImageResource(R.drawable.ic_vip_levelb1);
            } else {
                mIvProtraitLevel.setImageResource(R.drawable.ic_vip_level1);
            }
            mIvProtraitLevel.setVisibility(!TextUtils.isEmpty(mBean.vType) ? View.VISIBLE : View.GONE);

            mTvFollow.setVisibility(View.VISIBLE);
            setFollowState();

            mTvName.setText(mBean.userName);
            mTvDesc.setText(mBean.userSign);
        }

        /**
         * Precedence: own row hides the button; isMutual 2 shows mutual; isMutual 1 shows mutual
         * when isFans is "1", else "attentionPaid"; otherwise isFans "1" shows a white follow-back
         * label; else plain follow. Example: isMutual 0, isFans "1", mUid equal to the logged-in
         * UID gives the R.string.follow text.
         */
        public void setFollowState() {
            // Expects userId to be non-null; the user's own row gets no follow button.
            if (mBean.userId.equals(HkAccount.getInstance().mUID)) {
                mTvFollow.setVisibility(View.GONE);
                return;
            }

            mTvFollow.setVisibility(View.VISIBLE);

            if (mBean.isMutual == 2) {//互相关注
                mTvFollow.setSelected(true);
                mTvFollow.setTextColor(0xff999999);
                mTvFollow.setText(MultiLang.getString("followMutual", R.string.followMutual));
                return;
            }

            if (mBean.isMutual == 1) {//已关注，对方也是粉丝时显示互相关注
                if ("1".equals(mBean.isFans)) {
                    mTvFollow.setSelected(true);
                    mTvFollow.setTextColor(0xff999999);
                    mTvFollow.setText(MultiLang.getString("followMutual", R.string.followMutual));
                    return;
                }
                mTvFollow.setSelected(true);
                mTvFollow.setTextColor(0xff999999);
                mTvFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
                return;
            }

            if ("1".equals(mBean.isFans)) {
                mTvFollow.setSelected(false);
                mTvFollow.setTextColor(0xFFFFFFFF);

                if (mUid != null && mUid.equals(HkAccount.getInstance().mUID)) {
                    // This branch reads the text from app resources directly, not through
                    // MultiLang.
                    mTvFollow.setText(mContext.getResources().getString(R.string.follow));
                } else {
                    mTvFollow.setText(MultiLang.getString("backFollowed", R.string.backFollowed));
                }
                return;
            }

            mTvFollow.setSelected(false);

            mTvFollow.setTextColor(0xFFFFFFFF);
            mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
        }


        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) return;
            switch (v.getId()) {
                case R.id.tv_follow:
                    if (mIsFollowing) {
                        return;
                    }

                    // The action is chosen by isFollowed while the label above comes from isMutual
                    // and isFans: isFollowed 0 follows at once, and any other value asks for
                    // confirmation and then unfollows.
                    boolean isFollowing = mBean.isFollowed == 0 ? true : false;
                    if (isFollowing) {
                        follow(mBean, true);
                    } else {
                        // Only the confirm button in the dialog triggers the unfollow; any other
                        // callback view does nothing.
                        AlertDialogCancelFollow dialog = new AlertDialogCancelFollow(mContext, mBean.userName, mBean.userUrl, (view) -> {
                            if (view.getId() == R.id.tv_confirm) {
                                follow(mBean, false);
                            }
                        });

                        dialog.show();
                    }
                    break;
                // Any tap on the row outside the follow button opens that user's personal center.
                default:
                    PersonalCenterActivity.start(mContext, mBean.userId);
                    break;
            }
        }

    }

    /**
     * Recommended-person card with a close button that drops the suggestion from the list.
     */
    class Item1ViewHolder extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mIvProtrait, mIvProtraitLevel;
        public TextView mTvName, mTvRelated, mTvFollow;
        public View mIvClose;
        private ResponseBody_MyFans.Fans mBean;

        public Item1ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            mIvProtrait = view.findViewById(R.id.iv_portrait);
            mTvName = view.findViewById(R.id.tv_name);
            mIvProtraitLevel = view.findViewById(R.id.iv_protrait_level);
            mTvRelated = view.findViewById(R.id.tv_related);
            mTvFollow = view.findViewById(R.id.tv_follow);
            mIvClose = view.findViewById(R.id.close);
            mTvFollow.setOnClickListener(this);
            mIvClose.setOnClickListener(this);
            mItem1Holders.add(this);
        }

        @Override
        public void renderView(int position) {
            mBean = mData.get(position);

            mIvProtrait.setImageBitmap(null);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.transform(mBorderTransform).error(R.drawable.ic_defaultportrait)
                    .placeholder(R.drawable.ic_defaultportrait);
            if (TextUtils.isEmpty(mBean.userUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            } else {
                Glide.with(mContext).load(mBean.userUrl).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);

            }

            // Same badge rule as the follower row: empty vType hides it, "20" picks b1, anything
            // else picks level1.
            if (TextUtils.isEmpty(mBean.vType)) {
                mIvProtraitLevel.setVisibility(View.GONE);
            } else {
                mIvProtraitLevel.setVisibility(View.VISIBLE);
                if ("20".equals(mBean.vType)) {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_levelb1);
                } else {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_level1);
                }

            }
            setFollowState();

            mTvName.setText(mBean.userName);
            // Hides the related line entirely when the user has no signature, rather than showing
            // an empty line.
            if (TextUtils.isEmpty(mBean.userSign)) {
                mTvRelated.setVisibility(View.GONE);
            } else {
                mTvRelated.setVisibility(View.VISIBLE);
                mTvRelated.setText(mBean.userSign);
            }
        }

        /**
         * Unlike the follower row, the label depends on isFollowed: 1 shows mutual when isFans is
         * "1" or isMutual is 2, else "attentionPaid"; any other value shows follow. Text color is
         * not changed here.
         */
        public void setFollowState() {
            if (mBean.userId.equals(HkAccount.getInstance().mUID)) {
                mTvFollow.setVisibility(View.GONE);
                return;
            }

            mTvFollow.setVisibility(View.VISIBLE);

            if (mBean.isFollowed == 1) {
                LogHelper.d("followListAdapter", "1111111111");
                if ("1".equals(mBean.isFans) || mBean.isMutual == 2) {
                    LogHelper.d("followListAdapter", "2222222");
                    mTvFollow.setSelected(true);
                    mTvFollow.setText(MultiLang.getString("followMutual", R.string.followMutual));
                } else {
                    mTvFollow.setSelected(true);
                    mTvFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
                    LogHelper.d("followListAdapter", "33333333");
                }
            } else {
                mTvFollow.setSelected(false);
                mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
            }
        }


        @Override
        public void onClick(View view) {
            if (CommonUtil.isQuickClick(view)) return;
            switch (view.getId()) {
                case R.id.close:
                    // indexOf uses the bean's equals; if the bean is no longer in the list,
                    // nothing is removed and no unlike request is sent.
                    int index = mData.indexOf(mBean);
                    if (index >= 0) {
                        mData.remove(index);
                        notifyContentItemRemoved(index);

                        HomePage_FollowModel.unLikePerson(mContext, mBean.userId);
                    }

                    break;
                case R.id.tv_follow:
                    // Only this card requires login before following; guests get the login guide
                    // dialog and no request is made.
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(null);
                        return;
                    }

                    boolean isFollowing = mBean.isFollowed == 0 ? true : false;
                    if (isFollowing) {
                        follow(mBean, true);
                    } else {
                        AlertDialogCancelFollow dialog = new AlertDialogCancelFollow(mContext, mBean.userName, mBean.userUrl, (v) -> {
                            if (v.getId() == R.id.tv_confirm) {
                                follow(mBean, false);
                            }
                        });

                        dialog.show();
                    }
                    break;
                default:
                    PersonalCenterActivity.start(mContext, mBean.userId);
                    break;
            }

        }
    }


    /**
     * Created on the first follow call and reused for later calls.
     */
    private UserFollowModel userFollowModel;

    /**
     * Returns at once while a request is in flight. onBegin sets the flag and shows loading. Net
     * error, failure and empty results clear the flag and hide loading, with a toast for the first
     * two. Success posts the change event and, only when following, a cloud tip event of type 1,
     * but leaves the flag set.
     */
    private void follow(ResponseBody_MyFans.Fans attentionBean, boolean isFollowMode) {
        try {
            if (mIsFollowing) return;

            if (userFollowModel == null) {
                userFollowModel = new UserFollowModel();
            }

            userFollowModel.followUser(mContext, attentionBean.userId, isFollowMode, new onDataResponseListener<BaseResultBody>() {
                @Override
                public void onBegin() {
                    mIsFollowing = true;

                    mContext.showLoadingLayout();
                }

                @Override
                public void onNetError() {
                    mIsFollowing = false;

                    ToastManager.showNetErrorToast(mContext);
                    mContext.dismissAllPromptLayout();
                }

                @Override
                public void onDataSucess(BaseResultBody resultBody) {
                    EventBus.getDefault().post(new EventFollowUserChange(attentionBean.userId, isFollowMode));
                    // 关注成功，显示云控tips
                    if (isFollowMode) {
                        EventShowTip showTip = new EventShowTip(1);
                        showTip.setCloudTipsType(1);
                        EventBus.getDefault().post(showTip);
                    }

                    mContext.dismissAllPromptLayout();
                }

                @Override
                public void onDataFailed(String error) {
                    mIsFollowing = false;

                    ToastManager.showToastWindow(mContext, MultiLang.getString("followFail", R.string.followFail));
                    mContext.dismissAllPromptLayout();
                }

                @Override
                public void onDataEmpty() {
                    mIsFollowing = false;

                    mContext.dismissAllPromptLayout();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
