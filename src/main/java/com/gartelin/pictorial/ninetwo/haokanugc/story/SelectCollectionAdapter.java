/*
 * Shows a list of SimpleCollectionBean albums as cards built from item_personal_collection_layout.
 * Each card has a cover sized from the screen width, a permission label, an album name and an
 * image count. Tapping a card's container passes that card's bean to the CallBack given to the
 * constructor.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.FormatUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class SelectCollectionAdapter extends DefaultHFRecyclerAdapter {

    private final Context mContext;
    private final CallBack callBack;
    /**
     * One RequestOptions object is shared by every holder; each bind sets the same placeholder and
     * error colour on it before applying it.
     */
    private final RequestOptions options;
    private List<SimpleCollectionBean> datas;
    private int mIvItemW;//封面宽度
    private int mIvItemH;//封面高度


    public SelectCollectionAdapter(Context mContext, List<SimpleCollectionBean> datas, CallBack callBack) {
        this.mContext = mContext;
        this.datas = datas;
        this.callBack = callBack;
        options = new RequestOptions();

        // The cover is 26% of the screen width and 1.7 times as tall, truncated to int at each
        // step, so a 1080 px screen gives 280 by 476.
        mIvItemW = (int) (BaseConstant.sScreenW * 0.26);
        mIvItemH = (int) (mIvItemW * 1.7);
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_personal_collection_layout, viewGroup, false);
        return new CollectionVH(view);
    }

    public interface CallBack {
        void selectCollection(SimpleCollectionBean bean);
    }

    class CollectionVH extends DefaultViewHolder {
        private final View item_container;
        private final ImageView img_collection;
        private final View icon_persons;
        private final TextView tv_permission;
        private final TextView tv_collection_name;
        private final TextView tv_collection_imgcount;
        private SimpleCollectionBean bean;

        public CollectionVH(View view) {
            super(view);

            item_container = view.findViewById(R.id.item_container);
            img_collection = view.findViewById(R.id.iv_image);
            icon_persons = view.findViewById(R.id.tv_collection_number_count);
            tv_permission = view.findViewById(R.id.tv_permission_status);
            tv_collection_name = view.findViewById(R.id.tv_collection_name);
            tv_collection_imgcount = view.findViewById(R.id.tv_collection_imageCount);

            // These visibilities are set once per holder, not per bind: normal_container is shown
            // and the visibility icon and both subscribe views are hidden for every card.
            view.findViewById(R.id.normal_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_collection_visiable).setVisibility(View.GONE);
            view.findViewById(R.id.subscribe_container).setVisibility(View.GONE);
            view.findViewById(R.id.tv_collection_subscribe).setVisibility(View.GONE);

            // Fixes the cover to the size computed in the constructor before any image loads.
            ViewGroup.LayoutParams layoutParams = img_collection.getLayoutParams();
            layoutParams.width = mIvItemW;
            layoutParams.height = mIvItemH;
            img_collection.setLayoutParams(layoutParams);

        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            bean = datas.get(position);

            options.placeholder(R.color.color_ffefefef).error(R.color.color_ffefefef);
            Glide.with(mContext).load(bean.albumUrl).apply(options).into(img_collection);

            // The member icon appears only when the album has more than one user.
            icon_persons.setVisibility(bean.albumUserCount > 1 ? View.VISIBLE : View.GONE);
            // A permissions value of 1 shows the public label; any other value shows the
            // visible-to-self label.
            tv_permission.setText(bean.permissions == 1 ? MultiLang.getString("publick", R.string.publick) : MultiLang.getString("visible_self", R.string.visible_self));
            tv_collection_name.setText(bean.albumName);

            // Counts above 1 take the plural word and 0 or 1 take the singular; each word follows
            // the formatted count and a space.
            if (bean.albumImageCount > 1) {
                tv_collection_imgcount.setText(FormatUtil.INSTANCE.formatRank(bean.albumImageCount, "") + " " + MultiLang.getString("photosComplex", R.string.photosComplex));
            } else {
                tv_collection_imgcount.setText(FormatUtil.INSTANCE.formatRank(bean.albumImageCount, "") + " " + MultiLang.getString("photo", R.string.photo));
            }

            // clickItem reads the holder's bean field when tapped, which is the bean from the
            // latest bind.
            item_container.setOnClickListener(this::clickItem);
        }

        private void clickItem(View v) {
            // With no callback the tap is ignored.
            if (callBack != null) {
                callBack.selectCollection(bean);
            }
        }
    }
}
