/*
 * Backs a media picker grid in which each content row is a SelectImgBean from mData, and the
 * bean's type picks the holder: camera tile, image/video cell or wallpaper cell. An optional
 * header row shows draft thumbnails. One shared preview bean, compared by reference, decides which
 * cell shows the selection sign. In multi-pick mode mSelectData holds the ordered picks, up to
 * LIMIT_COUNT, and refreshNumSort keeps their 1-based order numbers in step. Holders add
 * themselves to mHolders or mWallpaperHolders when created, so that clicks and mode switches can
 * restyle every live cell without rebinding. Changes are reported through OnSelectListener.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.managers.DraftUploadModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectImgAdapter extends DefaultHFRecyclerAdapter {
	
	private static final int BITMAP_MAX_WH = 720;
	
	/**
	 * Content rows by content position; the constructor replaces this with the caller's list
	 * reference, not a copy.
	 */
	private ArrayList<SelectImgBean> mData = new ArrayList<>();
	/**
	 * Ordered multi-pick selection: the bean at index i carries checked position i+1. Lookups here
	 * use equals (contains/indexOf), while the preview checks use ==.
	 */
	private ArrayList<SelectImgBean> mSelectData = new ArrayList<>();
	/**
	 * The single bean whose select sign is shown, whether it is a grid cell or a draft's first
	 * image; cleared to null by clearPreviewBean before each new choice.
	 */
	private SelectImgBean mPreviewImgBean;
	/**
	 * Height of a square grid cell. If the dp_3 value comes to 9 px on a 1080 px wide screen, then
	 * (1080 - 9) / 4f = 267.75, which is truncated to 267.
	 */
	private final int mItemH;
	/**
	 * Draft thumbnail views, kept so clearPreviewBean can hide their view_choosed mark.
	 */
	private final List<View> mHeaderImgs = new ArrayList<>();
	/**
	 * Every Item0ViewHolder created. RecyclerView reuses holders, so each entry's mBean is
	 * whatever it was last bound to.
	 */
	private final List<Item0ViewHolder> mHolders = new ArrayList<>();
	
	//是否处于多图模式
	private boolean mIsMultPicMode = false;
	
	//是否是壁纸模式
	private boolean isWallpaperMode = false;
	//是否是故事模式
	private boolean isStoryMode = false;
	
	private final Context mContext;
	public static final int LIMIT_COUNT = 9;
	
	/**
	 * Bean type allowed in multi-pick mode; cells of any other type get the cover and ignore
	 * clicks.
	 */
	private int mSelectType;
	
	/**
	 * Callbacks for grid picks, draft header picks, wallpaper picks and camera taps.
	 */
	public interface OnSelectListener {
		void onSelectChange(SelectImgBean selectPosBean, int currentPosition, View currentView);
		void onSelectHeader(UploadBean uploadBean);
		void onSelectWallpaperChange(SelectImgBean selectPosBean, int currentPosition, View currentView);
		void onClickCamera();
	}
	
	private OnSelectListener mOnSelectListener;

	/**
	 * Sizes come from the screen width: mItemH from display metrics, and the header width from
	 * BaseConstant.sScreenW with integer division.
	 */
	public SelectImgAdapter(Context context, ArrayList<SelectImgBean> list) {
		super();
		mContext = context;
		this.mData = list;
		
		int w = context.getResources().getDisplayMetrics().widthPixels;
		mItemH = (int) ((w - DisplayUtil.dip2px(context, R.dimen.dp_3)) / 4f);

		mHeaderItemW = (BaseConstant.sScreenW - DisplayUtil.dip2px(context, R.dimen.dp_3)) / 4 ;
	}
	
	/**
	 * Adopts the caller's list as the selection by reference, renumbers it through refreshNumSort,
	 * then stamps the same positions again on the beans that mData holds equal copies of.
	 */
	public void resetSelectImageBean(ArrayList<SelectImgBean> selectlist){
		if(mSelectData != selectlist){
			mSelectData = selectlist;
		}
		refreshNumSort();
		if(selectlist != null && mSelectData.size() > 0){
			for(int i = 0 ; i < mSelectData.size(); i++){
				SelectImgBean bean = mSelectData.get(i);
				if(mData.contains(bean)){
					int postion = i+1;
					bean.setCheckedPos(postion);
					int index = mData.indexOf(bean);
					mData.get(index).setCheckedPos(postion);
					LogHelper.d("SelectPage","resetSelectImageBean contains i:"+i);
				}
			}
		}
	}
	
	public ArrayList<SelectImgBean> getSelectDatas() {
		return mSelectData;
	}
	
	public void setPreviewImgBean(SelectImgBean previewImgBean) {
		mPreviewImgBean = previewImgBean;
	}
	
	public int getHolderSize() {
		return mHolders.size();
	}
	
	private ItemHeader_Dragt header_dragt;
	private List<UploadBean> draftDatas;
	public void setDraftDatas(List<UploadBean> datas) {
		draftDatas = datas;
	}

	public List<UploadBean> getDraftDatas() {
		return draftDatas;
	}

	private int mHeaderItemW = 0;
	/**
	 * Returns 0 or 1 header rows. Wallpaper and story modes, and a disabled draft flag, suppress
	 * the header; otherwise it appears only when at least one draft exists.
	 */
	@Override
	protected int getHeaderItemCount() {
		if(isWallpaperMode || isStoryMode){
			return 0;
		}
		if (!showDraft) { // 不显示草稿箱
			return 0;
		}
		if(draftDatas == null){
			// Loaded lazily on the first count query. A non-null empty result is kept and not
			// reloaded, while a null result is retried on the next query.
			draftDatas = DraftUploadModel.getDraftUploadDataList(mContext, -1);
		}
		return draftDatas == null || draftDatas.size() <= 0 ? 0 : 1;
	}
	
	@Override
	protected DefaultViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
		
		// The header holder is built once and reused; later draft changes reach it through
		// refreshDatasInHeaderView.
		if (header_dragt == null) {
			View headerView =
					LayoutInflater.from(mContext).inflate(R.layout.cv_selectimg_view_header_draft, parent, false);
			
			header_dragt = new ItemHeader_Dragt(headerView, draftDatas);
			
		}
		return header_dragt;
	}
	
	/**
	 * Does nothing until the header holder exists; otherwise it rebuilds the thumbnails from the
	 * current draftDatas.
	 */
	public void refreshDatasInHeaderView() {
		if (header_dragt != null) {
			header_dragt.makeDatas(draftDatas);
		}
	}
	
	// 草稿箱 标记 使用并隐藏
	public void enableShowDraft(boolean draft) {
		// Read by getHeaderItemCount, so the change applies the next time the adapter counts rows.
		showDraft = draft;
	}
	
	private boolean showDraft = true;

	/***
	 * item0 图片
	 * item1 照相机
	 * item2 视频
	 * item3 壁纸
	 * item4 视频壁纸
	 * */
	class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {
		
		public ImageView mImageView;
		public View mSelectSign;
		public View mVideoSign;
		public View mCoverSign;
		public TextView mVideoDuration;
		public TextView mTvCheckPos;
		public ImageView mMultiDefaultChoiceView;
		
		
		public SelectImgBean mBean;

		/**
		 * Forces the cell height to mItemH; when the inflated view has no params, the width is
		 * also mItemH. Registers the holder in mHolders for later bulk updates.
		 */
		public Item0ViewHolder(View itemView) {
			super(itemView);
			ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if(params == null){
                params = new ViewGroup.LayoutParams(mItemH, mItemH);
            }
            params.height = mItemH;
            itemView.setLayoutParams(params);
			
			mImageView = itemView.findViewById(R.id.imageview);
			mTvCheckPos = itemView.findViewById(R.id.tv_checkpos);
			mMultiDefaultChoiceView = itemView.findViewById(R.id.img_default_choice);
			mSelectSign = itemView.findViewById(R.id.checked_ly);
			mCoverSign = itemView.findViewById(R.id.cover);
			mVideoSign = itemView.findViewById(R.id.videosign);
			mVideoDuration = itemView.findViewById(R.id.tv_time);
			
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_selectimg_selectsign);
			mSelectSign.setBackground(drawable);
			itemView.setOnClickListener(this);
			
			mHolders.add(this);
		}
		
		/**
		 * 渲染视图，将数据转换出来
		 */
		public void renderView(int position) {
			// mBean must be set before processViewState, which reads it.
			mBean = mData.get(position);
			
			//先处理视图状态
			processViewState();
			
			//渲染视图
			RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(mBean.getImgUrl());
			// Disk caching is disabled and the load is not animated.
			requestBuilder.dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(mImageView);
			//判断视频时
			if (mBean.getType() == 2) {
				mVideoSign.setVisibility(View.VISIBLE);
				mVideoDuration.setText(formatTime(mBean));
			}else{
				mVideoSign.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Derives every overlay from shared adapter state. It runs on bind and again from
		 * setMultPicModel, so a mode switch restyles cells that are already visible.
		 */
		public void processViewState(){
			if( mBean == null){
				return;
			}
			//加上默认选项
			if(mBean == mPreviewImgBean) {
				mSelectSign.setVisibility(View.VISIBLE);
			}else {
				mSelectSign.setVisibility(View.GONE);
			}
			
			//是否处于多图模式
			if(mIsMultPicMode) {
				//不是该模式不处理该按钮
				if (mSelectType != mBean.getType()){
					mCoverSign.setVisibility(View.VISIBLE);
					mMultiDefaultChoiceView.setVisibility(View.GONE);
				}else {
					mCoverSign.setVisibility(View.GONE);
					mMultiDefaultChoiceView.setVisibility(View.VISIBLE);
				}
				if(mSelectData.contains(mBean)) {
					mTvCheckPos.setText(""+mBean.getCheckedPos());
					mTvCheckPos.setVisibility(View.VISIBLE);
					//是不是最后一个选择图
					int pos = mSelectData.indexOf(mBean);
					
					// The most recent pick always shows the sign, in addition to the preview bean.
					if(pos == mSelectData.size()-1) {
						mSelectSign.setVisibility(View.VISIBLE);
					}
				}else {
					mTvCheckPos.setVisibility(View.GONE);
				}
			}else {
				mTvCheckPos.setVisibility(View.GONE);
				mMultiDefaultChoiceView.setVisibility(View.GONE);
				mCoverSign.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onClick(View v) {
			if(mIsMultPicMode) {
				//该多选模式下不是该类型图片则直接返回
				if(mCoverSign.getVisibility() == View.VISIBLE) {
					return;
				}
				
				if(mSelectData.contains(mBean)){
					//如果要取消已经保存的图片位置
					if(mPreviewImgBean == mBean) {
						//如果只有一个只能选择不能取消
						if(mSelectData.size() <= 1) {
							ToastManager.showShort(mContext, MultiLang.getString("selectimgmin", R.string.selectimgmin));
							return;
						}
						
						//移除
						mSelectData.remove(mBean);
						mTvCheckPos.setVisibility(View.GONE);
						clearPreviewBean();
						refreshNumSort();
						
						//处理好数据，重新选择一个更新预览图
						SelectImgBean bean = mSelectData.get(mSelectData.size()-1);
						mPreviewImgBean = bean;
						Item0ViewHolder holder=null;
						// Searches by id for a holder showing the new preview; the last match
						// wins. It stays null when no live holder has that bean, and the listener
						// then receives a null view.
						for (int i = 0; i < mHolders.size(); i++) {
							Item0ViewHolder holder0 = mHolders.get(i);
							if (bean.getId().equals(holder0.mBean.getId())) {
								holder=holder0;
							}
						}
						if (holder!=null) {
							holder.mSelectSign.setVisibility(View.VISIBLE);
						}
						if(mOnSelectListener != null) {
							int index = mData.indexOf(bean);
							// A preview not found in mData is reported as position 0.
							mOnSelectListener.onSelectChange(bean, index < 0 ? 0 : index,holder==null?null:holder.itemView);
						}
					}else {
						clearPreviewBean();
						//更改
						mPreviewImgBean = mBean;
						mSelectSign.setVisibility(View.VISIBLE);
						
						//回调
						if(mOnSelectListener != null) {
							int index = mData.indexOf(mBean);
							mOnSelectListener.onSelectChange(mBean, index, itemView);
						}
					}
					
				}else {
					// Adding is refused once LIMIT_COUNT (9) beans are picked, and a toast shows
					// the limit.
					if(mSelectData.size() >= LIMIT_COUNT) {
                        ToastManager.showShort(mContext, MultiLang.getStubText("selectimgmax", R.string.selectimgmax, String.valueOf(LIMIT_COUNT)));
						return;
					}
					//添加
					clearPreviewBean();
					mSelectSign.setVisibility(View.VISIBLE);
					mPreviewImgBean = mBean;
					
					mSelectData.add(mBean);
					// The order number is the new list size, so the third pick shows 3.
					mBean.setCheckedPos(mSelectData.size());
					
					mTvCheckPos.setText(""+mBean.getCheckedPos());
					mTvCheckPos.setVisibility(View.VISIBLE);
					
					if(mOnSelectListener != null) {
						int index = mData.indexOf(mBean);
						mOnSelectListener.onSelectChange(mBean, index, itemView);
					}
				}
			}else {
				//要处理的选择位置不能为当前选择的位置
				if(mPreviewImgBean == mBean) {
					return;
				}
				clearPreviewBean();
				//更改
				mSelectSign.setVisibility(View.VISIBLE);
				mPreviewImgBean = mBean;
				//回调
				if(mOnSelectListener != null) {
					int index = mData.indexOf(mBean);
					mOnSelectListener.onSelectChange(mBean, index, itemView);
				}
			}
			
		}
	}
	
	//壁纸的holder
	class ItemWallpaperViewHolder extends DefaultViewHolder implements View.OnClickListener{
		
		public ImageView mImageView,mMultiDefaultChoiceView;
		public View mSelectSign;
		public View mVideoSign;
		public View mCoverSign;
		public TextView mVideoDuration;
		public TextView mTvCheckPos;
		private RequestOptions requestOptions;
		
		public SelectImgBean mBean;
		
		public ItemWallpaperViewHolder(View itemView) {
			super(itemView);
			ViewGroup.LayoutParams lp=itemView.getLayoutParams();
			//高宽比是16:9，宽为mItemH,则高为16/9mItemH
			int height = 16*mItemH/9;
			if(lp==null){
				lp=new ViewGroup.LayoutParams(mItemH,height);
				lp.height=height;
				itemView.setLayoutParams(lp);
			}else{
				lp.height=height;
				itemView.setLayoutParams(lp);
			}

			mImageView = itemView.findViewById(R.id.imageview);
			mTvCheckPos = itemView.findViewById(R.id.tv_checkpos);
			mMultiDefaultChoiceView = itemView.findViewById(R.id.img_default_choice);
			mSelectSign = itemView.findViewById(R.id.checked_ly);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_selectimg_selectsign_wallpaper);
			mSelectSign.setBackground(drawable);
			mCoverSign = itemView.findViewById(R.id.cover);
			mVideoSign = itemView.findViewById(R.id.videosign);
			mVideoDuration = itemView.findViewById(R.id.tv_time);
			
			itemView.setOnClickListener(this);
			// Kept apart from mHolders, so only clearWallpaperPreviewBean resets these cells.
			mWallpaperHolders.add(this);
		}
		
		/**
		 * 渲染视图，将数据转换出来
		 */
		public void renderView(int position) {
			mBean = mData.get(position);

			//先处理视图状态
			processViewState();

            // Built once per holder on first bind; the placeholder and error colour cover slow or
            // failed loads.
            if(requestOptions == null) {
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.color.bai_20);
                requestOptions.error(R.color.bai_20);
            }
			
			//渲染视图
			RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(mBean.getImgUrl()).apply(requestOptions);
			requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(mImageView);
			//判断视频时
			if (mBean.getType() == 4) {//视频壁纸
				mVideoSign.setVisibility(View.VISIBLE);
				mVideoDuration.setText(formatTime());
			}else{
				mVideoSign.setVisibility(View.GONE);
			}

		}

        /**
         * Seconds are (right percent - left percent) * getVideoDuration() / 1000. Output is
         * H:MM:SS once there is an hour, MM:SS from ten minutes, otherwise M:SS. Example: 3725 s
         * gives h = 1, m = 2, s = 5, printed as "1:02:05"; 45 s prints as "0:45".
         */
        private String formatTime() {
			String text = "00:00";
            double allSec = (mBean.getVideoClicpRightPercent() - mBean.getVideoClipLeftPercent())* mBean.getVideoDuration() / 1000.0;
            int h = (int) (allSec / 3600);
            int m = (int) ((allSec % 3600) / 60);
            double s = Math.floor(allSec % 60);
            if (h > 9) {
				text = String.format("%02d:%02d:%02.0f", h, m, s);
			} else if (h > 0) {
				text = String.format("%01d:%02d:%02.0f", h, m, s);
			} else if (m > 9) {
				text = String.format("%02d:%02.0f", m, s);
			} else {
				text = String.format("%01d:%02.0f", m, s);
			}
			return text;
        }

		/**
		 * Wallpaper cells never show order numbers, covers or the default-choice marker; only the
		 * preview sign can appear.
		 */
		public void processViewState(){
			if( mBean == null){
				return;
			}
			//加上默认选项
			if(mBean == mPreviewImgBean) {
				mSelectSign.setVisibility(View.VISIBLE);
			}else {
				mSelectSign.setVisibility(View.GONE);
			}
			mTvCheckPos.setVisibility(View.GONE);
			mMultiDefaultChoiceView.setVisibility(View.GONE);
			mCoverSign.setVisibility(View.GONE);
			
		}
		
		@Override
		public void onClick(View v) {
			if(mPreviewImgBean == mBean){//点击的是当前的壁纸，不做处理
				return;
			}
			//不同的壁纸
			
			clearWallpaperPreviewBean();
			//更改
			mSelectSign.setVisibility(View.VISIBLE);
			mPreviewImgBean = mBean;
			//回调
			if(mOnSelectListener != null) {
				int index = mData.indexOf(mBean);
				mOnSelectListener.onSelectWallpaperChange(mBean, index, itemView);
			}
		}
	}
	
	//格式化时间 秒
	private String formatTime(SelectImgBean bean) {
		String text = "00:00";
		double allSec = (bean.getVideoClicpRightPercent() - bean.getVideoClipLeftPercent()) * bean.getVideoDuration() / 1000.0;
		int h = (int) (allSec / 3600);
		int m = (int) ((allSec % 3600) / 60);
		double s = Math.floor(new BigDecimal(allSec).divideAndRemainder(BigDecimal.valueOf(60L))[1].doubleValue());
		if (h > 9) {
			text = String.format("%02d:%02d:%02.0f", h, m, s);
		} else if (h > 0) {
			text = String.format("%01d:%02d:%02.0f", h, m, s);
		} else if (m > 9) {
			text = String.format("%02d:%02.0f", m, s);
		} else {
			text = String.format("%01d:%02.0f", m, s);
		}
		return text;
	}
	
	/**
	 * Draft clip length is trimOutPoint minus trimInPoint, divided by 1,000,000 to get seconds.
	 * Example: 0 and 83,000,000 give 83 s, m = 1, s = 23, printed as "1:23".
	 */
	private String formatTimeFromDraft(UploadBean bean) {
		String text = "00:00";
		
		double allSec = (bean.trimOutPoint - bean.trimInPoint) / 1000000.0;
		int h = (int) (allSec / 3600);
		int m = (int) ((allSec % 3600) / 60);
		double s = Math.floor(allSec % 60);
		if (h > 9) {
			text = String.format("%02d:%02d:%02.0f", h, m, s);
		} else if (h > 0) {
			text = String.format("%01d:%02d:%02.0f", h, m, s);
		} else if (m > 9) {
			text = String.format("%02d:%02.0f", m, s);
		} else {
			text = String.format("%01d:%02.0f", m, s);
		}
		
		return text;
	}
	
	//同步位置
	public void refreshNumSort() {
		for (int i = 0; i < mSelectData.size(); i++) {
			SelectImgBean bean = mSelectData.get(i);
			//同步
			bean.setCheckedPos(i+1);
			int index = mData.indexOf(bean);
			if(index >= 0) {
				mData.get(index).setCheckedPos(i+1);
			}
		}
		for (int i = 0; i < mHolders.size(); i++) {
			Item0ViewHolder holder = mHolders.get(i);
			if (mSelectData.contains(holder.mBean)) {
				String text=String.valueOf(holder.mBean.getCheckedPos());
				holder.mTvCheckPos.setText(text);
			}
		}

	}
	
	/**
	 * Hides the sign on every image cell and every draft thumbnail, then nulls the preview;
	 * callers set the new preview afterwards. Wallpaper cells are not touched.
	 */
	private void clearPreviewBean() {
		for (int i = 0; i < mHolders.size(); i++) {
			mHolders.get(i).mSelectSign.setVisibility(View.GONE);
		}
		for (int i = 0; i < mHeaderImgs.size(); i++) {
			mHeaderImgs.get(i).findViewById(R.id.view_choosed).setVisibility(View.GONE);
		}
		mPreviewImgBean = null;
	}
	
	private void clearWallpaperPreviewBean() {
		for (int i = 0; i < mWallpaperHolders.size(); i++) {
			mWallpaperHolders.get(i).mSelectSign.setVisibility(View.GONE);
		}
		mPreviewImgBean = null;
	}
	
	public SelectImgBean getmPreviewImgBean() {
		return mPreviewImgBean;
	}
	
	/**
	 * 设置多选模式
	 */
	public void setMultPicModel(boolean isMultPic) {
		// Runs before the unchanged-mode early return, so the draft overlay follows the mode on
		// every call: shown while multi-pick is on.
		if(draftDatas != null && draftDatas.size()>0 && header_dragt != null){
			header_dragt.enableUse(!isMultPic);
		}
		
		if(isMultPic == mIsMultPicMode) {
			return;
		}
		mIsMultPicMode = isMultPic;
		if(mIsMultPicMode) {
			// Entering multi mode makes the current preview the sole first pick. With no preview,
			// the selection is left as it is.
			if(mPreviewImgBean != null) {
				mSelectData.clear();
				mSelectData.add(mPreviewImgBean);
				refreshNumSort();
			}
		}else {
			//退出多图模式需要重置状态
			mSelectData.clear();
		}
		
		// Restyles all live image cells at once instead of waiting for a rebind.
		for (int i = 0; i < mHolders.size(); i++) {
			mHolders.get(i).processViewState();
		}
	}
	
	public void clearSelectData() {
		// Only the list is emptied; cells keep their current overlays until they are restyled.
		mSelectData.clear();
	}
	
	public void setSelectType(int type) {
		mSelectType = type;
		// Outside multi mode only the stored type changes; covers are applied later by
		// processViewState.
		if(mIsMultPicMode) {//当有了多图模式改变视图
			for (Item0ViewHolder holder : mHolders) {
				//不是该模式不处理该按钮
				if (mSelectType != holder.mBean.getType()){
					holder.mCoverSign.setVisibility(View.VISIBLE);
					holder.mMultiDefaultChoiceView.setVisibility(View.GONE);
				}else {
					holder.mCoverSign.setVisibility(View.GONE);
					holder.mMultiDefaultChoiceView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private final List<ItemWallpaperViewHolder> mWallpaperHolders = new ArrayList<>();
	/**
	 * Shown as the album label in the draft header.
	 */
	private String mCurrentFolderName = "";
	public void setWallpaperMode(boolean isWallpaperMode) {
		this.isWallpaperMode = isWallpaperMode;
	}
	
	public boolean isWallpaperMode() {
		return isWallpaperMode;
	}

	public void setStoryMode(boolean storyMode) {
		isStoryMode = storyMode;
	}

	public boolean isStoryMode() {
		return isStoryMode;
	}

	public void setmCurrentFolderName(String folderName) {
		mCurrentFolderName = folderName;
		if (header_dragt != null) {
			// Pushes the new name into the header straight away when the header already exists.
			header_dragt.showCurrentFolderName();
		}
	}

	@Override
	protected int getContentItemCount() {
		return mData.size();
	}
	
	@Override
	public int getContentItemViewType(int position) {
		// The bean type doubles as the view type, so it decides which holder
		// onCreateContentItemViewHolder builds.
		return mData.get(position).getType();
	}
	
	@Override
	protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
		DefaultViewHolder defaultViewHolder;
		// Type 1 is the camera tile, types 3 and 4 use the wallpaper holder, and type 2 and any
		// other value use the image/video holder.
		if (viewType == 1) {
			View holderView =
					LayoutInflater.from(mContext).inflate(R.layout.activity_selectimg_item1, parent, false);
			defaultViewHolder = new Item1ViewHolder(holderView);
		} else if (viewType == 2){
			View holderView = LayoutInflater.from(mContext).inflate(R.layout.activity_selectimg_item, parent, false);
			defaultViewHolder = new Item0ViewHolder(holderView);
		} else if (viewType == 3) {
			View holderView =
					LayoutInflater.from(mContext).inflate(R.layout.activity_selectimg_item, parent, false);
			defaultViewHolder = new ItemWallpaperViewHolder(holderView);
		} else if (viewType == 4) {//视频壁纸
			View holderView =
					LayoutInflater.from(mContext).inflate(R.layout.activity_selectimg_item, parent, false);
			defaultViewHolder = new ItemWallpaperViewHolder(holderView);
		}else {
			View holderView = LayoutInflater.from(mContext).inflate(R.layout.activity_selectimg_item, parent, false);
			defaultViewHolder = new Item0ViewHolder(holderView);
		}
		return defaultViewHolder;
	}
	
	/**
	 * Header row holding a draft title with its count, the current album name, and a strip of
	 * draft thumbnails, with an overlay view shown while drafts cannot be chosen.
	 */
	class ItemHeader_Dragt extends DefaultViewHolder implements View.OnClickListener {
		
		private final RelativeLayout rl_draft_all;
		private final TextView tv_draft_count;
		private final TextView tv_album_current;
		private final LinearLayout ll_content_of_draft;
		private final View refuse_choose_draft;
		
		public ItemHeader_Dragt(View itemView, List<UploadBean> list) {
			super(itemView);
			
			TextView tv_draft = itemView.findViewById(R.id.draft);
			tv_draft.setText(MultiLang.getString("draft", R.string.draft));
			
			rl_draft_all = itemView.findViewById(R.id.rl_draft_all);
			ViewGroup.LayoutParams params = rl_draft_all.getLayoutParams();
			// The header height is one cell width plus the dp_65 value, leaving room for the title
			// rows above the thumbnails.
			int extra = DisplayUtil.dip2px(mContext, R.dimen.dp_65);
			params.height = mHeaderItemW + extra;
			rl_draft_all.setLayoutParams(params);
			tv_draft_count = itemView.findViewById(R.id.tv_draft_count);
			tv_album_current = itemView.findViewById(R.id.tv_album_current);
			ll_content_of_draft = itemView.findViewById(R.id.ll_content_of_draft);
			refuse_choose_draft = itemView.findViewById(R.id.refuse_choose_draft);
			tv_draft_count.setOnClickListener(this);
			refuse_choose_draft.setOnClickListener(this);
			// Starts enabled with the overlay hidden; setMultPicModel toggles it afterwards.
			enableUse(true);
			makeDatas(list);
		}
		
		public void enableUse(boolean enable) {
			refuse_choose_draft.setVisibility(enable ? View.GONE : View.VISIBLE);
		}
		
		/**
		 * An empty or null list hides the whole draft block. Otherwise the title shows the count
		 * in full-width parentheses, for example "（3）" for three drafts.
		 */
		public void makeDatas(List<UploadBean> finalDatas) {
			if (finalDatas == null || finalDatas.size() <= 0) {
				rl_draft_all.setVisibility(View.GONE);
				return;
			}
			rl_draft_all.setVisibility(View.VISIBLE);
			tv_draft_count.setText(MultiLang.getString("draftManager", R.string.draftManager) + "（" + finalDatas.size() + "）");
			tv_album_current.setText(mCurrentFolderName);
			refreshDatasOfDraft(finalDatas);
		}
		
		public void showCurrentFolderName() {
			if (tv_album_current != null) {
				tv_album_current.setText(mCurrentFolderName);
			}
		}
		
		/**
		 * Each draft adds two children, a thumbnail and a 1 dp spacer. The child count check
		 * therefore passes at 0, 2, 4 and 6 and stops at 8, so at most four drafts are shown. A
		 * null first image ends the whole loop, keeping any thumbnails already added.
		 */
		private void refreshDatasOfDraft(List<UploadBean> finalDatas) {
			if (finalDatas != null && finalDatas.size() > 0) {
				ll_content_of_draft.removeAllViews();
				for (int i = 0, size = finalDatas.size(); i < size; i++) {
					UploadBean bean = finalDatas.get(i);
					if (ll_content_of_draft.getChildCount() < 7) {
						SelectImgBean selectImgBean = bean.imgList.get(0);
						if (selectImgBean == null) {
							return;
						}
						View child = LayoutInflater.from(mContext).inflate(R.layout.cv_selectimg_view_header_draft_item, null, false);
						
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
						if (params == null) {
							params = new LinearLayout.LayoutParams(mHeaderItemW, ViewGroup.LayoutParams.MATCH_PARENT);
						}
						// Every thumbnail gets the same weight, so the thumbnails share the strip
						// width equally.
						params.weight = mHeaderItemW;
						child.setLayoutParams(params);
						RelativeLayout rl_draft = child.findViewById(R.id.rl_draft);
						ImageView img_draft = child.findViewById(R.id.img_draft);
						
						ImageView img_tyoe_group = child.findViewById(R.id.img_tyoe_group);
						ImageView img_type_video = child.findViewById(R.id.img_type_video);
						ImageView img_type_wp_or_story = child.findViewById(R.id.img_type_wp_or_story);
						TextView tv_video_time = child.findViewById(R.id.tv_video_time);
						View view_choosed = child.findViewById(R.id.view_choosed);
						// A draft is marked when its first image is the current preview bean.
						if (selectImgBean == mPreviewImgBean) {
							view_choosed.setVisibility(View.VISIBLE);
						} else {
							view_choosed.setVisibility(View.GONE);
						}
						// Video drafts show their local cover file; other drafts show their first
						// image.
						if (bean.isVideo) {
							Glide.with(mContext).load(bean.videoLocalCoverUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_draft);
						} else {
							Glide.with(mContext).load(selectImgBean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_draft);
						}
						
						img_tyoe_group.setVisibility(bean.imgList.size() > 1 ? View.VISIBLE : View.GONE);
						
						img_type_video.setVisibility(View.GONE);
						img_type_wp_or_story.setVisibility(View.GONE);
						tv_video_time.setVisibility(View.GONE);
						
						// Badges come from the first image's type: type 2 shows the video icon and
						// duration, type 4 adds the story icon, and type 3 shows the wallpaper
						// icon.
						switch (selectImgBean.getType()) {
							case 2:
								img_type_video.setVisibility(View.VISIBLE);
								tv_video_time.setVisibility(View.VISIBLE);
								tv_video_time.setText(formatTimeFromDraft(bean));
								break;
							case 4:
								img_type_video.setVisibility(View.VISIBLE);
								tv_video_time.setVisibility(View.VISIBLE);
								img_type_wp_or_story.setVisibility(View.VISIBLE);
								img_type_wp_or_story.setBackgroundResource(R.drawable.icon_big_flow_story);
								tv_video_time.setText(formatTimeFromDraft(bean));
								break;
							case 3:
								img_type_wp_or_story.setVisibility(View.VISIBLE);
								img_type_wp_or_story.setBackgroundResource(R.drawable.icon_big_flow_wallpaper);
								break;
							default:
								break;
						}
						
						// Ignored when this draft is already marked or is the preview. Otherwise
						// every grid and header mark is cleared, this draft is marked, and the
						// whole UploadBean is passed to onSelectHeader.
						rl_draft.setOnClickListener(v -> {
							if (view_choosed.getVisibility() == View.VISIBLE) {
								return;
							}
							//要处理的选择位置不能为当前选择的位置
							if (mPreviewImgBean == selectImgBean) {
								return;
							}
							clearPreviewBean();
							view_choosed.setVisibility(View.VISIBLE);
							mPreviewImgBean = selectImgBean;
							if (mOnSelectListener != null) {
								mOnSelectListener.onSelectHeader(bean);
							}
						});
						
						ll_content_of_draft.addView(child);
						
						View view = new View(mContext);
						ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, R.dimen.dp_1), ViewGroup.LayoutParams.MATCH_PARENT);
						view.setLayoutParams(layoutParams);
						view.setBackgroundColor(Color.TRANSPARENT);
						ll_content_of_draft.addView(view);
						
						// Registered so that later picks can hide this thumbnail's mark through
						// clearPreviewBean.
						mHeaderImgs.add(child);
					}
				}
				
			}
		}
		
		@Override
		public void onClick(View v) {
			// Repeated quick taps are dropped by CommonUtil.isQuickClick.
			if (CommonUtil.isQuickClick(v)) {
				return;
			}
			v.getId();
		}
		
		@Override
		public void renderView(int position) {
		
		}
	}

	/**
	 * Camera tile: a square cell whose debounced tap calls onClickCamera.
	 */
	class Item1ViewHolder extends DefaultViewHolder implements View.OnClickListener {
		
		public Item1ViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			
			ViewGroup.LayoutParams params = itemView.getLayoutParams();
			if(params == null){
				params = new ViewGroup.LayoutParams(mItemH, mItemH);
			}
			params.height = mItemH;
			itemView.setLayoutParams(params);
		}
		
		@Override
		public void renderView(int position) {
			//do nothing
		}
		
		@Override
		public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
			if(mOnSelectListener != null) {
				mOnSelectListener.onClickCamera();
			}
		}
	}

	public boolean isMultPicMode() {
		return mIsMultPicMode;
	}
	
	/**
	 * Returns the same live list as getSelectDatas, so edits by the caller change the adapter's
	 * selection.
	 */
	public ArrayList<SelectImgBean> getSelectData() {
		return mSelectData;
	}
	
	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}
	
}
