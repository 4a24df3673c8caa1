/*
 * Shows an album's publications as full-size images. A static launcher packs the tapped index and
 * the bean list into an Intent, and onCreate unpacks them into a preview fragment placed in the
 * layout's container. The screen stays on the event bus from onCreate to onDestroy, so that an
 * EventHideAlbumDetailPreview event can close it with a fade-out.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventHideAlbumDetailPreview;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribePublicizeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.fragment.SubscribeAlbumDetailPreviewFragment;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 专辑内发布总览，大图模式
 */
public class SubscribeAlbumDetailPreviewActivity extends Base92Activity {
	
	public static void skipToPreview(Context context, int clickIndex, ArrayList<SubscribePublicizeBean> subscribePublicizeList) {
		Intent intent = new Intent(context, SubscribeAlbumDetailPreviewActivity.class);
		// The extra keys "clickIndex" and "subscribePublicizeListData" must match the ones read in
		// onCreate, and the list is read back as a parcelable ArrayList.
		intent.putExtra("clickIndex", clickIndex);
		intent.putExtra("subscribePublicizeListData", subscribePublicizeList);
		context.startActivity(intent);
	}

	@Override
	protected void initStatusBar() {
		StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, StatusBarUtil.isNightMode(SubscribeAlbumDetailPreviewActivity.this), true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is paired with unRegisterEventBus in onDestroy. Without it, onHideDetailPreview
		// would never receive the hide event.
		registerEventBus();

		Intent intent = getIntent();
		// A missing index falls back to 0, which is the first item of the list.
		int clickIndex = intent.getIntExtra("clickIndex", 0);
		ArrayList<SubscribePublicizeBean> subscribePublicizeList = intent.getParcelableArrayListExtra("subscribePublicizeListData");

		setContentView(R.layout.activity_subscribe_album_detail_preview_layout);
		SubscribeAlbumDetailPreviewFragment subscribeAlbumDetailPreviewFragment = SubscribeAlbumDetailPreviewFragment.newInstance(clickIndex, subscribePublicizeList);
		// The fragment is added only after setContentView, because preview_image_container must
		// already exist in the inflated layout.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.preview_image_container, subscribeAlbumDetailPreviewFragment)
				.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterEventBus();
	}
	//=====================通过EventBus 消息跳转==========================//

	@Subscribe
	public void onHideDetailPreview(EventHideAlbumDetailPreview eventHideDetailPreview) {
		if(eventHideDetailPreview != null){
			// overridePendingTransition must follow finish so that the fade-out replaces the
			// default exit animation.
			finish();
			overridePendingTransition(R.anim.activity_retain, R.anim.activity_fade_out);
		}
	}
}
