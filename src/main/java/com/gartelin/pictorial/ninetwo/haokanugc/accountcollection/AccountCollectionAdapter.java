/*
 * Shows a user's albums as a grid of cards on a RecyclerView adapter that supports headers and
 * footers, with every card sized so three fit across the screen. The adapter keeps the list it was
 * given, and each CollectionViewHolder binds one bean in renderView. The owner's view shows a
 * lock-screen visibility toggle and a public/private label, or the author row for an album
 * subscribed from someone else. A visitor's view shows the author row and a subscribe button.
 * Tapping the toggle or the subscribe button changes the bean and the UI first and then sends the
 * change to the server, while image taps go to the supplied listener.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.accountcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PersonalCenterAlbumInfoBean;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.Prefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountCollectionAdapter extends DefaultHFRecyclerAdapter {
    private Context mContext;

    private List<PersonalCenterAlbumInfoBean> mData;

    private boolean isSelf;
    private onItemClickListener mClickListener;

    private int mIvItemW;
    private int mIvItemH;

    public AccountCollectionAdapter(Context context, List<PersonalCenterAlbumInfoBean> mData, boolean isSelf, onItemClickListener itemClickListener) {
        this.mContext = context;
        this.mData = mData;
        this.isSelf = isSelf;
        this.mClickListener = itemClickListener;

        // Cell width is the screen width, minus two side margins and two gaps, divided by three.
        // If dip2px returns 45 and 30 px on a 1080 px screen, the width is (1080 - 90 - 60) / 3 =
        // 310.
        mIvItemW = (BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, R.dimen.dp_15) * 2 - DisplayUtil.dip2px(mContext, R.dimen.dp_10) * 2) / 3;
        // The cast truncates: 310 * 1.7 = 527.0 gives a height of 527 px.
        mIvItemH = (int) (mIvItemW * 1.7);

    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content items, so header and footer rows still render.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_personal_collection_layout, parent, false);
        return new CollectionViewHolder(view);
    }

    public void setRecyclerView(RecyclerView recyclerView, String pageName) {

    }

    /**
     * One holder per grid cell. It keeps the bean it last rendered in mBean, so click handlers and
     * network callbacks act on the item shown now, not the one it was created for.
     */
    class CollectionViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private ImageView mImageView;
        private ImageView mIvCollectionVisiable;
        private View mNormalContainer;
        private ImageView mCollectionUserNumber;
        private TextView mTvPermissionStatus;
        private View mSubscribeContainer;
        private ImageView mSubscribedHeader;
        private TextView mTvSubscribeName;
        private TextView mTvCollectionName;
        private TextView mTvCollectionImageCount;
        private TextView mTvSubScribe;
        private View mCurrentLockScreenLayout;

        private PersonalCenterAlbumInfoBean mBean;
        private GroupModel mGroupModel;
        private FollowAlbumModel mFollowAlbumModel;
        /**
         * This reads the adapter's mContext, which the constructor has set before any holder can
         * be created.
         */
        private GlideCircleTransform mCircleTransform = new GlideCircleTransform(mContext);

        public CollectionViewHolder(View view) {
            super(view);

            mImageView = (ImageView) view.findViewById(R.id.iv_image);
            mIvCollectionVisiable = (ImageView) view.findViewById(R.id.iv_collection_visiable);
            mNormalContainer = view.findViewById(R.id.normal_container);
            mCollectionUserNumber = (ImageView) view.findViewById(R.id.tv_collection_number_count);
            mTvPermissionStatus = (TextView) view.findViewById(R.id.tv_permission_status);
            mSubscribeContainer = view.findViewById(R.id.subscribe_container);
            mSubscribedHeader = (ImageView) view.findViewById(R.id.iv_subscribed_header);
            mTvSubscribeName = (TextView) view.findViewById(R.id.tv_subscribed_name);
            mTvCollectionName = (TextView) view.findViewById(R.id.tv_collection_name);
            mTvCollectionImageCount = (TextView) view.findViewById(R.id.tv_collection_imageCount);
            // The image is fixed to the computed cell size, so rows line up whatever size each
            // loaded picture has.
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = mIvItemW;
            layoutParams.height = mIvItemH;
            mImageView.setLayoutParams(layoutParams);

            mTvSubScribe = (TextView) view.findViewById(R.id.tv_collection_subscribe);

            // The lock-screen overlay gets the same size as the image so it fully covers that
            // cell.
            mCurrentLockScreenLayout = view.findViewById(R.id.current_lock_screen_layout);
            ViewGroup.LayoutParams lockViewLayoutParams = mCurrentLockScreenLayout.getLayoutParams();
            lockViewLayoutParams.width = mIvItemW;
            lockViewLayoutParams.height = mIvItemH;
            mCurrentLockScreenLayout.setLayoutParams(lockViewLayoutParams);

            // The overlay's icon and text are shrunk here so they fit a one-third-width card.
            ImageView mIvForAdjust = mCurrentLockScreenLayout.findViewById(R.id.iv_small);
            ViewGroup.LayoutParams wapSmallAdjust = mIvForAdjust.getLayoutParams();
            wapSmallAdjust.width = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
            wapSmallAdjust.height = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
            mIvForAdjust.setLayoutParams(wapSmallAdjust);

            TextView tvForAdjust = mCurrentLockScreenLayout.findViewById(R.id.tv_dec);
            tvForAdjust.setTextSize(12);

            // Only these three views get this listener, and onClick tells them apart by view id.
            mImageView.setOnClickListener(this);
            mIvCollectionVisiable.setOnClickListener(this);
            mTvSubScribe.setOnClickListener(this);

        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            mBean = mData.get(position);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.color.color_ffefefef).error(R.color.color_ffefefef);

            // When albumUrlType is 1 the overlay is shown and no Glide load is made into
            // mImageView. Any other value hides the overlay and loads albumUrl, using a grey
            // colour placeholder.
            if (mBean.getAlbumUrlType() == 1) {
                mCurrentLockScreenLayout.setVisibility(View.VISIBLE);
            } else {
                mCurrentLockScreenLayout.setVisibility(View.GONE);
                Glide.with(mContext).load(mBean.getAlbumUrl()).apply(options).into(mImageView);
            }

            mTvCollectionName.setText(mBean.getAlbumName());
            // Only counts above 1 use the plural string, so 0 and 1 both read as the singular
            // "photo".
            if (mBean.getAlbumImageCount() > 1) {
                mTvCollectionImageCount.setText(mBean.getAlbumImageCount() + " " + MultiLang.getString("photosComplex", R.string.photosComplex));
            } else {
                mTvCollectionImageCount.setText(mBean.getAlbumImageCount() + " " + MultiLang.getString("photo", R.string.photo));
            }

            // Owner's view: the visibility toggle and permission label are shown, and the
            // subscribe button is always hidden.
            if (isSelf) {
                mIvCollectionVisiable.setVisibility(View.VISIBLE);
                mTvPermissionStatus.setVisibility(View.VISIBLE);
                refreshLsVisible();
                mTvSubScribe.setVisibility(View.GONE);
                if (mBean.getIsSub() == 1) {
                    // 自己订阅别人的专辑
                    mSubscribeContainer.setVisibility(View.VISIBLE);
                    mNormalContainer.setVisibility(View.GONE);
                    RequestOptions oop = new RequestOptions();
                    oop.transform(mCircleTransform).placeholder(R.drawable.ic_defaultportrait).error(R.drawable.ic_defaultportrait);
                    Glide.with(mContext).load(mBean.getAlbumUserUrl()).apply(oop).into(mSubscribedHeader);
                    mTvSubscribeName.setText(mBean.getAlbumUserName());
                } else {
                    // 自己创建的专辑
                    mSubscribeContainer.setVisibility(View.GONE);
                    mNormalContainer.setVisibility(View.VISIBLE);
                    // The collaborator icon appears only when the album has two or more users.
                    if (mBean.getAlbumUserCount() >= 2) {
                        mCollectionUserNumber.setVisibility(View.VISIBLE);
                    } else {
                        mCollectionUserNumber.setVisibility(View.GONE);
                    }

                    // 权限 1. 公开，否则私密
                    if (mBean.getAlbumAuthority() == 1) {
                        mTvPermissionStatus.setText(MultiLang.getString("open", R.string.open));
                    } else {
                        mTvPermissionStatus.setText(MultiLang.getString("privacy", R.string.privacy));
                    }
                }
            } else {
                // Visitor's view: the toggle, permission label and collaborator icon are hidden,
                // and the author row is always shown.
                mIvCollectionVisiable.setVisibility(View.GONE);
                mTvPermissionStatus.setVisibility(View.GONE);
                mCollectionUserNumber.setVisibility(View.GONE);

                // 别人的专辑，不显示 创建数量和公开私密选项，此时显示的是订阅按钮了
                mSubscribeContainer.setVisibility(View.VISIBLE);

                RequestOptions oop = new RequestOptions();
                oop.transform(mCircleTransform).placeholder(R.drawable.ic_defaultportrait).error(R.drawable.ic_defaultportrait);
                Glide.with(mContext).load(mBean.getAlbumUserUrl()).apply(oop).into(mSubscribedHeader);
                mTvSubscribeName.setText(mBean.getAlbumUserName());

                // The user ids are compared as strings. The button is shown only when the album's
                // user is not the logged-in account, the viewer has not joined it, and albumStyle
                // is not 1.
                if (!String.valueOf(mBean.getAlbumUserId()).equals(HkAccount.getInstance().mUID) && mBean.getIsJoin() != 1) {
                    // 不是自己的且没有协同编辑，才可能显示订阅按钮
                    if (mBean.albumStyle == 1) {
                        mTvSubScribe.setVisibility(View.GONE);
                    } else {
                        mTvSubScribe.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvSubScribe.setVisibility(View.GONE);
                }

                // Sets the button's text and colour from isSub. This runs even when the button is
                // hidden, so its state is ready if it becomes visible.
                refreshSubScribeState();
            }
        }

        private void refreshSubScribeState() {
            // The subscribe button is never shown on the owner's page, so there is nothing to
            // update there.
            if (isSelf) {
                return;
            }

            if (mBean.getIsSub() == 1) {
                mTvSubScribe.setText(MultiLang.getString("subscribed", R.string.subscribed));
                mTvSubScribe.setTextColor(mContext.getResources().getColor(R.color.ad_text_tag));
            } else {
                mTvSubScribe.setText(MultiLang.getString("subscribe", R.string.subscribe_wallpaper));
                mTvSubScribe.setTextColor(mContext.getResources().getColor(R.color.color_3476FF));
            }
        }

        /**
         * 这里只对自己对自己更改(当前页面)
         */
        private void refreshLsVisible() {
            // The selected state is on only when isLsVisable is 1. Any other value, including 2,
            // clears it.
            if (isSelf) {
                if (mBean.getIsLsVisable() == 1) {
                    mIvCollectionVisiable.setSelected(true);
                } else {
                    mIvCollectionVisiable.setSelected(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps on the same view are dropped before any state changes.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_collection_visiable:
                    // The toggle works as follows: 1 becomes 2, and any other value becomes 1.
                    int userVisible = 1;
                    if (mBean.getIsLsVisable() == 1) {
                        userVisible = 2;
                    }

                    // The bean and icon change before the request is sent. The failure callbacks
                    // below only show a toast.
                    mBean.setIsLsVisable(userVisible);
                    refreshLsVisible();

                    opreateLsVisible(mBean.getAlbumId(), mBean.getAlbumName(), userVisible);
                    break;
                case R.id.iv_image:
                    // The image tap is forwarded only if a listener was supplied; a null listener
                    // is allowed.
                    if (mClickListener != null) {
                        mClickListener.onItemClick(mBean);
                    }
                    break;

                case R.id.tv_collection_subscribe:
                    // The toggle works as follows: 1 becomes 0, and any other value becomes 1. The
                    // bean is updated before the request, and operateFollowSubscribe sets it back
                    // if the request fails.
                    int i = 1;
                    if (mBean.getIsSub() == 1) {
                        i = 0;
                    }
                    mBean.setIsSub(i);
                    operateFollowSubscribe(mBean.getAlbumId(), i == 1);
                    break;
                default:
                    break;
            }
        }

        private void opreateLsVisible(int albumId, final String albumName, final int visible) {
            if (mGroupModel == null) {
                mGroupModel = new GroupModel();
            }
            // The request goes through the static GroupModel.changeGroupInfo with type 2 and the
            // new visibility value. The remaining numeric arguments are all zero.
            GroupModel.changeGroupInfo(mContext, 2, String.valueOf(albumId), albumName, visible, 0, 0, 0, 0, new onDataResponseListener<BaseResultBody>() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onDataSucess(BaseResultBody param) {
                    // Only status 0 counts as success. It re-applies the icon state and posts tip
                    // 8 when the album became visible, or tip 12 otherwise.
                    if (param.getStatus() == 0) {
                        refreshLsVisible();
                        if (visible == 1) {
                            EventBus.getDefault().post(new EventShowTip(8));
                        } else {
                            EventBus.getDefault().post(new EventShowTip(12));
                        }
                    }
                }

                @Override
                public void onDataFailed(String error) {
                    ToastManager.showBlackCenter(mContext, MultiLang.getString("failOperate", R.string.failOperate));
                }

                @Override
                public void onNetError() {
                    ToastManager.showBlackCenter(mContext, MultiLang.getString("netErrorTips", R.string.netErrorTips));
                }

                @Override
                public void onDataEmpty() {

                }
            });
        }

        private void operateFollowSubscribe(final int albumId, final boolean add) {
            if (mFollowAlbumModel == null) {
                mFollowAlbumModel =  new FollowAlbumModel();
            }
            // The bean is captured now because the holder may be recycled to another item before
            // the response arrives. A rollback must hit the album that was actually tapped.
            final PersonalCenterAlbumInfoBean bean = mBean;
            mFollowAlbumModel.followAlbum(mContext, albumId, add, new HttpCallback<BaseResultBody>() {
                @Override
                public void onSuccess(BaseResultBody body) {
                    // On status 0 the change is broadcast with the album id and direction, the
                    // button text is refreshed, and the action is reported as Subscribe or
                    // Unsubscribe.
                    if (body.getStatus() == 0) {
                        EventBus.getDefault().post(new EventSubscribeCollectionSuccess(albumId, add));
                        refreshSubScribeState();

                        // This runs only on subscribe, and only when the context is a
                        // Base92Activity that is not finishing. The magazine check is passed 9.
                        if (add && mContext != null && mContext instanceof Base92Activity) {
                            Base92Activity activity = (Base92Activity) mContext;
                            if (!activity.isFinishing()) {
                                Prefs.checkOpenResumeMagazine(activity, 9);
                            }
                        }

                        pageClickReport(AppEventReportUtils.getInstance().Other_Self_Page, add ? "Subscribe" : "Unsubscribe");
                    } else {
                        // A non-zero status restores the old value: a failed subscribe sets isSub
                        // to 0, and a failed unsubscribe sets it to 1.
                        bean.setIsSub(add ? 0 : 1);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    bean.setIsSub(add ? 0 : 1);
                    // Error code 1 shows the network-error toast. Any other code shows the
                    // subscribe-failed message.
                    if (e.getCode() == 1) {
                        ToastManager.showBlackCenter(mContext, MultiLang.getString("netErrorTips", R.string.netErrorTips));
                    } else {
                        ToastManager.showShort(mContext, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                    }
                }
            });
        }


    }
}
