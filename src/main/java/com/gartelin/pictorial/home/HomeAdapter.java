/*
 * Feeds a RecyclerView with Img entries laid out by pic_main_item and repeats the list endlessly:
 * getItemCount reports Integer.MAX_VALUE whenever the list has items, and onBindViewHolder folds
 * each adapter position back onto the list with a modulo. The constructor's list is kept as the
 * adapter's data, so addData and removeData change the caller's list, and since neither calls a
 * notify method the caller must refresh the view afterwards. Images load from local file paths,
 * mostly through Glide.
 */
package com.gartelin.pictorial.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.io.File;
import java.util.List;

@Deprecated
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private static final String TAG = "HomeAdapter";

    private final List<Img> imgList;
    private final HomePresenter homePresenter;
    private Context mContext;
    private Activity mActivity;

    public HomeAdapter(Activity activity, Context context, List<Img> imgList, HomePresenter homePresenter) {

        this.imgList = imgList;
        this.homePresenter = homePresenter;
        this.mContext = context;
        this.mActivity = activity;
    }

    public void addData(List<Img> imgsList){
        if(imgList != null){
            imgList.addAll(imgsList);
        }
    }
    /**
     * Removes only the first Img whose imageId equals the argument and returns its old index, or
     * -1 when the list is null or empty, TextUtils.empty reports the id as empty, or nothing
     * matches; for ids [a, b, c], removeData("b") returns 1 and leaves [a, c].
     */
    public int removeData(String imageId) {
        int dataSize = getDataSize();
        int removeIndex = -1;
        if (imgList == null || dataSize == 0 || TextUtils.empty(imageId)) {
            return -1;
        }

        for (int i = 0; i < dataSize; i++) {
            if (imageId.equals(imgList.get(i).imageId)) {
                removeIndex = i;
                imgList.remove(removeIndex);
                break;
            }
        }
        return removeIndex;
    }
    public int getDataSize(){
        if(imgList != null){
            return imgList.size();
        }
        return 0;
    }
    public List<Img> getImgList(){
        return imgList;
    }
    public Img getImg(int position){
        // Returns null instead of throwing for a null list or any position outside 0 to size minus
        // 1, so callers must check the result.
        if(imgList != null && position < getDataSize() && position >= 0){
            return imgList.get(position);
        }
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SLog.i(TAG,"onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pic_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //计算真正的图片位置
        int p = 0;
        int size = getDataSize();
        if(imgList != null && size != 0){
            // Maps the virtual position to a list index; with 5 images, position 12 shows image 2
            // and position 49 shows image 4.
            p = position % size;
        }
        SLog.i(TAG,"onBindViewHolder position:"+position+" size:"+size+" p:"+p
                + " imgId:"+imgList.get(p).imageId
                + " title:"+imgList.get(p).title);

        // At the two positions size*10-1 and size*10 the drawable is decoded from the path on the
        // calling thread instead of through Glide; with 5 images these are positions 49 and 50.
        if(position == size * 10 -1 || position == size*10){
            holder.picImg.setImageDrawable(Drawable.createFromPath(imgList.get(p).path));
        }
        else {
            Glide.with(BaseContext.getAppContext())
                    .load(new File(imgList.get(p).path))
                    .centerCrop().into(holder.picImg);
        }

        holder.content.setText(imgList.get(p).content);
        holder.title.setText(imgList.get(p).title);
        holder.title.getPaint().setFakeBoldText(true);
        final int idx = p;
        holder.more.setOnClickListener(v -> {
            Img img = imgList.get(idx);
        });

    }

    /**
     * 返回一个很大整数, 以达到无限滚动的效果
     */
    @Override
    public int getItemCount() {
        // Returning 0 for an empty list also keeps onBindViewHolder from running, so its modulo
        // never divides by zero.
        if(imgList == null || imgList.size() == 0){
            return 0;
        }
        else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Drops only the activity and context references; the list and presenter stay held.
     */
    public void destroy(){
        mActivity = null;
        mContext = null;
    }

    /**
     * Looks up the title, content, more and image views once per inflated item, so binding does
     * not repeat findViewById.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView content;
        final TextView more;
        final ImageView picImg;

        final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            picImg = itemView.findViewById(R.id.img_bg_id);
            title = itemView.findViewById(R.id.home_title_id);
            content = itemView.findViewById(R.id.home_content_id);
            more = itemView.findViewById(R.id.home_more_id);
        }

    }


}
