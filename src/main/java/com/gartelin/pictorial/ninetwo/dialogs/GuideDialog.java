/*
 * Shows a centered two-page guide dialog sized as a fraction of the screen. A ViewPager2 hosts
 * GuideFragment0 and GuideFragment1, two indicator images follow the selected page, and a close
 * icon dismisses the dialog. The second fragment receives a callback that also dismisses it. The
 * constructor context must be a FragmentActivity, because the pager adapter is built from it.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.fragments.GuideFragment0;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.fragments.GuideFragment1;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.ArrayList;

public class GuideDialog extends BaseDialog implements View.OnClickListener {

    private ViewPager2 viewpager;
    private ImageView indicater_0;
    private ImageView indicater_1;
    private ArrayList<Base92Fragment> fragments = new ArrayList<>();
    /**
     * Kept so initViewPager can cast it to FragmentActivity; any other kind of context makes that
     * cast throw ClassCastException.
     */
    private final Context context;

    public GuideDialog(Context context) {
        super(context, R.style.GuideDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent with light icons before the layout is set.
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT,
                false);
        setContentView(R.layout.dialog_guide);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void initViews() {
        CardView card_guidedialog = findViewById(R.id.card_guidedialog);
        ViewGroup.LayoutParams layoutParams = card_guidedialog.getLayoutParams();
        // The card is 84% of the screen width and 72% of its height, truncated to int; for a
        // 1080×2340 screen that gives 907×1684 px.
        layoutParams.width = (int) (BaseConstant.sScreenW * 0.84f);
        layoutParams.height = (int) (BaseConstant.sScreenH * 0.72f);
        card_guidedialog.setLayoutParams(layoutParams);
        viewpager = findViewById(R.id.viewpager);
        findViewById(R.id.img_guide_close).setOnClickListener(this);
        indicater_0 = findViewById(R.id.indicater_0);
        indicater_1 = findViewById(R.id.indicater_1);
        initFragments();
        initViewPager();
    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing the list first keeps repeated initialisation from adding duplicate pages.
        fragments.clear();
        fragments.add(new GuideFragment0());
        // The callback lets the last guide page close this dialog.
        fragments.add(new GuideFragment1(() -> GuideDialog.this.dismiss()));
    }

    private void initViewPager() {
        // The adapter is bound to the activity's fragment manager and lifecycle, not to the
        // dialog.
        FragmentStateAdapter viewpageradapter = new FragmentStateAdapter((FragmentActivity) context) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instances in list order, so position 0 is GuideFragment0
                // and position 1 is GuideFragment1.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        // The offscreen limit equals the page count, which is 2, so both pages stay created while
        // the user swipes.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(viewpageradapter);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                changeIndicater(position);
            }
        });
        viewpager.setCurrentItem(0);
    }

    private void changeIndicater(int position) {
        // Position 0 highlights the first indicator and any other position highlights the second,
        // which fits the two pages built in initFragments.
        if (position == 0) {
            indicater_0.setImageResource(R.color.bai);
            indicater_1.setImageResource(R.color.bai_40);
        } else {
            indicater_0.setImageResource(R.color.bai_40);
            indicater_1.setImageResource(R.color.bai);
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped by CommonUtil.isQuickClick before the id
        // is checked.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        if (v.getId() == R.id.img_guide_close) {
            dismiss();
        }
    }

}
