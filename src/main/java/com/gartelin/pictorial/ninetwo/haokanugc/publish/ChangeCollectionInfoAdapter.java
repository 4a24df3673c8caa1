/*
 * Shows the user's collections as rows with a cover image loaded by Glide, a name and a tick mark,
 * and lets the user toggle each row on or off. Selection lives in the chooseCollectionIds list
 * given to the constructor, holding albumId values as strings. Each render reads a row's state
 * from that list, and each tap adds or removes the id in the list before reporting the change
 * through CallBack. When the caller passes a non-null list, it is the same object the caller
 * holds, so the caller sees toggles both through the list and through the callback.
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

import java.util.ArrayList;
import java.util.List;

//修改集合时，选择的adapter
public class ChangeCollectionInfoAdapter extends DefaultHFRecyclerAdapter  {

    private final Context mContext;
    private List<SimpleCollectionBean> datas;
    /**
     * May be null at construction; renderView then swaps in a new empty list, which the caller
     * does not hold.
     */
    private ArrayList<String> chooseCollectionIds;
    private final CallBack callBack;
    private final RequestOptions options;

    public interface CallBack{
        //选择回调：true表示选择，False取消选择
        void selectCollection(SimpleCollectionBean bean, boolean isChoose);
    }

    public ChangeCollectionInfoAdapter(Context context, List<SimpleCollectionBean> datas, ArrayList<String> chooseCollectionIds, CallBack callBack) {
        this.mContext = context;
        this.datas = datas;
        this.chooseCollectionIds = chooseCollectionIds;
        this.callBack = callBack;
        // Default options with no placeholder or transform, shared by every row's image load.
        options = new RequestOptions();
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new CollectionVH(LayoutInflater.from(mContext).inflate(R.layout.item_select_collection_update, parent, false));
    }

    class CollectionVH extends DefaultViewHolder {
        private final ImageView icon_collecion;
        private final TextView tv_collection_name;
        private final ImageView img_select;

        private SimpleCollectionBean bean;
        /**
         * Must mirror whether bean.albumId is in chooseCollectionIds; renderView reloads it from
         * the list because holders are reused for other rows.
         */
        private boolean isSelect = false;
        public CollectionVH(View itemView) {
            super(itemView);
            icon_collecion = itemView.findViewById(R.id.icon_collecion);
            tv_collection_name = itemView.findViewById(R.id.tv_collection_name);
            img_select = itemView.findViewById(R.id.img_select);
            itemView.findViewById(R.id.item_container).setOnClickListener(this::clickItem);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            bean = datas.get(position);
            Glide.with(mContext).load(bean.albumUrl).apply(options).into(icon_collecion);
            tv_collection_name.setText(bean.albumName);
            if (chooseCollectionIds == null) {
                chooseCollectionIds = new ArrayList<>();
            }
            // Ids are matched as strings, so albumId 42 matches "42" but not "042".
            isSelect = chooseCollectionIds.contains(String.valueOf(bean.albumId));
            refreshSelectState();
        }

        /**
         * Sets the tick icon from isSelect and brings the list in line with it. Right after
         * renderView the add or remove changes nothing, because isSelect was just read from the
         * list.
         */
        private void refreshSelectState() {
            img_select.setImageResource(isSelect ? R.drawable.choose_blue_yes : R.drawable.choose_blue_no);
            if (isSelect) {
                //选中状态
                if (!chooseCollectionIds.contains(String.valueOf(bean.albumId))) {
                    // The contains check keeps each id at most once, so the single remove in the
                    // else branch is enough to clear it.
                    chooseCollectionIds.add(String.valueOf(bean.albumId));
                }
            } else {
                //取消选中
                chooseCollectionIds.remove(String.valueOf(bean.albumId));
            }
        }

        /**
         * The list is updated before the callback runs, so a listener that edits the same list
         * will find the id already added or already gone.
         */
        private void clickItem(View view) {
            isSelect = !isSelect;
            refreshSelectState();
            if (callBack != null) {
                callBack.selectCollection(bean, isSelect);
            }
        }
    }
}
