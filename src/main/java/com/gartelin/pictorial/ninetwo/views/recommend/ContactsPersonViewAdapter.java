/*
 * Drives a recycler list of recommended contacts with an optional header. Each row shows one
 * BasePersonBean from mData (portrait, badge, name, signature, source and a follow toggle), and
 * the header offers a follow-all button. Follow taps change the bean and button at once, then call
 * UserFollowModel and post EventFollowUserChange on success. Both holder types share adapter
 * state. mData is read by both. mHolders records every row holder so refreshFollows can repaint
 * them. mViewHolderHeader is set when the header holder is built, so refreshHeader needs that
 * header to exist first.
 */
package com.gartelin.pictorial.ninetwo.views.recommend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactsPersonViewAdapter extends DefaultHFRecyclerAdapter {

    private Base92Activity mContext;
    /**
     * The empty list is replaced by the caller's list in the constructor, and the adapter keeps
     * that reference, so changes made to it elsewhere show up in counts and rows.
     */
    private List<BasePersonBean> mData = new ArrayList<>();
    private ContactsPersonView mView;
    /**
     * Assigned by the ViewHolderHeader constructor; refreshHeader reads it directly, so the header
     * holder must have been created before refreshHeader runs.
     */
    private ViewHolderHeader mViewHolderHeader;
    private GlideCircleTransform mBorderTransform;
    /**
     * Each Item0ViewHolder adds itself here on construction and nothing removes entries, so
     * refreshFollows walks every row holder the RecyclerView has created.
     */
    private List<Item0ViewHolder> mHolders = new ArrayList<>();
    /**
     * Created lazily by whichever holder sends the first follow request, then reused by both
     * holder types.
     */
    private UserFollowModel userFollowModel;

    public ContactsPersonViewAdapter(Base92Activity context, ContactsPersonView view, List<BasePersonBean> data) {
        mContext = context;
        mData = data;
        mView = view;
        mBorderTransform = new GlideCircleTransform(mContext);
    }

    @Override
    protected int getContentItemCount() {
        // Counts only contact rows; the header row comes from getHeaderItemCount.
        return mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendperson_contactview_item, parent, false);
        Item0ViewHolder holder = new Item0ViewHolder(view);
        return holder;
    }

    @Override
    protected int getHeaderItemCount() {
        // A header exists only when there is at least one contact, so with an empty list no header
        // holder is ever built.
        return mData.size() > 0 ? 1 : 0;
    }

    @Override
    protected DefaultViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendperson_contactview_header, parent, false);
        return new ViewHolderHeader(view);
    }

    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {

        /**
         * The bean bound by the last renderView; follow changes write straight into this element
         * of the shared list.
         */
        private BasePersonBean mBean;
        public ImageView mIvProtrait;
        public TextView mTvName, mTvRelated, mTvDesc, mTvFollow;
        public ImageView mIvProtraitLevel;
        /**
         * Busy flag for this row's follow request: set in onBegin, cleared on empty, failure or
         * network error, and reset on each rebind and by refreshFollows.
         */
        public boolean mIsFollowing = false;

        public Item0ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvProtraitLevel = itemView.findViewById(R.id.iv_protrait_level);
            mTvRelated = itemView.findViewById(R.id.tv_related);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mTvFollow = itemView.findViewById(R.id.tv_follow);
            mTvFollow.setOnClickListener(this);
            mTvFollow.setText(MultiLang.getString("follow", R.string.follow));

            // Registration lets refreshFollows repaint rows that the adapter does not rebind.
            mHolders.add(this);
        }

        @Override
        public void renderView(int position) {
            mBean = mData.get(position);
            // Rebinding clears the busy flag, since the holder may now show a different person.
            mIsFollowing = false;
            RequestOptions options = new RequestOptions();
            options.transform(mBorderTransform).error(R.drawable.ic_defaultportrait).placeholder(R.drawable.ic_defaultportrait);
            // Wipes the recycled row's previous portrait before the new load starts.
            mIvProtrait.setImageBitmap(null);
            // With no URL the default drawable is itself loaded through the same options, so it
            // still gets the circle transform.
            if(TextUtils.isEmpty(mBean.userUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).apply(options).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            } else {
                Glide.with(mContext).load(mBean.userUrl).apply(options).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            }
            // The badge is hidden when vType is empty; the value "20" picks one drawable and any
            // other non-empty value picks the other.
            if(TextUtils.isEmpty(mBean.vType)) {
                mIvProtraitLevel.setVisibility(View.GONE);
            } else {
                mIvProtraitLevel.setVisibility(View.VISIBLE);
                if("20".equals(mBean.vType)) {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_levelb1);
                } else {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_level1);
                }
            }

            // Any positive isFollowed renders as followed, while onClick treats only exactly 0 as
            // not followed.
            if (mBean.isFollowed > 0) {
                mTvFollow.setSelected(true);
                mTvFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
            } else {
                mTvFollow.setSelected(false);
                mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
            }

            mTvName.setText(mBean.userName);
            if (TextUtils.isEmpty(mBean.userSign)) {
                mTvDesc.setVisibility(View.GONE);
            } else {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(mBean.userSign);
            }

            if (TextUtils.isEmpty(mBean.recommSource)) {
                mTvRelated.setVisibility(View.GONE);
            } else {
                mTvRelated.setVisibility(View.VISIBLE);
                mTvRelated.setText(mBean.recommSource);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps that CommonUtil.isQuickClick flags are dropped.
            if(CommonUtil.isQuickClick(v)) {
                return;
            }

            if (v.getId() == R.id.tv_follow) {
                // If the user must log in, the tap only shows the login guide and leaves all state
                // untouched.
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(null);
                    return;
                }
                // Exactly 0 means follow directly; any other value goes through the unfollow
                // confirmation dialog.
                boolean isAdd = mBean.isFollowed == 0;
                if (isAdd) {
                    follow(true);
                } else {
                    // Unfollow runs only when the dialog's confirm view is the one clicked; other
                    // dialog clicks do nothing.
                    AlertDialogCancelFollow alertDialogUnFollow = new AlertDialogCancelFollow(mContext, mBean.userName, mBean.userUrl, view -> {
                        if (view.getId() == R.id.tv_confirm) {
                            follow(false);
                        }
                    });
                    alertDialogUnFollow.show();
                }
            } else {
                // A tap anywhere else on the row opens this person's profile.
                PersonalCenterActivity.start(mContext, mBean.userId);
            }

        }

        /**
         * Optimistic toggle: the bean and button change before the request is sent, and
         * refreshHeader then re-evaluates the follow-all button from the updated list.
         */
        private void follow(boolean isAdd) {
            try {
                // Ignores the call while a request from this row is marked in flight.
                if(mIsFollowing) {
                    return;
                }
                mBean.isFollowed = isAdd ? 1 : 0;
                if (mBean.isFollowed == 1) {
                    mTvFollow.setSelected(true);
                    mTvFollow.setText(MultiLang.getString("subscribed", R.string.subscribed));
                } else {
                    mTvFollow.setSelected(false);
                    mTvFollow.setText(R.string.subscribe);
                }
                refreshHeader();

                if (userFollowModel == null) {
                    userFollowModel = new UserFollowModel();
                }
                userFollowModel.followUser(mContext, mBean.userId, isAdd, new onDataResponseListener<BaseResultBody>() {
                    @Override
                    public void onBegin() {
                        // Marks the row busy and shows the activity's loading layout until an
                        // outcome callback dismisses it.
                        mIsFollowing = true;
                        mContext.showLoadingLayout();
                    }

                    @Override
                    public void onDataSucess(BaseResultBody baseResultBody) {
                        // Success notifies other listeners of the change, and only a new follow
                        // also posts the tip event. mIsFollowing stays set here, so later taps on
                        // this row are ignored until a rebind or refreshFollows.
                        EventBus.getDefault().post(new EventFollowUserChange(mBean.userId, isAdd));
                        if(isAdd) {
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
                    public void onDataFailed(String s) {
                        // Failure shows a toast and clears the busy flag; the bean keeps the value
                        // set before the request.
                        mIsFollowing = false;
                        ToastManager.showToastWindow(mContext, MultiLang.getString("followFail", R.string.followFail));
                        mContext.dismissAllPromptLayout();
                    }

                    @Override
                    public void onNetError() {
                        mIsFollowing = false;
                        ToastManager.showNetErrorToast(mContext);
                        mContext.dismissAllPromptLayout();
                    }
                });
            } catch (Exception e) {
                // An exception thrown while building or sending the request is printed and
                // swallowed.
                e.printStackTrace();
            }
        }
    }

    class ViewHolderHeader extends DefaultViewHolder implements View.OnClickListener {

        public TextView mTvContactsCount, mTvAllFollow;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            // Publishes this holder to the adapter so refreshHeader can reach the follow-all
            // button.
            mViewHolderHeader = this;

            mTvContactsCount = itemView.findViewById(R.id.tv_contactscount);
            mTvContactsCount.setText(MultiLang.getString("contactScount", R.string.contactScount));

            mTvAllFollow = itemView.findViewById(R.id.tv_allfollow);
            mTvAllFollow.setOnClickListener(this);
            mTvAllFollow.setText(MultiLang.getString("subscribeAll", R.string.subscribeAll));

            TextView textView = itemView.findViewById(R.id.followSeePosts);
            textView.setText(MultiLang.getString("subscribeSeePosts", R.string.subscribeSeePosts));
        }

        @Override
        public void renderView(int position) {
            mTvContactsCount.setText(MultiLang.getString("contactScount", R.string.contactScount));

            boolean hasUnFollowed = false;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isFollowed == 0) {
                    hasUnFollowed = true;
                    break;
                }
            }
            // refreshHeader derives whether follow-all is enabled from mData.
            refreshHeader();
        }

        @Override
        public void onClick(View v) {
            if(CommonUtil.isQuickClick(v)) {
                return;
            }
            // Follow-all disables itself at once by removing its listener and switching to the
            // inactive background, so a second tap cannot send duplicate requests.
            mTvAllFollow.setOnClickListener(null);
            mTvAllFollow.setBackgroundResource(R.drawable.shape_allfollow);
            // Sends one request per unfollowed contact and marks each bean followed immediately.
            // For example, with three of five unfollowed, three requests go out and all five beans
            // end with isFollowed 1.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isFollowed == 0) {
                    followUser(mData.get(i).userId);
                    mData.get(i).isFollowed = 1;
                }
            }
            // Repaints every registered row holder from the updated beans, since the rows are not
            // rebound here.
            refreshFollows();
        }

        private void followUser(String uid) {
            if (userFollowModel == null) {
                userFollowModel = new UserFollowModel();
            }
            // Unlike the per-row follow, these callbacks show no loading layout and set no busy
            // flag. Each success posts both the change event and the tip event.
            userFollowModel.followUser(mContext, uid, true, new onDataResponseListener<BaseResultBody>() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onDataSucess(BaseResultBody baseResultBody) {
                    EventBus.getDefault().post(new EventFollowUserChange(uid, true));
                    EventShowTip eventShowTip = new EventShowTip(1);
                    eventShowTip.setCloudTipsType(1);
                    EventBus.getDefault().post(eventShowTip);
                }

                @Override
                public void onDataFailed(String s) {
                    ToastManager.showToastWindow(mContext, MultiLang.getString("followFail", R.string.followFail));
                }

                @Override
                public void onNetError() {

                }

                @Override
                public void onDataEmpty() {

                }
            });
        }


    }

    /**
     * Dismisses the activity's prompt layout, clears each holder's busy flag, then repaints its
     * button from its bean's isFollowed.
     */
    public void refreshFollows() {
        mContext.dismissAllPromptLayout();
        for (int i = 0; i < mHolders.size(); i++) {
            Item0ViewHolder holder = mHolders.get(i);
            holder.mIsFollowing = false;
            if (holder.mBean.isFollowed > 0) {
                holder.mTvFollow.setSelected(true);
                holder.mTvFollow.setText(MultiLang.getString("subscribed", R.string.subscribed));
            } else {
                holder.mTvFollow.setSelected(false);
                holder.mTvFollow.setText(MultiLang.getString("subscribe", R.string.subscribe));
            }
        }
    }

    /**
     * Follow-all stays clickable, with the active background, while at least one bean has
     * isFollowed 0. Otherwise its listener is removed and it takes the inactive shape. For
     * example, when the last unfollowed row is followed on its own, follow() calls this and the
     * button is disabled.
     */
    public void refreshHeader() {
        boolean hasUnFollowed = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isFollowed == 0) {
                hasUnFollowed = true;
                break;
            }
        }

        if (hasUnFollowed) {
            mViewHolderHeader.mTvAllFollow.setOnClickListener(mViewHolderHeader);
            mViewHolderHeader.mTvAllFollow.setBackgroundResource(R.drawable.selector_tvfollowbg);
        } else {
            mViewHolderHeader.mTvAllFollow.setOnClickListener(null);
            mViewHolderHeader.mTvAllFollow.setBackgroundResource(R.drawable.shape_allfollow);
        }
    }
}
