/*
 * Lists collections with a cover image and a name so the user can pick one while publishing. It
 * keeps no selection state: tapping a row only passes that row's bean to CallBack, and the caller
 * decides what follows. The rows are read from the datas list held by reference, so changes the
 * caller makes appear after the caller notifies the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

//发布选择集合的adapter
public class PublishSelectCollectionAdapter extends DefaultHFRecyclerAdapter  {

    private final Context mContext;
    /**
     * Held by reference, not copied; null counts as zero rows.
     */
    private List<SimpleCollectionBean> datas;

    private final CallBack callBack;

    public interface CallBack{
        void selectCollection(SimpleCollectionBean bean);
    }

    /**
     * Default options, one instance shared by every row's image load.
     */
    private final RequestOptions options;

    public PublishSelectCollectionAdapter(Context context, List<SimpleCollectionBean> datas, CallBack callBack) {
        this.mContext = context;
        this.datas = datas;
        this.callBack = callBack;
        options = new RequestOptions();
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new CollectionVH(LayoutInflater.from(mContext).inflate(R.layout.item_select_collection_publish, parent, false));
    }

    class CollectionVH extends DefaultViewHolder {
        private final ImageView icon_collecion;
        private final TextView tv_collection_name;

        /**
         * Replaced on each renderView because holders are reused, so a tap reports the bean now
         * shown in this row.
         */
        private SimpleCollectionBean bean;
        public CollectionVH(View itemView) {
            super(itemView);
            // The listener only reads bean, which renderView sets before the row is shown, so
            // attaching it before the views are looked up is fine.
            itemView.findViewById(R.id.item_container).setOnClickListener(this::clickItem);

            icon_collecion = itemView.findViewById(R.id.icon_collecion);
            tv_collection_name = itemView.findViewById(R.id.tv_collection_name);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            bean = datas.get(position);
            Glide.with(mContext).load(bean.albumUrl).apply(options).into(icon_collecion);
            tv_collection_name.setText(bean.albumName);
        }

        private void clickItem(View view) {
            // Without a callback, taps do nothing.
            if (callBack != null) {
                callBack.selectCollection(bean);
            }
        }
    }
}
