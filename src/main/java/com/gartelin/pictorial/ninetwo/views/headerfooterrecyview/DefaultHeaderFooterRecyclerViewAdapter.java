/*
 * Splits the list into header rows, content rows and at most one footer row showing a loading or
 * no-more view, and is generic over the subclass's holder class VH. Content and footer types carry
 * section offsets that onCreateViewHolder strips. onBindViewHolder casts each holder to VH and
 * calls that section's bind method with a position counted within the section. setFooterStatus
 * adds, removes or rebinds the single footer row so the item count stays in step with
 * RecyclerView.
 */
package com.gartelin.pictorial.ninetwo.views.headerfooterrecyview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

/**
 * Generic sibling of DefaultHFRecyclerAdapter: header rows, content rows and one optional footer
 * row (loading or no more). Subclasses bind with section-relative positions.
 */
public abstract class DefaultHeaderFooterRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER_HIDE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NOMORE = 2;

    /**
     * Header types get no offset, so getHeaderItemViewType must return values below 100000.
     * Content types must also stay below 100000, or rows reach the wrong factory.
     */
    private static final int VIEW_TYPE_RANGE = 100000;
    private static final int CONTENT_TYPE_OFFSET = VIEW_TYPE_RANGE;
    private static final int FOOTER_TYPE_OFFSET = 2 * VIEW_TYPE_RANGE;

    /**
     * Status 0 means no footer row. Status 1 or 2 is also the footer's view type once the 200000
     * offset is removed.
     */
    private int mFooterStatus = FOOTER_HIDE;

    protected abstract int getHeaderItemCount();

    protected abstract int getContentItemCount();

    protected abstract VH onCreateHeaderItemViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderItemViewHolder(VH holder, int position);

    protected abstract void onBindContentItemViewHolder(VH holder, int position);

    protected int getHeaderItemViewType(int position) {
        return 0;
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    protected void onBindFooterItemViewHolder(VH holder, int position) {
    }

    /** Wraps the inflated footer view; adapters with their own holder type override this. */
    @SuppressWarnings("unchecked")
    public VH createMyFooterViewHolder(View view) {
        return (VH) new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final int getItemCount() {
        return getHeaderItemCount() + getContentItemCount() + (mFooterStatus == FOOTER_HIDE ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        // With 1 header and 4 items, position 0 is a header type, positions 1..4 are 100000 plus
        // their content type, and position 5 is 200000 plus the footer status.
        int headerCount = getHeaderItemCount();
        if (position < headerCount) {
            return getHeaderItemViewType(position);
        }
        if (position < headerCount + getContentItemCount()) {
            return CONTENT_TYPE_OFFSET + getContentItemViewType(position - headerCount);
        }
        return FOOTER_TYPE_OFFSET + mFooterStatus;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer status 2 inflates the no-more row with its localized hint, and any other shown
        // status inflates the loading row. Both are wrapped by createMyFooterViewHolder.
        if (viewType >= FOOTER_TYPE_OFFSET) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            if (viewType - FOOTER_TYPE_OFFSET == FOOTER_NOMORE) {
                view = inflater.inflate(R.layout.recy_footer_nomore, parent, false);
                TextView hint = view.findViewById(R.id.footer_item_hint);
                if (hint != null) {
                    hint.setText(MultiLang.getString("noMoreLine", R.string.noMoreLine));
                }
            } else {
                view = inflater.inflate(R.layout.recy_footer_loading, parent, false);
            }
            return createMyFooterViewHolder(view);
        } else if (viewType >= CONTENT_TYPE_OFFSET) {
            return onCreateContentItemViewHolder(parent, viewType - CONTENT_TYPE_OFFSET);
        }
        // Header types are passed on unchanged because they carry no offset.
        return onCreateHeaderItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderItemCount();
        int contentCount = getContentItemCount();
        if (position < headerCount) {
            onBindHeaderItemViewHolder((VH) holder, position);
        } else if (position < headerCount + contentCount) {
            onBindContentItemViewHolder((VH) holder, position - headerCount);
        } else {
            // The footer's position within its section is always 0.
            onBindFooterItemViewHolder((VH) holder, position - headerCount - contentCount);
        }
    }

    public final void setFooterLoading() {
        setFooterStatus(FOOTER_LOADING);
    }

    public final void setFooterNoMore() {
        setFooterStatus(FOOTER_NOMORE);
    }

    public final void hideFooter() {
        setFooterStatus(FOOTER_HIDE);
    }

    /**
     * The status is updated before notifying, so getItemCount already reflects the new footer when
     * RecyclerView reacts. With 1 header and 4 items, the footer row is position 5.
     */
    private void setFooterStatus(int status) {
        if (mFooterStatus == status) {
            return;
        }
        int footerPosition = getHeaderItemCount() + getContentItemCount();
        int old = mFooterStatus;
        mFooterStatus = status;
        if (old == FOOTER_HIDE) {
            notifyItemInserted(footerPosition);
        } else if (status == FOOTER_HIDE) {
            notifyItemRemoved(footerPosition);
        } else {
            notifyItemChanged(footerPosition);
        }
    }

    /**
     * Content positions are shifted by the header count; inserting 3 items at content position 4
     * with 1 header notifies positions 5..7.
     */
    public final void notifyContentItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(getHeaderItemCount() + positionStart, itemCount);
    }
}
