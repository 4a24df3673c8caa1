/*
 * Builds the tag page's image grid on top of the shared image adapter, replacing two footer types
 * with tag-specific layouts and leaving the rest to the base class.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.container.BaseImgRecycleAdapter;
import com.gartelin.pictorial.ninetwo.views.container.BaseImgRecycleView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;

public class TagRecycleAdapter extends BaseImgRecycleAdapter {

    private BaseImgRecycleView mPage;

    /**
     * Both constructors only forward to the base adapter; the four-argument form passes a version
     * value, which TagRecycleView supplies as 2 for type-3 lists.
     */
    public TagRecycleAdapter(Base92Activity context, BaseImgRecycleView rootView, ArrayList<DetailPageBean> data) {
        super(context, rootView, data);
    }

    public TagRecycleAdapter(Base92Activity context, BaseImgRecycleView rootView, ArrayList<DetailPageBean> data, int version) {
        super(context, rootView, data, version);
    }

    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int viewType) {
        // 1: loading footer, 2: no more data footer
        if (viewType == 1) {
            // Inflated with attachToRoot false because the RecyclerView attaches the holder view
            // itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_tag_footer_loading, viewGroup, false);
            return new DefaultHFRecyclerAdapter.DefaultViewHolder(view);
        } else if (viewType == 2) {
            // The hint text is filled in from the localized string table here, when the holder is
            // created.
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_tag_footer_no_more, viewGroup, false);
            ((TextView)view.findViewById(R.id.footer_item_hint)).setText(MultiLang.getString("noMoreLine", R.string.noMoreLine));
            return new DefaultHFRecyclerAdapter.DefaultViewHolder(view);
        }

        // Any other footer type falls back to the base adapter's holder.
        return super.onCreateFooterItemViewHolder(viewGroup, viewType);
    }
}
