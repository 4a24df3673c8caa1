/*
 * Binds a RecyclerView header item that shows an upload's thumbnail, a progress bar with
 * percentage text and a close button. The constructor wires the click handlers and passes the
 * holder to the ItemCallBack through onCreate. renderView then fetches the UploadTaskImageBean for
 * a position from the callback and keeps it in mBean, which refreshProgress, retryRelease and the
 * click handler read afterwards. An error status shows the close button and hides the bar, and any
 * other status does the reverse. Tapping the item body retries a failed upload through
 * PublishManager, and tapping close resets the views and hands the bean to onItemClear.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadTaskImageBean;
import com.gartelin.pictorial.ninetwo.upload.BaseUploadTask;
import com.gartelin.pictorial.ninetwo.upload.PublishManager;
import com.gartelin.pictorial.ninetwo.upload.UploadStatus;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

/**
 * 上传时显示的ViewHolder
 */
public class HeaderProgressHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener{
    Context mContext;
    private ImageView mImageView;
    ItemCallBack mCallBack;
    private ImageView mClose;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    /**
     * Set only by renderView, so it is null until the first bind; onClick ignores taps until then.
     */
    public UploadTaskImageBean mBean;

    public HeaderProgressHolder(View view, Context context, ItemCallBack callback) {
        super(view);
        mContext = context;
        mClose = (ImageView) view.findViewById(R.id.iv_close);
        mImageView = (ImageView) view.findViewById(R.id.imageview);
        mTextView = view.findViewById(R.id.tv_progress);
        mProgressBar = view.findViewById(R.id.progress);

        mCallBack = callback;
        view.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // The callback gets the holder before any bean is bound, so calling reset or
        // refreshProgress here would dereference a null mBean.
        mCallBack.onCreate(this);
    }

    /**
     * Returns the views to a zero-progress state; it reads mBean, so a prior renderView is
     * required.
     */
    public void reset() {
        mImageView.setImageBitmap(null);
        mClose.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        if (mBean.getTask()!=null&&mBean.getTask().getUploadBean()!=null) {
            mTextView.setText(MultiLang.getStubText("uploadprogress",R.string.uploadprogress,"0%"));
        }
        mProgressBar.setProgress(0);
    }

    @Override
    public void renderView(int position) {
        mBean = mCallBack.getItemBean(position);
        // The thumbnail loads on every bind, whatever the upload status.
        Glide.with(mContext).load(mBean.url).into(mImageView);
        if (mBean.getTask().getUploadStatus() == UploadStatus.STATUS_UPLOAD_ERROR) {
            if (mBean.getTask().getUploadBean()!=null) {
                mTextView.setText(MultiLang.getString("postsReleaseFailed",R.string.postsReleaseFailed));
            }
            mClose.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mClose.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText(MultiLang.getStubText("uploadprogress",R.string.uploadprogress, mBean.getTask().mProgressTxt));
            // mProgressF is scaled by 100 and rounded, so 0.456 becomes 46 on the bar.
            mProgressBar.setProgress(Math.round(mBean.getTask().mProgressF * 100));
        }
    }

    public void showFail() {
        mTextView.setText("上传失败, 点击重新上传");
        mClose.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (mBean == null) {
            return;
        }
        // Taps that CommonUtil.isQuickClick flags are dropped before either branch runs.
        if(CommonUtil.isQuickClick(v)){
            return;
        }
        // Any view other than the close button, that is the item root, triggers a retry.
        if (v.getId() != R.id.iv_close) {
            retryRelease();
        } else {
            // The views are reset before the bean is handed to the callback.
            reset();
            mCallBack.onItemClear(mBean);
        }
    }

    public interface ItemCallBack {
        void onItemClear(UploadTaskImageBean bean);
        UploadTaskImageBean getItemBean(int position);
        void onCreate(HeaderProgressHolder holder);
    }

    /**
     * Updates only the text and the bar and leaves visibility unchanged; it does nothing while the
     * task is in error status.
     */
    public void refreshProgress() {
        if (mBean.getTask().getUploadStatus() != UploadStatus.STATUS_UPLOAD_ERROR) {
            if (mBean.getTask().getUploadBean()!=null) {
                mTextView.setText(MultiLang.getStubText("uploadprogress",R.string.uploadprogress,mBean.getTask().mProgressTxt));
            }
            mProgressBar.setProgress(Math.round(mBean.getTask().mProgressF * 100));
        }
    }

    /**
     * Only a task in error status is republished. The views switch to progress mode using the
     * task's last stored progress before PublishManager.publish is called.
     */
    public void retryRelease() {
        if (mBean != null) {
            if (mBean.getTask().getUploadStatus() == UploadStatus.STATUS_UPLOAD_ERROR) {
                BaseUploadTask task = mBean.getTask();
                if (mBean.getTask().getUploadStatus() == UploadStatus.STATUS_UPLOAD_ERROR) {
                    mClose.setVisibility(View.GONE);
                }
                mProgressBar.setVisibility(View.VISIBLE);
                if (task.getUploadBean()!=null) {
                    mTextView.setText(MultiLang.getStubText("uploadprogress",R.string.uploadprogress,task.mProgressTxt));
                }
                mProgressBar.setProgress(Math.round(task.mProgressF * 100));
                PublishManager.getInstance().publish(task);
            }
        }
    }
}
