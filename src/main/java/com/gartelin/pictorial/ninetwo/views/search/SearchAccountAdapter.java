/*
 * Renders a RecyclerView of person rows and text header rows from a list of BasePersonBean,
 * choosing each row's layout from the bean's mType. A person row shows a circular avatar, a badge
 * chosen by vType, the name and the signature. It shows a close icon only for beans in the view's
 * history or hot lists. Tapping close removes the row, drops the bean from whichever list held it
 * and sends an unfollow request; tapping anywhere else opens the person's page and notifies the
 * registered listener.
 */
package com.gartelin.pictorial.ninetwo.views.search;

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
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.http.models.SearchAccountModel;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAccountAdapter extends DefaultHFRecyclerAdapter {

    private Base92Activity mContext;
    /**
     * The constructor replaces this with its argument, so the adapter and its caller share one
     * list, and removals made in onClick appear in the caller's list too.
     */
    private List<BasePersonBean> mData = new ArrayList<BasePersonBean>();
    /**
     * Every person row holder adds itself here when it is created.
     */
    private List<Item0ViewHolder> mHolders = new ArrayList<>();
    onItemClickListener mOnItemClickListener;
    private RequestOptions requestOptions;

    private GlideCircleTransform mBorderTransform;
    private String mFootString;
    private SearchAccountView mSearchAccountView;

    public SearchAccountAdapter(Base92Activity context, List<BasePersonBean> data, SearchAccountView searchAccountView) {
        mContext = context;
        mData = data;
        mSearchAccountView = searchAccountView;

        mBorderTransform = new GlideCircleTransform(mContext);
        // Built once and reused by every row: a circle transform, with the default portrait as
        // both placeholder and error image.
        requestOptions = new RequestOptions().transform(mBorderTransform).error(R.drawable.ic_defaultportrait).placeholder(R.drawable.ic_defaultportrait);
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return mData.get(position).mType;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // Types 2 and 3 are header rows with a single title; every other type gets the person row
        // layout.
        if (viewType == 2 || viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cv_searchaccountview_itemtext, parent, false);
            return new ItemTextHolder(view);
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.cv_searchaccountview_item, parent, false);

        return new Item0ViewHolder(view);
    }

    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {

        public ImageView mIvProtrait;
        public TextView mTvName;
        public TextView mTvDesc;
        public ImageView mIvClose;

        /**
         * The bean last bound by renderView; onClick acts on it, so a tap refers to the row's
         * current content.
         */
        private BasePersonBean mBean;

        public Item0ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mIvClose = itemView.findViewById(R.id.iv_close);
            mHolders.add(this);

            mIvClose.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {

            mBean = mData.get(position);

            // An empty URL loads the default portrait through the same options; both paths skip
            // the disk cache.
            if (TextUtils.isEmpty(mBean.userUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvProtrait);
            } else {
                Glide.with(mContext).load(mBean.userUrl).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            }

            // A missing vType means no badge; the value "20" picks one badge drawable, and any
            // other value picks the other.
            if (TextUtils.isEmpty(mBean.vType)) {
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if ("20".equals(mBean.vType)) {
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_levelb1, 0);
            } else {
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_level1, 0);
            }

            mTvName.setText(mBean.userName);
            mTvDesc.setText(mBean.userSign);

            // The close icon appears only for history or hot entries; contains relies on
            // BasePersonBean's equals.
            if (SearchAccountView.sHistoryData.contains(mBean) || mSearchAccountView.mHotData.contains(mBean)) {
                mIvClose.setVisibility(View.VISIBLE);
            } else {
                mIvClose.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // Taps that CommonUtil reports as too quick are ignored.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (v.getId() == R.id.iv_close) {
                // The bean is looked up again because positions shift after earlier removals; if
                // it is no longer in the list, nothing happens.
                int index = mData.indexOf(mBean);
                if (index >= 0) {
                    mData.remove(index);
                    notifyContentItemRemoved(index);
                    // A history entry is also deleted on the server by userId; otherwise the bean
                    // is taken out of the hot list.
                    if (SearchAccountView.sHistoryData.contains(mBean)) {
                        SearchAccountView.sHistoryData.remove(mBean);
                        SearchAccountModel.deleteHistoryData(mContext, mBean.userId);
                    } else {
                        if (mSearchAccountView.mHotData.size() > 0) {
                            mSearchAccountView.mHotData.remove(mBean);
                        }
                    }
                    //点击取消则需要调用取关接口
                    HomePage_FollowModel.unLikePerson(mContext, mBean.userId);
                }
            } else {
                // The profile page opens first, whether or not a listener is set.
                PersonalCenterActivity.start(mContext, mBean.userId);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean);
                }
            }

        }
    }

    class ItemTextHolder extends DefaultViewHolder {

        TextView mTvTitle;

        public ItemTextHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void renderView(int position) {
            // Type 2 shows the recommend title, and type 3 shows the search-history title.
            if (mData.get(position).mType == 2) {
                mTvTitle.setText(MultiLang.getString("recommend", R.string.recommend));
            } else {
                mTvTitle.setText(MultiLang.getString("tpSearchHistory", R.string.tpSearchHistory));
            }
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
