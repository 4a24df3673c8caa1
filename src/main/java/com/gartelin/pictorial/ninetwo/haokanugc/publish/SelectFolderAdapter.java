/*
 * Shows a list of album folders in a RecyclerView, with each row showing its name, image count and
 * cover, and passes taps on a row to a listener. The header/footer base adapter gets content rows
 * through getContentItemCount and the content create/bind hooks. This adapter reports no header
 * rows and only one content view type, 0, which is inflated as an Item0ViewHolder. Each holder
 * reads its bean from the shared mData list when it is bound and keeps it, so a later click hands
 * that same bean to mOnItemClickListener. clearData empties the caller's own list and does not
 * notify the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectFolderBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHeaderFooterRecyclerViewAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;

/**
 * 相册目录adapter
 */
public class SelectFolderAdapter extends DefaultHeaderFooterRecyclerViewAdapter<SelectFolderAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * This is the same list object the caller passed in, so clearData and any outside change act
     * on it directly.
     */
    private ArrayList<SelectFolderBean> mData;
    /**
     * Package-private and may be null; Item0ViewHolder checks it before each click.
     */
    onItemClickListener mOnItemClickListener;

    public SelectFolderAdapter(Context context, ArrayList<SelectFolderBean> data) {
        mContext = context;
        mData = data;
    }

    public void clearData(){
        mData.clear();
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every content row is type 0, the only type onCreateContentItemViewHolder builds a holder
        // for.
        return 0;
    }

    @Override
    protected ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        // Any other viewType would leave vh null, but getContentItemViewType never returns one.
        if (viewType == 0){
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_selectfolder_item, parent, false);
            vh = new Item0ViewHolder(view);
        }

        return vh;
    }

    @Override
    protected void onBindContentItemViewHolder(ViewHolder holder, int position) {
        holder.renderView(position);
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewHolder holder, int position) {
        holder.renderView(position);
    }

    @Override
    public ViewHolder createMyFooterViewHolder(View view) {
        // Footer rows use the plain base ViewHolder, whose renderView does nothing.
        return new ViewHolder(view);
    }

    /**
     * Row holder for type 0; the whole row view is its click target.
     */
    class Item0ViewHolder extends ViewHolder implements View.OnClickListener {

        public SelectFolderBean mBean;
        public ImageView mIvFolderIcon;
        public TextView mTvName;
        public ImageView mChecked;

        public Item0ViewHolder(View view) {
            super(view);
            mChecked = view.findViewById(R.id.checked);
            mIvFolderIcon = view.findViewById(R.id.iv_foloericon);
            mTvName = view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            // Stores the bound bean so onClick reports the bean last bound to this holder.
            mBean = mData.get(position);
            // Negative counts are shown as 0; for example, imgCount -1 puts "0" into the count
            // text.
            int imgCount = Math.max(mBean.imgCount, 0);
            mTvName.setText(MultiLang.getStubText("imgfolderCount", R.string.imgfolderCount,
                    mBean.folderName, String.valueOf(imgCount)));
            // Tests the raw count, so empty folders (0 or negative) hide the cover with INVISIBLE,
            // which keeps its space so the row layout does not shift.
            if (mBean.imgCount > 0){
                mIvFolderIcon.setVisibility(View.VISIBLE);
                // Disk caching is turned off for covers, so each bind loads coverUrl from its
                // source or from memory.
                Glide.with(mContext).load(mBean.coverUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvFolderIcon);
            } else {
                mIvFolderIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Base holder for all rows; renderView is a no-op for subclasses to override.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void renderView(int position) {

        }

    }
}
