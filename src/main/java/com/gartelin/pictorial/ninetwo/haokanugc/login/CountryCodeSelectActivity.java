/*
 * Lists dialing codes fetched from CountryCodeSelectModel in pages of up to 300 entries. The entry
 * the user taps is returned to BindPhoneActivity as a posted EventCountryCode, and the screen then
 * closes. The first request runs from onCreate, a scroll listener may ask for more, and the prompt
 * layout's retry calls loadData again. Empty, failed or offline replies show a full-screen prompt
 * only while pageIndex is 1; later pages fail silently.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventCountryCode;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CountryCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CountryCodeSelect;
import com.gartelin.pictorial.ninetwo.http.models.CountryCodeSelectModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 国家码选择页面
 */
public class CountryCodeSelectActivity extends Base92Activity {

    private ImageView mIvBack;
    private RecyclerView mRecycle;

    private CountryCodeSelectAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    private List<CountryCodeBean> mData = new ArrayList<>();
    /**
     * Requested page number, starting at 1; it advances after the first page succeeds, so later
     * requests ask for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 300;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_code_layout);
        initView();
        initData();
    }

    /**
     * The null checks keep an existing adapter and layout manager if this runs again.
     */
    private void initData() {
        if (mAdapter == null)
            mAdapter = new CountryCodeSelectAdapter(this);

        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(this);

        mRecycle.setAdapter(mAdapter);
        mRecycle.setLayoutManager(layoutManager);

        // Shows the loading prompt before the request starts; onBegin shows it again.
        showLoadingLayout();
        loadData();

        mRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for more when scrolling stops or a drag starts, but only when more data is
                // flagged, no request is in flight, and the last visible position plus 10 exceeds
                // the size of mData.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mHasMoreData && !mIsLoading) {
                        int lastPos = layoutManager.findLastVisibleItemPosition();
                        if (lastPos + 10 > mData.size()) {
                            loadData();
                        }
                    }
                }
            }
        });


        // A tap posts the chosen bean before closing, so the main-thread subscriber receives it as
        // this screen goes away.
        mAdapter.setClickListener(new CountryCodeSelectAdapter.OnClickListener() {
            @Override
            public void onItemClick(CountryCodeBean item) {
                //通知订阅者更新国家码
                EventCountryCode bean = new EventCountryCode();
                bean.setCountryCodeBean(item);

                EventBus.getDefault().post(bean);
                onBackPressed();
            }
        });

    }

    private boolean mHasMoreData;
    private boolean mIsLoading;

    /**
     * Requests page pageIndex with pageSize entries; a first-page reply replaces the adapter's
     * list and later replies are appended to it.
     */
    private void loadData() {
        CountryCodeSelectModel.getCountryCodeList(this, pageIndex, pageSize, new onDataResponseListener<ResponseBody_CountryCodeSelect>() {
            @Override
            public void onBegin() {
                mIsLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(ResponseBody_CountryCodeSelect responseBodyCountryCodeSelect) {
                LogHelper.d("test","onDataSucess");

                // The prompt is dismissed before the destroyed check, so it is hidden either way.
                dismissAllPromptLayout();
                if (isDestory()) {
                    return;
                }

                // A reply with no body or a null result leaves the list unchanged.
                if (responseBodyCountryCodeSelect != null && responseBodyCountryCodeSelect.result != null) {
                    if (pageIndex == 1) {
                        mAdapter.setList(responseBodyCountryCodeSelect.result);
                        pageIndex++;
                    } else {
                        mAdapter.addList(responseBodyCountryCodeSelect.result);
                    }
                }
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
                LogHelper.d("test","onDataEmpty");

                // The prompt is shown only for the first page, so a failure while appending keeps
                // the entries already shown.
                if (pageIndex == 1)
                    showNoContentLayout();
            }

            @Override
            public void onDataFailed(String s) {
                dismissAllPromptLayout();
                LogHelper.d("test","onDataFailed");
                if (pageIndex == 1)
                    showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                LogHelper.d("test","onNetError");
                if (pageIndex == 1)
                    showNetErrorLayout();
            }
        });
    }

    private final View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    };

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mRecycle = findViewById(R.id.country_recycle);
        
        mIvBack.setOnClickListener(clickListener);

        TextView tvSelect = findViewById(R.id.select_country);
        tvSelect.setText(MultiLang.getString("selectCountry", R.string.selectCountry));

        // Prompts cover the contentlayout container, and tapping any prompt type retries loadData;
        // the footer hooks do nothing because footer prompts are turned off.
        setPromptLayoutHelper(this, (ViewGroup) findViewById(R.id.contentlayout), new PromptLayoutHelper.onPromptListener() {
            @Override
            public boolean isFooterPrompt() {
                return false;
            }

            @Override
            public void onPromptClick(int type) {
                loadData();
            }

            @Override
            public void hideFooter() {
            }

            @Override
            public void showFooterError() {
            }

            @Override
            public void showFooterLoading() {
            }

            @Override
            public void showFooterNoMore() {
            }
        });

    }


    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
