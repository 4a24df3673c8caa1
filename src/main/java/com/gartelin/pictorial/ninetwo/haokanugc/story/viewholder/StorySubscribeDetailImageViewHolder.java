/*
 * Shows an image row on a subscribed-album detail page, where the action button subscribes to the
 * bean's album instead of doing the base collect or follow action. The state shown on the button
 * comes from mSubscribeStatus, which the owner sets with setSubscribeStatus and a successful
 * request flips. A tap sends a subscribe request when the state is 2 and an unsubscribe request
 * when it is 1. On status 0 the holder updates its state, posts EventSubscribeAlbumSuccess with
 * the album id and new state, runs the resume-magazine preference check and reports the click.
 * Failures show a toast.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeAlbumSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.NormalWorkItemCallBack;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.utils.Prefs;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅主题专辑页的图片做单独处理
 */
public class StorySubscribeDetailImageViewHolder extends StoryNormalImageViewHolder {
    // 订阅状态：1已订阅，2未订阅
    private int mSubscribeStatus = 2;

    public StorySubscribeDetailImageViewHolder(Base92Activity context, String flag, ViewGroup container, int type, boolean ignore, NormalWorkItemCallBack itemCallBack) {
        super(context, flag, container, type, ignore, itemCallBack);
    }

    /**
     * Only stores the value; the button changes when setCollectOrFollowState next runs.
     */
    public void setSubscribeStatus(int status) {
        mSubscribeStatus = status;
    }

    @Override
    public void setCollectOrFollowState() {
        // Any value other than 1 shows the unsubscribed style.
        if(mSubscribeStatus == 1){
            mCollectBtn.setBackgroundResource(R.drawable.radius_22_hei_20);
            mCollectBtn.setText(R.string.subscribed);
        }else{
            mCollectBtn.setBackgroundResource(R.drawable.radius_22_blue);
            mCollectBtn.setText(R.string.subscribe_wallpaper);
        }
    }

    @Override
    public void joinOrSubscribeWallpaper(View view) {
        // Replaces the base action completely, and the tapped view is not used.
        startSubscribeAlbum();
    }

    private void startSubscribeAlbum() {
        // With state 2, isSubscribe is true and success sets the state to 1; with state 1, an
        // unsubscribe request is sent and success sets it back to 2.
        boolean isSubscribe = mSubscribeStatus == 2;
        // The album id is read at tap time, so the event and the request use the same album even
        // if the bean changes later.
        int albumId = mBean.getAlbumId();

        FollowAlbumModel subscribeModel = new FollowAlbumModel();
        subscribeModel.realSubscribeAlbum(getBase92Activity(), "normal", albumId, isSubscribe, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody resultBody) {
                Base92Activity activity = getBase92Activity();
                // If the activity is gone or finishing, the reply is ignored and the local state
                // stays as it was.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // The status is checked on the UI thread, so the state change, event post
                        // and report all run there.
                        if (resultBody.getStatus() == 0) {
                            mSubscribeStatus = isSubscribe ? 1 : 2;

                            // 通知订阅状态变化
                            EventBus.getDefault().post(new EventSubscribeAlbumSuccess(albumId, mSubscribeStatus));
                            Prefs.checkOpenResumeMagazine(activity, 11);
                            imageClickReport(isSubscribe ? "Subscribe" : "Unsubscribe", mPosition);
                        } else {
                            ToastManager.showToastWindow(activity, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                        }
                    });
                }
            }

            @Override
            public void onError(ApiException apiException) {
                Base92Activity activity = getBase92Activity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> ToastManager.showToastWindow(activity, MultiLang.getString("subscribeFailed", R.string.subscribeFailed)));
                }
            }
        }, -1, null);
    }
}
