/*
 * Shows one tag's image list as a paged grid and opens the full-screen viewer when an item is
 * tapped. init stores the tag id, name and type before the base initialisation. createAdapter
 * picks the adapter version from the type, and getDataFromModel hands the tag and current page to
 * TagModel with this view as the listener. onBegin and onDataSucess time each load, and a finished
 * load inside TagActivity is announced over EventBus.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EventTagDataBack;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.TagModel;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.views.container.BaseImgRecycleAdapter;
import com.gartelin.pictorial.ninetwo.views.container.BaseImgRecycleView;
import com.gartelin.pictorial.ninetwo.views.container.ICustomView;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagRecycleView extends BaseImgRecycleView implements onItemClickListener, ICustomView {
    private String mTagId;
    private String mTagName;
    /**
     * Type 3 is the default and gets the versioned adapter; TagView_VPAdapter creates type 3 for
     * the first page and type 2 otherwise.
     */
    private int mType = 3;
    /**
     * Start time in milliseconds of the current load, set in onBegin.
     */
    private long time = 0;

    public TagRecycleView(Context context) {
        this(context, null);
    }

    public TagRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Base92Activity context, String id, String name, int type) {
        // The fields are assigned before init(context) because createAdapter and getDataFromModel
        // read them.
        mTagId = id;
        mTagName = name;
        mType = type;
        init(context);
    }

    @Override
    protected BaseImgRecycleAdapter createAdapter() {
        if (mType == 3) {
            return new TagRecycleAdapter(mActivity, this, mData, 2);
        }
        return new TagRecycleAdapter(mActivity, this, mData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getDataFromModel(boolean loadmore) {
        // The page number comes from the inherited mPage, not from the loadmore flag.
        TagModel.getTagImgList(mActivity, mTagId, mPage, mTagName, mType, this);
    }

    @Override
    public void onBegin() {
        super.onBegin();
        time = System.currentTimeMillis();
    }

    @Override
    public void onDataSucess(List<DetailPageBean> data) {
        super.onDataSucess(data);
        // Elapsed seconds to two decimals, e.g. 1234 ms / 1000 = 1.234, rounded HALF_DOWN to 1.23.
        String usedtime = new BigDecimal(System.currentTimeMillis() - time).divide(new BigDecimal(1000), 2, RoundingMode.HALF_DOWN).toString();
        if (mType == 2) {
            LogHelper.e("onDataSucess_type_new------------", "-----------------used time:" + usedtime);
        }
        // EventTagDataBack is posted only inside TagActivity; TagView reacts to it by showing its
        // join button.
        if (mActivity instanceof TagActivity)

            EventBus.getDefault().post(new EventTagDataBack());
    }

    @Override
    public void onItemClick(Object o) {
        DetailPageBean bean = (DetailPageBean) o;
        // A bean no longer in mData gives -1, and the tap is ignored.
        int index = mData.indexOf(bean);
        if (index < 0) {
            return;
        }
        Intent intent = new Intent(mActivity, BigImageFlowActivity.class);
        intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
        Bundle bundle = new Bundle();
        // image list is handed over through FullScreenDataUtils instead of the bundle
        FullScreenDataUtils.setImageDataList(12, mData);
        bundle.putInt("Key_Index", index);
        bundle.putString("Key_TagId", mTagId);
        bundle.putString("Key_TagName", mTagName);
        bundle.putInt("Key_TagType", mType);
        // The page number and more-data flag let the viewer continue paging from where this list
        // stopped.
        bundle.putInt("Key_PageNum", mPage);
        bundle.putBoolean("Key_HasMoreData", mHasMoreData);
        bundle.putInt("key_FromType", 12);
        intent.putExtra("Key_Args", bundle);
        mActivity.startActivity(intent);
    }
}
