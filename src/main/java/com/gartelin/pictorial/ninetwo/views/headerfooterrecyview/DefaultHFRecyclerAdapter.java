/*
 * Splits one RecyclerView list into three sections: header rows, subclass content rows and at most
 * one footer row. getItemViewType adds a section offset to each type, and onCreateViewHolder
 * strips it again to send creation to the right factory. onBindViewHolder hands each holder a
 * position counted within its own section. The footer row exists only while its status is not
 * hidden, and setFooterStatus keeps the item count and RecyclerView's notifications in step with
 * that status, retrying on the main thread when a notification throws.
 */
package com.gartelin.pictorial.ninetwo.views.headerfooterrecyview;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

/**
 * Adapter with header rows, content rows and one optional footer row (loading, no more, error).
 * Subclasses work with content-relative positions; the notify methods shift them by the header
 * count. Footer view types passed to onCreateFooterItemViewHolder are the footer states
 * (1 loading, 2 no more, 3 error).
 */
public abstract class DefaultHFRecyclerAdapter extends RecyclerView.Adapter<DefaultHFRecyclerAdapter.DefaultViewHolder> {

    /**
     * Footer statuses double as the footer's view type once FOOTER_TYPE_OFFSET is removed.
     * FOOTER_HIDE makes the footer count 0, so only 1, 2 and 3 ever reach
     * onCreateFooterItemViewHolder.
     */
    private static final int FOOTER_HIDE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NOMORE = 2;
    private static final int FOOTER_ERROR = 3;

    /**
     * Each section owns a block of 100000 view types. Header and content types returned by
     * subclasses must stay in 0..99999, or onCreateViewHolder routes them to the next section's
     * factory.
     */
    private static final int VIEW_TYPE_RANGE = 100000;
    private static final int HEADER_TYPE_OFFSET = 0;
    private static final int CONTENT_TYPE_OFFSET = VIEW_TYPE_RANGE;
    private static final int FOOTER_TYPE_OFFSET = 2 * VIEW_TYPE_RANGE;

    /**
     * getItemCount counts this status. mFooterWanted is the last status requested, and a retry
     * posted after a failed notification applies it.
     */
    private int mFooterStatus = FOOTER_HIDE;
    private int mFooterWanted = FOOTER_HIDE;
    protected OnFootErrorClickListener mOnFootErrorClickListener;

    public interface OnFootErrorClickListener {
        void onFooterErrorClick();
    }

    public void setOnFootErrorClickListener(OnFootErrorClickListener listener) {
        mOnFootErrorClickListener = listener;
    }

    protected abstract int getContentItemCount();

    protected abstract DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    public int getContentItemViewType(int position) {
        return 0;
    }

    protected int getHeaderItemCount() {
        return 0;
    }

    protected int getHeaderItemViewType(int position) {
        return 0;
    }

    protected DefaultViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return new DefaultViewHolder(new View(parent.getContext()));
    }

    /**
     * viewType 2 inflates the no-more row with its localized hint, and 3 inflates the error row,
     * whose tap reaches mOnFootErrorClickListener. Any other value, including 1, inflates the
     * loading row.
     */
    protected DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case FOOTER_NOMORE:
                view = inflater.inflate(R.layout.recy_footer_nomore, parent, false);
                TextView hint = view.findViewById(R.id.footer_item_hint);
                if (hint != null) {
                    hint.setText(MultiLang.getString("noMoreLine", R.string.noMoreLine));
                }
                break;
            case FOOTER_ERROR:
                view = inflater.inflate(R.layout.recy_footer_error, parent, false);
                View refresh = view.findViewById(R.id.footer_refresh);
                (refresh != null ? refresh : view).setOnClickListener(v -> {
                    // Taps for which CommonUtil.isQuickClick returns true are dropped without
                    // reaching the listener.
                    if (CommonUtil.isQuickClick(v)) {
                        return;
                    }
                    if (mOnFootErrorClickListener != null) {
                        mOnFootErrorClickListener.onFooterErrorClick();
                    }
                });
                break;
            default:
                view = inflater.inflate(R.layout.recy_footer_loading, parent, false);
                break;
        }
        return new DefaultViewHolder(view);
    }

    /** Overridden by adapters whose holders report clicks through the adapter. */
    public void pageClickReport(String pageName, String elementName) {
    }

    private int getFooterItemCount() {
        return mFooterStatus == FOOTER_HIDE ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        // Example: 2 headers, 10 content items and a shown footer give 13 rows.
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions below headerCount are headers, the next contentCount are content, and the one
        // left is the footer. With 2 headers and 10 items, position 5 becomes 100000 +
        // getContentItemViewType(3), and position 12 becomes 200000 + the footer status.
        int headerCount = getHeaderItemCount();
        if (position < headerCount) {
            return HEADER_TYPE_OFFSET + getHeaderItemViewType(position);
        }
        int contentCount = getContentItemCount();
        if (position < headerCount + contentCount) {
            return CONTENT_TYPE_OFFSET + getContentItemViewType(position - headerCount);
        }
        return FOOTER_TYPE_OFFSET + mFooterStatus;
    }

    @NonNull
    @Override
    public final DefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ranges are tested from the highest offset down, so a footer type such as 200002 is not
        // taken for content, and whatever is left falls to the header factory.
        if (viewType >= FOOTER_TYPE_OFFSET) {
            return onCreateFooterItemViewHolder(parent, viewType - FOOTER_TYPE_OFFSET);
        } else if (viewType >= CONTENT_TYPE_OFFSET) {
            return onCreateContentItemViewHolder(parent, viewType - CONTENT_TYPE_OFFSET);
        }
        return onCreateHeaderItemViewHolder(parent, viewType - HEADER_TYPE_OFFSET);
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultViewHolder holder, int position) {
        // Each holder gets a position counted from the start of its own section, so the footer
        // always gets 0.
        int headerCount = getHeaderItemCount();
        int contentCount = getContentItemCount();
        if (position < headerCount) {
            holder.renderView(position);
        } else if (position < headerCount + contentCount) {
            holder.renderView(position - headerCount);
        } else {
            holder.renderView(position - headerCount - contentCount);
        }
    }

    public final void setFooterLoading() {
        setFooterStatus(FOOTER_LOADING);
    }

    public final void setFooterNoMore() {
        setFooterStatus(FOOTER_NOMORE);
    }

    public final void setFooterError() {
        setFooterStatus(FOOTER_ERROR);
    }

    public final void hideFooter() {
        setFooterStatus(FOOTER_HIDE);
    }

    /**
     * The request is recorded before the equality check, so a pending retry uses the latest
     * request even when this call changes nothing.
     */
    private void setFooterStatus(int status) {
        mFooterWanted = status;
        if (mFooterStatus == status) {
            return;
        }
        // The footer row sits right after the last content item; for example, 2 headers and 10
        // items put it at position 12.
        int footerPosition = getHeaderItemCount() + getContentItemCount();
        int old = mFooterStatus;
        mFooterStatus = status;
        try {
            // Hidden to shown inserts the row, and shown to hidden removes it. A switch between
            // two shown states only rebinds it, so RecyclerView's expected count matches
            // getItemCount.
            if (old == FOOTER_HIDE) {
                notifyItemInserted(footerPosition);
            } else if (status == FOOTER_HIDE) {
                notifyItemRemoved(footerPosition);
            } else {
                notifyItemChanged(footerPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mFooterStatus = old;
            new Handler(Looper.getMainLooper()).post(() -> setFooterStatus(mFooterWanted));
        }
    }

    /**
     * Header positions start at 0, so they are passed through unshifted.
     */
    public final void notifyHeaderItemInserted(int position) {
        notifyItemInserted(position);
    }

    public final void notifyHeaderItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    public final void notifyHeaderItemChanged(int position) {
        notifyItemChanged(position);
    }

    /**
     * Content positions are shifted by the header count; for example, content item 0 with 2
     * headers notifies position 2.
     */
    public final void notifyContentItemInserted(int position) {
        notifyItemInserted(getHeaderItemCount() + position);
    }

    public final void notifyContentItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(getHeaderItemCount() + positionStart, itemCount);
    }

    public final void notifyContentItemChanged(int position) {
        notifyItemChanged(getHeaderItemCount() + position);
    }

    public final void notifyContentItemRemoved(int position) {
        notifyItemRemoved(getHeaderItemCount() + position);
    }

    public final void notifyContentItemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(getHeaderItemCount() + positionStart, itemCount);
    }

    public static class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

        /** Called from onBindViewHolder with the position within the holder's section. */
        public void renderView(int position) {
        }

        public void release() {
        }
    }
}
