/*
 * Screen for finding people to follow. onCreate reads the related uid, data type, from-contact
 * flag and an optional scheme URI from the launching intent, passes the first two to the recommend
 * view in the layout, and sets localized title texts. The back button and system back both go
 * through onBackPressed. When the screen was opened from contacts, onBackPressed first starts
 * PictorialSlideActivity and forwards the URI. mPage1 and mPage2 are filled by
 * RecommendPersonActivityAdapter and released in onDestroy.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.views.ViewPagerIndicaterLineView;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;
import com.gartelin.pictorial.ninetwo.views.recommend.RecommendPersonView;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

public class RecommendPersonActivity extends Base92Activity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; callers must put their values under these exact strings.
     */
    public static final String KEY_INTENT_RELATEDUID = "relateuid";
    public static final String KEY_INTENT_DATATYPE = "datatype";
    public static final String KEY_INTENT_FROM_CONTACT = "from_contact";

    /**
     * Deep-link URI taken from the launching intent; it stays null when absent and is then not
     * forwarded on back.
     */
    private Uri schemeUri = null;

    /**
     * Public so RecommendPersonActivityAdapter can read these when it builds its pages.
     */
    public String mRelatedUid;
    public int mDataType;
    public boolean isFromContact;

    /**
     * Assigned by the adapter's instantiateItem, so both stay null until their page is created;
     * onDestroy checks for that.
     */
    public BaseCustomView mPage1; //推荐页面
    public BaseCustomView mPage2; //通讯录页面

    private int mCurrentPos;
    private View mTvContacts;
    private View mTvRecommend;
    private ViewPager2 mViewPager;
    private RecommendPersonActivityAdapter mVpAdapter;
    private ViewPagerIndicaterLineView mVpIndicater;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommendperson);

        schemeUri = getIntent().getParcelableExtra(PictorialSlideActivity.KEY_INTENT_SCHEME_URI);
        mRelatedUid = getIntent().getStringExtra(KEY_INTENT_RELATEDUID);
        // Missing extras fall back to data type 0 and a from-contact flag of false.
        mDataType = getIntent().getIntExtra(KEY_INTENT_DATATYPE, 0);
        isFromContact = getIntent().getBooleanExtra(KEY_INTENT_FROM_CONTACT, false);

        findViewById(R.id.back).setOnClickListener(this);

        setBaseViewContainer((BaseViewContainer) findViewById(R.id.recommend_container));
        ((RecommendPersonView) findViewById(R.id.recommend_person_view)).init(this, mRelatedUid, mDataType);
      ((TextView)findViewById(R.id.title)).setText(MultiLang.getString("findFriends",R.string.findFriends));
        ((TextView)findViewById(R.id.recommend)).setText(MultiLang.getString("recommend",R.string.recommend));
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too closely, as judged by CommonUtil.isQuickClick, are ignored.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from contacts, the slide screen is started before the normal back handling
        // finishes this one, and the scheme URI goes along only if one was received.
        if (isFromContact) {
            Intent intent = new Intent(this, PictorialSlideActivity.class);
            if (schemeUri != null) {
                intent.putExtra(PictorialSlideActivity.KEY_INTENT_SCHEME_URI, schemeUri);
            }
            startActivity(intent);
        }
        super.onBackPressed();
    }

    public boolean hasContactPermission() {
        return false;
    }

    public void uploadContact() {
        return;
    }

    /**
     * Animates back to page 0 only when another page is current; on page 0 it does nothing.
     */
    public void switchToRecommend() {
        if (mCurrentPos != 0) {
            mViewPager.setCurrentItem(0, true);
            return;
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each page is released only if the adapter created it.
        super.onDestroy();
        if (mPage1 != null)
            mPage1.onDestory();
        if (mPage2 != null)
            mPage2.onDestory();
    }

    private ProgressDialog mDialog2;

}
