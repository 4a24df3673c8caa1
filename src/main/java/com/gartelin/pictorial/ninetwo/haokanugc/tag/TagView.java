/*
 * Builds a tag's detail screen: a header with portrait, name, post count and follow button, above
 * a ViewPager of TagRecycleView image lists. init binds the views, registers on EventBus, installs
 * TagView_VPAdapter and requests tag info, whose reply fills the header and stores mTagInfo.
 * Follow taps pass login and busy checks, then go to TagModel.followTag, whose success is
 * broadcast as EventFollowTagChange so every TagView for that id updates. Lifecycle calls are
 * forwarded to mCurrentPage, which the adapter sets for the first page and onPageSelected updates
 * afterwards.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tag;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogCancelFollow;
import com.gartelin.pictorial.ninetwo.events.EventFollowTagChange;
import com.gartelin.pictorial.ninetwo.events.EventTagDataBack;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_TagInfo;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.http.models.TagModel;
import com.gartelin.pictorial.ninetwo.views.ViewPagerIndicaterLineView;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagView extends BaseCustomView implements View.OnClickListener {
	Base92Activity mActivity;

	public String mTagName;//tag词
	public String mTagId;//tagId

	/**
	 * Page that receives forwarded onResume, onPause and onDestory calls; null until the adapter
	 * or a page change sets it.
	 */
	private BaseCustomView mCurrentPage;
	private AppBarLayout mAppBarLayout;
	private TextView mTvName;
	private TextView mTvCount;
	private ImageView mTagPortrait;
	private TextView mTvJoinNow;
	/**
	 * True while a follow request is in flight, so further follow taps are dropped.
	 */
	private boolean mIsFollowing;
	private TextView mBtnFollow;
	private TagView_VPAdapter mVpAdapter;
	private ViewPagerIndicaterLineView mVpIndicater;
	private ViewPager mViewPager;
	private int mCurrentPos;
	private ImageView mTxtHotImg,mTxtNewImg;
	private View mTvPage1, mTvPage2;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.cv_tagview, this, true);
	}

	public void init(Base92Activity activity, String tagName, String tagId) {
		mActivity = activity;
		mTagName = tagName;
		mTagId = tagId;
		// EventBus throws if the same subscriber registers twice, so a repeated init skips
		// registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		findViewById(R.id.back).setOnClickListener(this);
		mTvName = findViewById(R.id.tv_name);
		mTvCount = findViewById(R.id.tv_count);
		mTagPortrait = findViewById(R.id.iv_portrait);
		mBtnFollow = findViewById(R.id.tv_follow);
		mBtnFollow.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_see_week_hot_pots)).setText(MultiLang.getString("seeWeekHotPosts", R.string.seeWeekHotPosts));
		((TextView)findViewById(R.id.tv_join_activity)).setText(MultiLang.getString("joinNow", R.string.joinNow));

		findViewById(R.id.tagshare).setOnClickListener(this);
		mTvJoinNow = findViewById(R.id.tv_join_activity);
		mTvJoinNow.setOnClickListener(this);
		mTxtHotImg = findViewById(R.id.page1);
		mTxtNewImg = findViewById(R.id.page2);
		mTxtHotImg.setOnClickListener(this);
		mTxtNewImg.setOnClickListener(this);

		// These lookups return the same page1 and page2 views bound just above; their selected
		// state marks the active tab.
		mTvPage1 = findViewById(R.id.page1);
		mTvPage2 = findViewById(R.id.page2);
		mTvPage1.setOnClickListener(this);
		mTvPage2.setOnClickListener(this);

		mAppBarLayout = findViewById(R.id.appbar);

		mViewPager = findViewById(R.id.viewpager);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentPos = position;
				changeTabYou(position);

				// Pages are found by the tag that instantiateItem sets ("tag_" + position); the
				// result is null when that page is not attached.
				mCurrentPage = (BaseCustomView) mViewPager.findViewWithTag(mVpAdapter.getItemTag(mCurrentPos));
				if (mCurrentPage != null) {
					mCurrentPage.onResume();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mVpAdapter = new TagView_VPAdapter(mActivity, this);
		mViewPager.setAdapter(mVpAdapter);

		mVpIndicater = findViewById(R.id.vpindicater);
		// One indicator point, matching the adapter's count of one page.
		mVpIndicater.setCount(1);
		mVpIndicater.setSelectPoint(0, 0);

		// Highlights the first tab at start, since onPageSelected is not called for the initial
		// page.
		changeTabYou(0);

		setInfoData();
	}

	public void setCurrentView(BaseCustomView currentView) {
		mCurrentPage = currentView;
	}

	private void changeTabYou(int pos) {
		if (pos == 0) {
			mTvPage1.setSelected(true);
			mTvPage2.setSelected(false);
		} else if (pos == 1) {
			mTvPage1.setSelected(false);
			mTvPage2.setSelected(true);
		}
	}

	ResponseBody_TagInfo mTagInfo;

	public void setInfoData() {
		TagModel.getTagInfo(mActivity, mTagId, mTagName, new onDataResponseListener<ResponseBody_TagInfo>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void onDataSucess(ResponseBody_TagInfo data) {
				mTagInfo = data;
				// A page opened by id alone takes its name from the loaded tag.
				if (TextUtils.isEmpty(mTagName)) {
					mTagName = data.tagName;
				}

				GlideCircleTransform glideCircleTransform = new GlideCircleTransform(mActivity);
				RequestOptions options1 = new RequestOptions();
				options1.transform(glideCircleTransform);
				options1.placeholder(R.drawable.ic_defaultportrait);

				// The portrait load is skipped once the activity is destroyed; disk caching is
				// off, so the image is fetched anew each time.
				if(mActivity!=null&&!mActivity.isDestory())
					Glide.with(mActivity)
						.load(data.tagUrl)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.apply(options1)
						.into(mTagPortrait);

				mTvName.setText(data.tagName);
				mTvCount.setText(data.imgCount + MultiLang.getString("gePosts", R.string.gePosts));
				// A userTagRelation of 1 marks the tag as already followed.
				changeFollowStateView(data.userTagRelation == 1);
			}

			@Override
			public void onDataFailed(String msg) {
			}

			@Override
			public void onDataEmpty() {
			}

			@Override
			public void onNetError() {
			}
		});
	}


	/**
	 * The button's selected state doubles as the follow state that onClick reads, e.g. selected
	 * means a tap asks to unfollow.
	 */
	private void changeFollowStateView(boolean isAdd) {
		if (isAdd) {
			mBtnFollow.setSelected(true);
			mBtnFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
			mBtnFollow.setTypeface(Typeface.DEFAULT);
		} else {
			mBtnFollow.setSelected(false);
			mBtnFollow.setText(MultiLang.getString("follow", R.string.follow));
			mBtnFollow.setTypeface(null, Typeface.BOLD);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lifecycle calls reach only the current page; other pages in the pager are not told.
		if (mCurrentPage != null)
			mCurrentPage.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCurrentPage != null)
			mCurrentPage.onPause();
	}

	@Override
	public void onDestory() {
		super.onDestory();
		if (mCurrentPage != null)
			mCurrentPage.onDestory();
		// Unregisters so EventBus stops delivering to a destroyed view.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * followOrCancel true follows and false unfollows; each outcome clears mIsFollowing and hides
	 * the loading layout so the button works again.
	 */
	private void requestFollowTag(boolean followOrCancel) {
		TagModel.followTag(mActivity, mTagId, followOrCancel, new onDataResponseListener<BaseResultBody>() {
			@Override
			public void onBegin() {
				mIsFollowing = true;
				showLoadingLayout();
			}

			@Override
			public void onDataSucess(BaseResultBody data) {
				mIsFollowing = false;
				dismissAllPromptLayout();
				changeFollowStateView(followOrCancel);
				// The broadcast also comes back to this view through onTagFollowChange, which
				// applies the same state.
				EventBus.getDefault().post(new EventFollowTagChange(mTagId, followOrCancel));
			}

			@Override
			public void onDataFailed(String msg) {
				mIsFollowing = false;
				dismissAllPromptLayout();
			}

			@Override
			public void onDataEmpty() {
				mIsFollowing = false;
				dismissAllPromptLayout();
			}

			@Override
			public void onNetError() {
				mIsFollowing = false;
				dismissAllPromptLayout();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTagFollowChange(EventFollowTagChange event) {
		boolean isfollow = event.mIsFollowAdd;
		String followId = event.mTagFollowId;
		// Events for other tag ids are ignored, so several open tag screens stay independent.
		if (followId.equals(mTagId))
			changeFollowStateView(isfollow);
	}

	/**
	 * Without a thread mode this runs on whichever thread posted the event.
	 */
	@Subscribe
	public void onTagListDataBack(EventTagDataBack event) {
		if (event != null && mTvJoinNow != null) {
			mTvJoinNow.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps on the same view are dropped.
		if (CommonUtil.isQuickClick(v))
			return;
		switch (v.getId()) {
			case R.id.back:
				if (mActivity != null) {
					mActivity.onBackPressed();
				}
				break;
			case R.id.page1:
				changeTabYou(0);
				// Switches pages without scroll animation.
				mViewPager.setCurrentItem(0, false);
				break;
			case R.id.page2:
				changeTabYou(1);
				mViewPager.setCurrentItem(1, false);
				break;
			case R.id.tagshare:

				break;
			case R.id.tv_follow:
				// A guest sees the login guide with no follow-up action. Taps are also ignored
				// while a request runs or before tag info has loaded, because the unfollow dialog
				// needs mTagInfo.tagUrl.
				if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
					LoginHelper.showGuideLoginDialog(null);
					return;
				} else if (mIsFollowing)
					return;
				else if (mTagInfo == null)
					return;
				if (v.isSelected()) {
					// Unfollowing needs confirmation: only the dialog's confirm button sends the
					// request.
					new AlertDialogCancelFollow(mActivity, mTagName, mTagInfo.tagUrl, (popView) -> {
						if (popView.getId() == R.id.tv_confirm) {
							requestFollowTag(false);
						}
					}).show();

				} else {
					requestFollowTag(true);
				}
				break;
			case R.id.tv_join_activity:
				if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
					// Here the login guide gets a callback that re-runs this click, so publishing
					// continues after signing in.
					LoginHelper.showGuideLoginDialog(() -> onClick(v));
					return;
				} else
					PublishSelectActivity.startTargetActivity(mActivity, mTagId, mTagName);
				break;
		}
	}

}
