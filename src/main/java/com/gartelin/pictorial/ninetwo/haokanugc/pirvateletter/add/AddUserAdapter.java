/*
 * Binds a list of people to rows of a header/footer recycler view for choosing a contact, plus a
 * loading footer and a no-more footer. The data list is the caller's own list, held by reference,
 * so the caller's inserts and clears show up here once it notifies the adapter. Each row loads a
 * circle-cropped portrait through Glide, shows a badge chosen by vType, and hands its person back
 * to the owning AddUserPage when tapped. Loading footers register themselves so that setFootString
 * can redraw their text later.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.add;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddUserAdapter extends DefaultHFRecyclerAdapter {

    private List<BasePersonBean> mData = new ArrayList<>();
    private AddUserPage mAddUserPage;
    private Base92Activity mContext;
    private GlideCircleTransform mBorderTransform;
    /**
     * Shared by every row: a circle transform, with the default portrait as both the placeholder
     * and the error image.
     */
    private RequestOptions requestOptions;
    private List<Item0ViewHolder> mHolders = new ArrayList<>();
    private List<ItemFooterHolder> mFooterList = new ArrayList<>();

    private String mFootString;
    public AddUserAdapter(Base92Activity context, List<BasePersonBean> data, AddUserPage addUserPage) {
        this.mContext = context;
        // The assignment keeps the caller's list itself, so getContentItemCount and renderView
        // read whatever that list holds at the moment.
        this.mData = data;
        this.mAddUserPage = addUserPage;

        mBorderTransform = new GlideCircleTransform(mContext);
        requestOptions = new RequestOptions();
        requestOptions.transform(mBorderTransform)
                .error(R.drawable.ic_defaultportrait)
                .placeholder(R.drawable.ic_defaultportrait);
    }

    /**
     * Redraws each registered loading footer at once. The 0 passed in is ignored by
     * ItemFooterHolder.renderView, which reads only mFootString, and a null or empty string falls
     * back to the searching text.
     */
    public void setFootString(String footString) {
        mFootString = footString;
        for (int i = 0; i < mFooterList.size(); i++) {
            mFooterList.get(i).renderView(0);
        }
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_addletterpage_item, parent, false);
        return new Item0ViewHolder(view);
    }

    @Override
    protected DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // 1: loading footer
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cv_searchview_footerloading, parent, false);
            return new ItemFooterHolder(view);
        }

        // Any other footer type gets the no-more layout in a plain holder, with its text set once
        // here; it is not registered, so setFootString never touches it.
        view = LayoutInflater.from(mContext).inflate(R.layout.cv_searchtag_nomore, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(MultiLang.getString("noMore", R.string.noMore));
        return new DefaultViewHolder(view);
    }

    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private BasePersonBean mBean;
        public ImageView mIvProtrait;
        public TextView mTvName;
        public TextView mTvDesc;

        public Item0ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mHolders.add(this);
        }

        @Override
        public void renderView(int position) {
            // Remembers the bound person so that onClick passes the one currently shown, even
            // after the holder is recycled to another position.
            mBean = mData.get(position);
            // An empty URL still goes through Glide with the same options, so the default portrait
            // gets the circle transform too.
            if (TextUtils.isEmpty(mBean.userUrl)) {
                Glide.with(mContext)
                        .load(R.drawable.ic_defaultportrait)
                        .apply(requestOptions)
                        .into(mIvProtrait);
            } else {
                Glide.with(mContext)
                        .load(mBean.userUrl)
                        .apply(requestOptions)
                        .into(mIvProtrait);
            }

            // Each branch sets the right-hand drawable explicitly, clearing it when vType is
            // empty, so a recycled row never keeps the badge of its previous person; "20" picks
            // one badge and any other non-empty value picks the other.
            if (TextUtils.isEmpty(mBean.vType)) {
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if ("20".equals(mBean.vType)){
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_levelb1, 0);
            } else {
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_level1, 0);
            }
            mTvName.setText(mBean.userName);
            mTvDesc.setText(mBean.userSign);
        }

        @Override
        public void onClick(View v) {
            // Taps that CommonUtil.isQuickClick flags return early, before itemClick can open
            // another detail view.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            mAddUserPage.itemClick(mBean);
        }
    }

    class ItemFooterHolder extends DefaultViewHolder {
        TextView mTvTitle;

        public ItemFooterHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }
            // Registering here lets setFootString reach this footer; the list only grows, by one
            // entry for each footer holder created.
            mFooterList.add(this);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void renderView(int position) {
            LogHelper.d("ItemFooterHolder", "mFootString = " + mFootString);

            if (mTvTitle == null) {
                return;
            }
            // With no footer text set, the footer shows the localized searching text.
            if (TextUtils.isEmpty(mFootString)) {
                mTvTitle.setText(MultiLang.getString("searching", R.string.searching));
            } else {
                mTvTitle.setText(mFootString);
            }
        }
    }


}
