/*
 * Shows a guide dialog that pages through a list of image entries, with a "current of total"
 * counter and a clock that shows the time and date. The constructor stores the entries and the
 * starting page. onCreate sizes the card, builds one GuideShowImgFragment per entry and binds them
 * to a ViewPager2 through a FragmentStateAdapter, which casts the given context to
 * FragmentActivity. A background thread posts a message to a main-looper handler every second to
 * refresh the clock, and dismiss interrupts that thread.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBean;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.fragments.GuideShowImgFragment;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class GuideShowImgsDialog extends BaseDialog implements View.OnClickListener {

    private final Context context;
    private ArrayList<GuideRecommendBean.UrlStr> resources;
    private TextView tv_index;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_date;
    private TimeThread timeThread;
    private ViewPager2 viewpager;
    private ArrayList<Base92Fragment> fragments = new ArrayList<>();
    /**
     * Position of the page shown first. Nothing here checks that it lies within the list of
     * entries.
     */
    private int currentIndex = 0;

    public GuideShowImgsDialog(Context context, ArrayList<GuideRecommendBean.UrlStr> resources, int currentIndex) {
        super(context, R.style.GuideDialogStyle);
        this.context = context;
        this.resources = resources;
        // A null list becomes empty, so later size() calls and loops work, and the pager simply
        // has no pages.
        if (this.resources == null) {
            this.resources = new ArrayList<>();
        }
        this.currentIndex = currentIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏背景透明
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, false);
        setContentView(R.layout.dialog_guide_showimgs);
        // Taps outside the dialog are ignored, but the back key can still close it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        // 居中显示
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);
    }

    private void initViews() {
        tv_index = findViewById(R.id.tv_index);
        CardView card_guidedialog_showimg = findViewById(R.id.card_guidedialog_showimg);

        // 宽为屏幕的 3/4，高按屏幕宽高比缩放
        ViewGroup.LayoutParams layoutParams = card_guidedialog_showimg.getLayoutParams();
        layoutParams.width = (int) (BaseConstant.sScreenW * 0.75f);
        // Screen height over width, rounded HALF_DOWN to two decimals. For example, a 1080x2340
        // screen gives a ratio of 2.17, a width of 810 and a height of (int)(810 * 2.17) = 1757.
        BigDecimal divide = BigDecimal.valueOf(BaseConstant.sScreenH).divide(BigDecimal.valueOf(BaseConstant.sScreenW), 2, RoundingMode.HALF_DOWN);
        float scale = divide.floatValue();
        layoutParams.height = (int) (layoutParams.width * scale);
        card_guidedialog_showimg.setLayoutParams(layoutParams);

        viewpager = findViewById(R.id.viewpager);
        tv_hour = findViewById(R.id.tv_hour);
        tv_minute = findViewById(R.id.tv_minute);
        tv_date = findViewById(R.id.tv_date);
        findViewById(R.id.img_guide_close).setOnClickListener(this);

        // Fragments must exist before the adapter reads their count, and initDates needs the clock
        // views found above.
        initFragments();
        initViewPager();
        initDates();
    }

    /**
     * Rebuilds the fragment list from scratch, one fragment per entry, in the same order as
     * resources.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        if (resources == null) {
            resources = new ArrayList<>();
        }
        for (GuideRecommendBean.UrlStr urlStr : resources) {
            GuideShowImgFragment guideShowImgFragment = new GuideShowImgFragment(urlStr);
            fragments.add(guideShowImgFragment);
        }
    }

    private void initViewPager() {
        // The context must be a FragmentActivity, because the adapter needs one to host the pages.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter((FragmentActivity) context) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance for that position instead of creating a new
                // fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        // Keeps every page alive. ViewPager2 rejects a limit below 1, so the limit is at least 1
        // even when resources is empty.
        viewpager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewpager.setAdapter(fragmentStateAdapter);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each page change refreshes the counter text.
                changeIndex(position);
            }
        });
        // Jumps straight to the starting page with no scroll animation.
        viewpager.setCurrentItem(currentIndex, false);
    }

    private void changeIndex(int index) {
        // Positions count from zero, so one is added for display. Position 2 of 5 entries shows 3
        // and 5.
        tv_index.setText(MultiLang.getStubText("tvProgress", R.string.tvProgress, String.valueOf(index + 1), String.valueOf(resources.size())));
    }

    private void initDates() {
        // Fills the clock at once, so it is not blank for the first second.
        updateTime();
        if (timeThread == null) {
            timeThread = new TimeThread();
        }
        timeThread.start();
    }

    /**
     * Sleeps one second, then sends an empty message. An interrupt during the sleep ends the loop
     * through the return in the catch.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    mHandler.sendMessage(Message.obtain());  // send message
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (true);
        }
    }

    /**
     * Bound to the main looper, so updateTime changes the views on the UI thread even though the
     * messages come from TimeThread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            updateTime();
        }
    };

    @SuppressLint("SetTextI18n")
    private void updateTime() {
        String formatStr = "M-d,EEEE,HH:mm";
        // The pattern gives text such as "3-7,Tuesday,09:05". Splitting on commas yields the date,
        // the weekday name and the time, in that order.
        String[] watchstr = DateFormat.format(formatStr, System.currentTimeMillis()).toString().split(",");
        // From "09:05", the hour view gets "09" and the minute view gets "05".
        tv_hour.setText(watchstr[2].split(":")[0]);
        tv_minute.setText(watchstr[2].split(":")[1]);

        // Month and day from "3-7" fill the monthDay template, and the weekday name is added after
        // a space.
        tv_date.setText(MultiLang.getStubText("monthDay", R.string.monthDay, watchstr[0].split("-")[0], watchstr[0].split("-")[1]) + " " + watchstr[1]);
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtil.isQuickClick flags are dropped.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        if (v.getId() == R.id.img_guide_close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Stops the one-second refresh loop before the dialog closes.
        if (timeThread != null) {
            timeThread.interrupt();
        }
        timeThread = null;
        super.dismiss();
    }
}
