package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterListBean;
import com.gartelin.pictorial.ninetwo.utils.MyDateTimeUtil;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per conversation. The list is the caller's own instance, so the caller must notify
 * this adapter after changing it.
 */
public class PrivateLetterListAdapter extends DefaultHFRecyclerAdapter {
    private Base92Activity mContext;
    private List<PrivateLetterListBean> mData = new ArrayList<>();
    private List<DefaultViewHolder> mHolders = new ArrayList<>();
    private GlideCircleTransform mBorderTransform;
    private PrivateLetterListView mLetterListView;
    public PrivateLetterListAdapter(Base92Activity context, PrivateLetterListView view, List<PrivateLetterListBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mLetterListView = view;
        this.mBorderTransform = new GlideCircleTransform(mContext);
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_privateletterlist_item, parent, false);
        return new Item0ViewHolder(view);
    }

    class Item0ViewHolder extends DefaultViewHolder{

        View mRedPoint;
        ImageView mIvProtrait;
        TextView mTvName, mTvDesc, mTvTime;
        /**
         * Position recorded at bind time. A long press passes it to deleteItem, which checks it
         * against the list size.
         */
        private int mPos;
        PrivateLetterListBean mBean;
        public Item0ViewHolder(View itemView) {
            super(itemView);
            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mRedPoint = itemView.findViewById(R.id.iv_readpoint);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isQuickClick(v))return;
                    // Hide the unread dot right away, so the row already looks read when the
                    // detail page opens.
                    mRedPoint.setVisibility(View.GONE);
                    mLetterListView.gotoDetailView(mBean);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mLetterListView.deleteItem(mPos);
                    return true;
                }
            });
        }

        /**
         * Every field is set on each call because holders are reused between rows.
         */
        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBean = mData.get(position);
            mPos = position;
            if (mBean.notReadMsgCount > 0) {
                mRedPoint.setVisibility(View.VISIBLE);
            } else {
                mRedPoint.setVisibility(View.GONE);
            }
            Glide.with(mContext).load(mBean.url)
                    .placeholder(com.gartelin.pictorial.R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform)
                    .into(mIvProtrait);
            mTvName.setText(mBean.userName);
            mTvDesc.setText(mBean.latestMessage);
            // updatetime is divided by 1000 before formatting, e.g. 1,700,000,000,000 becomes
            // 1,700,000,000. So it is read as milliseconds and passed on as seconds.
            String ctext = MyDateTimeUtil.translateDate(mContext, mBean.updatetime/1000);
            mTvTime.setText(ctext);
        }
    }
}
