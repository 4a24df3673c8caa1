/*
 * Dialog with two radio choices that serves two page types: album show range (recent or all) and
 * album show order (reverse or random). PageType picks the title and button texts, and mStatus
 * picks the preselected button, 1 for the first and any other value for the second. Tapping a
 * button reports the page type and 1 or 2 to the listener, then dismisses. setViewType can
 * retarget an existing dialog; the text and status helpers null-check the views because they may
 * run before onCreate has found them, in which case onCreate applies the stored values.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class WallpaperSetChoseDialog extends Dialog implements View.OnClickListener {
    private onWallpaperChoseListener mChoseTypeListener;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButtonHome;
    private RadioButton mRadioButtonBoth;
    private TextView mTvChoseTitle;
    private int mStatus;//1 对应mRadioButtonHome； 2 对应mRadioButtonBoth；
    private PageType mViewType;

    public WallpaperSetChoseDialog(Context context, PageType type, int status) {
        super(context, R.style.MyDialog);
        this.mViewType = type;
        this.mStatus = status;
    }

    /**
     * Before onCreate only the fields change, and onCreate later applies them to the views.
     */
    public void setViewType(PageType type, int status) {
        this.mViewType = type;
        this.mStatus = status;
        setTextStr();
        setStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chose_type_layout);

        mRadioGroup = findViewById(R.id.chose_type_radio_group);
        mRadioButtonHome = findViewById(R.id.radio_home);
        mRadioButtonBoth = findViewById(R.id.radio_both);
        mTvChoseTitle = findViewById(R.id.chose_type_title);
        mRadioButtonHome.setOnClickListener(this);
        mRadioButtonBoth.setOnClickListener(this);

        // Texts go in before the status, after the views are found, so the helpers' null checks
        // pass.
        setTextStr();

        setStatus();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                mRadioGroup.check(id);
            }
        });
        // A touch outside the dialog cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
        // Dialog width is 82% of the screen, truncated: 1080 px gives 885 px, centred.
        int width = (int) (BaseConstant.sScreenW * 0.82);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    private void setTextStr() {
        // TYPE_CHOSE_ORDER uses reverse/random wording; every other type, here TYPE_CHOSE_RANGE,
        // uses recent/all.
        if (mViewType == PageType.TYPE_CHOSE_ORDER) {
            if (mRadioButtonHome != null) {
                mRadioButtonHome.setText(MultiLang.getString("postOrderReverse", R.string.postOrderReverse));
            }
            if (mRadioButtonBoth != null) {
                mRadioButtonBoth.setText(MultiLang.getString("postOrderRandom", R.string.postOrderRandom));
            }
            if (mTvChoseTitle != null) {
                mTvChoseTitle.setText(MultiLang.getString("albumShowOrder", R.string.albumShowOrder));
            }
        } else {
            if (mRadioButtonHome != null) {
                mRadioButtonHome.setText(MultiLang.getString("postRangeChoseRecent", R.string.postRangeChoseRecent));
            }
            if (mRadioButtonBoth != null) {
                mRadioButtonBoth.setText(MultiLang.getString("postRangeChoseAll", R.string.postRangeChoseAll));
            }
            if (mTvChoseTitle != null) {
                mTvChoseTitle.setText(MultiLang.getString("albumShowScope", R.string.albumShowScope));
            }
        }
    }

    private void setStatus() {
        // Only 1 selects the first button; 2, 0 or any other value select the second.
        if (mStatus == 1) {
            if (mRadioButtonHome != null) {
                mRadioButtonHome.setChecked(true);
            }

        } else {
            if (mRadioButtonBoth != null) {
                mRadioButtonBoth.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // radio_home reports status 1 and radio_both reports 2; the dialog closes either way, and
        // the button is checked and the listener called only when a listener is set.
        if (id == R.id.radio_home) {
            if (mChoseTypeListener != null) {
                mRadioButtonHome.setChecked(true);
                mChoseTypeListener.onChose(mViewType, 1);
            }
            dismiss();
        } else if (id == R.id.radio_both) {
            if (mChoseTypeListener != null) {
                mRadioButtonBoth.setChecked(true);
                mChoseTypeListener.onChose(mViewType, 2);
            }
            dismiss();
        }
    }

    /**
     * Called with the page type the dialog was showing and the chosen status, 1 or 2.
     */
    public interface onWallpaperChoseListener {
        void onChose(PageType type, int status);
    }

    public void setChoseTypeListener(onWallpaperChoseListener listener) {
        mChoseTypeListener = listener;
    }

    /**
     * Picks the wording the dialog shows and is passed back to the listener with the choice.
     */
    public enum PageType {
        TYPE_CHOSE_RANGE,
        TYPE_CHOSE_ORDER;
    }
}
