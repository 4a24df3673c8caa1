package com.gartelin.pictorial.ninetwo.haokanugc.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventRefreshRedPoint;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.http.models.MessageModel;
import com.gartelin.pictorial.ninetwo.views.TopBarTextView;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message tab: two pages of MessageInnerView (type 1 interactions with me, type 2 news of the
 * people I follow) under the "you" and "followed" tabs, and the private-letter entry with its
 * unread red dot.
 */
public class NewMessageView extends BaseCustomView implements View.OnClickListener {

    private static final int[] PAGE_TYPES = {1, 2};

    private Base92Activity mActivity;
    private ViewPager mViewPager;
    private TopBarTextView mTabYou;
    private TopBarTextView mTabFollowed;
    private TextView mRedPoint;
    private final MessageInnerView[] mPages = new MessageInnerView[PAGE_TYPES.length];
    private int mCurrentIndex;

    public NewMessageView(Context context) {
        this(context, null);
    }

    public NewMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cv_messageview_v3, this, true);
    }

    public void init(Base92Activity activity) {
        mActivity = activity;
        mViewPager = findViewById(R.id.viewpager);
        mTabYou = findViewById(R.id.you);
        mTabFollowed = findViewById(R.id.followed);
        mRedPoint = findViewById(R.id.enterpirvate_redpoint);
        mTabYou.setOnClickListener(this);
        mTabFollowed.setOnClickListener(this);
        findViewById(R.id.iv_privateletterenter).setOnClickListener(this);
        mRedPoint.setVisibility(GONE);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_TYPES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MessageInnerView page = mPages[position];
                if (page == null) {
                    page = new MessageInnerView(mActivity);
                    page.init(mActivity, PAGE_TYPES[position]);
                    mPages[position] = page;
                    if (position == mCurrentIndex && isResumed()) {
                        page.onResume();
                    }
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are kept (both stay loaded), only detached.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MessageInnerView previous = mPages[mCurrentIndex];
                if (previous != null && previous != mPages[position]) {
                    previous.onPause();
                }
                mCurrentIndex = position;
                selectTab(position);
                if (mPages[position] != null) {
                    mPages[position].onResume();
                }
            }
        });
        selectTab(0);
    }

    private void selectTab(int position) {
        if (position == 0) {
            mTabYou.setBig();
            mTabFollowed.setSmall();
        } else {
            mTabYou.setSmall();
            mTabFollowed.setBig();
        }
    }

    /** Refreshes the unread private-letter count once the user has a session. */
    public void refreshIfNecessary() {
        if (mActivity == null || LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            showRedPoint(0);
            return;
        }
        MessageModel.getNoReadMsgCount(mActivity, new onDataResponseListener<Integer>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onNetError() {
            }

            @Override
            public void onDataFailed(String msg) {
            }

            @Override
            public void onDataEmpty() {
                showRedPoint(0);
            }

            @Override
            public void onDataSucess(Integer count) {
                showRedPoint(count == null ? 0 : count);
            }
        });
    }

    private void showRedPoint(int count) {
        if (mRedPoint == null) {
            return;
        }
        if (count > 0) {
            mRedPoint.setVisibility(VISIBLE);
            mRedPoint.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            mRedPoint.setVisibility(GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageInnerView page = mPages[mCurrentIndex];
        if (page != null) {
            page.onResume();
        }
        refreshIfNecessary();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageInnerView page = mPages[mCurrentIndex];
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.you) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.followed) {
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.iv_privateletterenter) {
            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_PrivateMsg)) {
                LoginHelper.gotoLoginActivity(mActivity);
            } else {
                PrivateLetterActivity.skipToPrivateLetterListActivity(mActivity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(EventRefreshRedPoint event) {
        if (event != null && event.chatCount > 0) {
            showRedPoint(event.chatCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLoginSuccess event) {
        refreshIfNecessary();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess event) {
        showRedPoint(0);
    }

    @Override
    public void onDestory() {
        for (MessageInnerView page : mPages) {
            if (page != null && !page.isDestoryed()) {
                page.onDestory();
            }
        }
        super.onDestory();
    }
}
