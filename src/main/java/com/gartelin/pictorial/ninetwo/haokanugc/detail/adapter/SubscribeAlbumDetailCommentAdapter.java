/*
 * Shows album comments as rows of avatar, user name and comment text in a header/footer-aware
 * RecyclerView adapter. updateData announces the removal of the old rows, switches to the new list
 * and requests a full rebind. renderView reads the current list by position and skips null
 * entries.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumDetailBeanV2;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class SubscribeAlbumDetailCommentAdapter extends DefaultHFRecyclerAdapter {
    private List<SubscribeAlbumDetailBeanV2.Comment> data;
    private Context mContext;
    public SubscribeAlbumDetailCommentAdapter(Context context, List<SubscribeAlbumDetailBeanV2.Comment> data) {
        mContext = context;
        this.data = data;
    }

    public void updateData(List<SubscribeAlbumDetailBeanV2.Comment> data) {
        // Clearing empties the previously held list object in place, so any other holder of that
        // reference sees it empty too.
        if (this.data != null && this.data.size() >0) {
            int size = this.data.size();
            this.data.clear();
            // The removal range uses the count taken before clear: 5 old comments give start 0 and
            // count 5.
            notifyContentItemRangeRemoved(0, size);
        }
        // A null list is accepted and counts as zero rows through getContentItemCount.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.subscribe_album_detail_comment_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends DefaultViewHolder {
        private ImageView mImageView;
        private TextView mTvName;
        private TextView mTvComment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_header);
            mTvName = itemView.findViewById(R.id.tv_item_name);
            mTvComment = itemView.findViewById(R.id.tv_item_comment);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            SubscribeAlbumDetailBeanV2.Comment comment = data.get(position);
            // A null entry leaves the recycled views showing whatever this holder last displayed.
            if (comment == null)
                return;
            // The avatar loads through Glide with no placeholder, so a recycled row can briefly
            // show the previous avatar.
            Glide.with(mContext).load(comment.userCover).into(mImageView);
            mTvName.setText(comment.userName);
            mTvComment.setText(comment.comment);
        }
    }
}
