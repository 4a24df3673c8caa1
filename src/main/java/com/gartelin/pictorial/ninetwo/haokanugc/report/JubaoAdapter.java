/*
 * Renders the report reasons from the same list the activity fills, and keeps a single selection
 * in that list. It has no header rows. Every content row is an Item0ViewHolder, whose renderView
 * binds the cause text and the check icon from the row's JubaoBean. The holder showing the
 * selected bean is kept in mSelectHolder, so a tap on another row can hide the old icon, clear
 * every flag in mData and mark the tapped bean. JubaoActivity reads those flags on submit.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.JubaoBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHeaderFooterRecyclerViewAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;

public class JubaoAdapter extends DefaultHeaderFooterRecyclerViewAdapter<JubaoAdapter.ViewHolder> {
    onItemClickListener mOnItemClickListener;
    private Base92Activity mContext;
    private ArrayList<JubaoBean> mData;
    /**
     * The holder last bound to, or tapped on, the selected bean. It is null until a selected row
     * has been bound or tapped.
     */
    private Item0ViewHolder mSelectHolder;
    public JubaoAdapter(Base92Activity context, ArrayList<JubaoBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    protected int getHeaderItemCount() {
        // Header count is zero, so positions passed to the content callbacks index mData directly.
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        // Follows the shared list's size, so it reflects whatever loadData appended before the
        // adapter was attached.
        return mData.size();
    }

    @Override
    protected ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_jubao_item, parent, false);
        // Every content row uses Item0ViewHolder, whatever the viewType.
        return new Item0ViewHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewHolder holder, int position) {

        holder.renderView(position);
    }

    @Override
    protected void onBindContentItemViewHolder(ViewHolder holder, int position) {

        holder.renderView(position);

    }

    @Override
    protected void onBindFooterItemViewHolder(ViewHolder holder, int position) {
    }

    /**
     * Footers use the base ViewHolder, whose renderView does nothing.
     */
    @Override
    public ViewHolder createMyFooterViewHolder(View view) {
        return new ViewHolder(view);
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);

        }

        /**
         * Base no-op, overridden by Item0ViewHolder to bind a row.
         */
        public void renderView(int position) {

        }
    }


    class Item0ViewHolder extends ViewHolder implements View.OnClickListener {
        public TextView mTvCause;
        public ImageView mIvSelect;
        private JubaoBean mBean;

        public Item0ViewHolder(View view) {
            super(view);
            mTvCause = (TextView) view.findViewById(R.id.title);
            mIvSelect = (ImageView) view.findViewById(R.id.iv_select);
            // This text is only shown until renderView replaces it with the bound bean's cause.
            mTvCause.setText(MultiLang.getString("sexViolentInfo",R.string.sexViolentInfo));
            view.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            // The bound bean is kept, so onClick changes the bean this row currently shows, even
            // after the holder is recycled to another position.
            mBean = mData.get(position);
            mTvCause.setText(mBean.cause);
            if (mBean.isSelected) {
                mIvSelect.setVisibility(View.VISIBLE);
                // A bind of the selected bean records this holder, so the next tap elsewhere can
                // hide this icon.
                mSelectHolder = this;
            } else {
                mIvSelect.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mBean.isSelected)
                return; // 已经选中了，此时再次点击不做处理

            // 上次选中的holder 取消选中
            if (mSelectHolder != null) {
                // Clearing the bean flags, not just hiding the icon, keeps only one item selected
                // in mData for submit. They are cleared in mData, because the selected row may
                // have scrolled off and its holder been rebound to another item.
                for (JubaoBean bean : mData) bean.isSelected = false;
                mSelectHolder.mIvSelect.setVisibility(View.GONE);
            }

            // 选中当前view
            mSelectHolder = this;
            // Setting the flag on the bean, not just showing the icon, lets the activity's submit
            // loop find this cause and makes later rebinds of this row show the check.
            mBean.isSelected = true;
            mIvSelect.setVisibility(View.VISIBLE);
        }
    }
}
