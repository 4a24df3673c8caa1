/*
 * Shows the tags in a list, one row per tag, with a circular image, the tag name, an image count
 * and a follow button. Each ItemViewHolder reads its tag from the shared mData list by position.
 * Tapping the row opens TagActivity. Tapping the button sends a follow request, or an unfollow
 * after a confirmation dialog. On success it posts an EventFollowTagChange instead of changing the
 * row itself. Every holder is recorded in mHolders so refreshTagFollows can restyle them all after
 * the tag flags have been updated elsewhere.
 */
package com.gartelin.pictorial.ninetwo.views.followerstag;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.gartelin.pictorial.ninetwo.events.EventFollowTagChange;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyTagFans;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;
import com.gartelin.pictorial.ninetwo.http.models.TagModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHeaderFooterRecyclerViewAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFollowersTagAdapter extends DefaultHeaderFooterRecyclerViewAdapter<MyFollowersTagAdapter.ViewHolder> {

    /**
     * Built once in the constructor and shared by every row's Glide request.
     */
    private GlideCircleTransform mBorderTransform;
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so items the caller
     * adds or edits are the ones rows read.
     */
    private List<ResponseBody_MyTagFans.Tags> mData = new ArrayList<>();
    /**
     * Each ItemViewHolder appends itself here in its constructor, and nothing in this class
     * removes entries.
     */
    private List<ItemViewHolder> mHolders = new ArrayList<>();

    private Base92Activity mContext;
    onItemClickListener mOnItemClickListener;

    public MyFollowersTagAdapter(Base92Activity context, List<ResponseBody_MyTagFans.Tags> data) {
        mContext = context;
        mData = data;
        mBorderTransform = new GlideCircleTransform(mContext);
    }

    /**
     * Base holder whose renderView does nothing; footer holders from createMyFooterViewHolder use
     * it unchanged, while ItemViewHolder overrides it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void renderView(int pos) {

        }
    }

    /**
     * The header count is zero, so no header holder is created here and null is returned.
     */
    @Override
    protected ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_myfollowers_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewHolder myViewHolder, int position) {
        myViewHolder.renderView(position);
    }

    @Override
    protected void onBindContentItemViewHolder(ViewHolder myViewHolder, int position) {
        // The position is used directly as an index into mData by ItemViewHolder.renderView.
        myViewHolder.renderView(position);
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolder createMyFooterViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ItemViewHolder extends ViewHolder implements View.OnClickListener {

        public int mPos;
        public ImageView mIvProtrait;
        public ImageView mIvProtraitLevel;
        public TextView mTvName;
        public TextView mTvDesc;
        public TextView mTvFollow;
        /**
         * Guards against a second follow request from this row while one is running. It is set in
         * onBegin and cleared on empty, failed or network-error results; on success it stays set
         * until refreshTagFollows clears it.
         */
        public boolean mIsFollowing = false;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The row and the follow button share one onClick, which tells them apart by view id.
            itemView.setOnClickListener(this);

            mIvProtrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvProtraitLevel = itemView.findViewById(R.id.iv_protrait_level);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
            mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
            mTvFollow.setOnClickListener(this);

            // Keeping every holder lets refreshTagFollows restyle rows without going through the
            // adapter's notify calls.
            mHolders.add(this);
        }

        @Override
        public void renderView(int pos) {
            // mBean is the same object as the list entry, so later changes to that item's fields
            // show up on the next setFollowState.
            mBean = mData.get(pos);
            mPos = pos;
            // Rebinding clears the in-progress flag, so a request started for a previously bound
            // tag no longer blocks this one.
            mIsFollowing = false;
            // Clears the previous image so a reused row does not briefly show another tag's
            // picture while Glide loads.
            mIvProtrait.setImageBitmap(null);

            RequestOptions rOption = new RequestOptions();
            rOption = rOption.transform(mBorderTransform).error(R.drawable.ic_defaultportrait).placeholder(R.drawable.ic_defaultportrait);
            // A null or empty URL loads the bundled default portrait instead of a remote image.
            if (TextUtils.isEmpty(mBean.tagUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).apply(rOption).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            } else {
                Glide.with(mContext).load(mBean.tagUrl).apply(rOption).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            }
            mIvProtraitLevel.setVisibility(View.GONE);

            mTvName.setText(mBean.tagName);
            // The count is joined directly to the localized suffix with no separator, e.g. 12
            // followed by the suffix text.
            String para = mBean.imgCount + MultiLang.getString("photosCount", R.string.photosCount);
            mTvDesc.setText(para);

            setFollowState();
        }

        /**
         * Reads mBean, so it must run after renderView has bound a tag. A value of 1 shows the
         * selected, grey, followed label; any other value shows the white follow label.
         */
        public void setFollowState() {
            if (mBean.userTagRelation == 1) {
                mTvFollow.setSelected(true);
                mTvFollow.setTextColor(0xFF999999);
                mTvFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
            } else {
                mTvFollow.setSelected(false);
                mTvFollow.setTextColor(0xFFFFFFFF);
                mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
            }
        }

        private ResponseBody_MyTagFans.Tags mBean;

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before any action.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_follow:
                    // Without a login only the guide dialog is shown and no request is sent.
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(null);
                        break;
                    }
                    // Only a value of exactly 0 counts as not followed; any other value takes the
                    // unfollow path through the confirmation dialog.
                    boolean isAdd = mBean.userTagRelation == 0;
                    if (isAdd) {
                        follow(mBean, isAdd);
                    } else {
                        AlertDialogCancelFollow dialog = new AlertDialogCancelFollow(mContext, mBean.tagName, mBean.tagUrl, v1 -> {
                            // Only the dialog's confirm button sends the unfollow, with isAdd
                            // false captured from above.
                            if (v1.getId() == R.id.tv_confirm) {
                                follow(mBean, isAdd);
                            }
                        });
                        dialog.show();
                    }
                    break;
                default:
                    // Any other id is the row itself; the current follow state is passed as a
                    // boolean, true only when the value is 1.
                    Intent intent = new Intent(mContext, TagActivity.class);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_ID, mBean.tagId);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_NAME, mBean.tagName);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_IMGURL, mBean.tagUrl);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_COUNT, mBean.imgCount);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_ISFOLLOW, mBean.userTagRelation == 1);
                    mContext.startActivity(intent);
                    break;
            }

        }

        /**
         * Returns early while a request from this row is pending. Success does not touch bean;
         * listeners of the posted event are expected to update the item and call
         * refreshTagFollows.
         */
        private void follow(ResponseBody_MyTagFans.Tags bean, boolean isAdd) {
            try {
                if (mIsFollowing) {
                    return;
                }
                // mIsFollowing is only set once the request begins in onBegin, not before
                // followTag is called.
                TagModel.followTag(mContext, bean.tagId, isAdd, new onDataResponseListener<BaseResultBody>() {
                    @Override
                    public void onBegin() {
                        mIsFollowing = true;
                        mContext.showLoadingLayout();
                    }

                    @Override
                    public void onDataSucess(BaseResultBody baseResultBody) {
                        mContext.dismissAllPromptLayout();
                        EventBus.getDefault().post(new EventFollowTagChange(bean.tagId, isAdd));
                    }

                    @Override
                    public void onDataEmpty() {
                        mIsFollowing = false;
                        mContext.dismissAllPromptLayout();
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        mIsFollowing = false;
                        ToastManager.showToastWindow(mContext, msg);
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
                e.printStackTrace();
            }
        }
    }

    /**
     * Restyles every recorded holder from its currently bound item and clears its in-progress
     * flag. Callers must change userTagRelation on the items first, because this method reads the
     * flags and never changes them.
     */
    public void refreshTagFollows() {
        mContext.dismissAllPromptLayout();
        for (int i = 0; i < mHolders.size(); i++) {
            ItemViewHolder holder = mHolders.get(i);
            holder.mIsFollowing = false;
            holder.setFollowState();
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
