/*
 * Adapter for the country list with no header rows; each content row shows a country name and its
 * dialing code. A tap hands the row's bean to the listener set through setClickListener. The row
 * count comes from the list given to setList, and a null list counts as zero rows.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.BidiFormatter;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CountryCodeBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHeaderFooterRecyclerViewAdapter;

import java.util.List;

/**
 * 国家和国家码的adapter
 */
public class CountryCodeSelectAdapter extends DefaultHeaderFooterRecyclerViewAdapter {

    private Context mContext;
    private List<CountryCodeBean> list;
    
    public CountryCodeSelectAdapter(Context context) {
        this.mContext = context;
    }
    
    /**
     * Keeps the given list itself rather than a copy, so addList later appends into the caller's
     * list.
     */
    public void setList(List<CountryCodeBean> list) {
        this.list = list;
    }

    /**
     * Must follow setList, since it appends into the stored list.
     */
    public void addList(List<CountryCodeBean> list) {
        this.list.addAll(list);
    }
    

    /**
     * No header rows are used, so the header hooks below return null or do nothing.
     */
    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    protected int getContentItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_country_code_select_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binds only holders of this class; any other holder is left as it is.
        if (viewHolder != null && viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.renderView(position);
        }
    }

    class MyViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {

        private View countryContainer;
        private TextView tvCountryName;
        private TextView tvCountryCode;

        private CountryCodeBean mCodeBean;

        public MyViewHolder(View itemView) {
            super(itemView);
            countryContainer = itemView.findViewById(R.id.country_container);
            tvCountryName = itemView.findViewById(R.id.tv_country_name);
            tvCountryCode = itemView.findViewById(R.id.tv_country_code);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // The position indexes straight into list, so it must stay below getContentItemCount.
            mCodeBean = list.get(position);
            tvCountryName.setText(mCodeBean.countryName);

            // unicodeWrap isolates the dialing code so that a value like "+86" keeps its order
            // inside right-to-left text.
            tvCountryCode.setText(BidiFormatter.getInstance().unicodeWrap(mCodeBean.phoneCode));

            // The listener reads the holder's mCodeBean when tapped, which is the bean of the row
            // last bound to it, so a recycled holder reports its current row; with no listener
            // set, taps do nothing.
            countryContainer.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(mCodeBean);
                }
            });
        }
    }

    private OnClickListener clickListener;
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public interface OnClickListener{
        void onItemClick(CountryCodeBean item);
    }
}
