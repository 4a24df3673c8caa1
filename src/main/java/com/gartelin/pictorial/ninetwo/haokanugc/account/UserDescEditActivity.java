/*
 * Edits a text description and returns it to the caller. The starting text comes from the "desc"
 * extra, with the cursor at its end. A positive "from_desc" extra selects the home-page title.
 * Otherwise the screen edits a signature: it wires an @-mention search layout to the edit field
 * and preloads that layout with the "person" list. The confirm button returns the trimmed text
 * with RESULT_OK, plus the mention list in signature mode.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.utils.StringUtil;
import com.gartelin.pictorial.ninetwo.views.searchperson.AtPersonSearchLayout;

import java.util.ArrayList;

public class UserDescEditActivity extends Base92Activity implements View.OnClickListener {
    private TextView mTxtTitle;
    private EditText mEtDesc;
    public static final String KEY_INTENT_FROM="from_desc";
    public static final String KEY_INTENT_ATPERSON="person";
    /**
     * Above 0 means home-page mode; 0 or below, including a missing extra, means signature mode
     * with mentions.
     */
    private int mFromSignDesc;
    public static final String KEY_INTENT_DESC = "desc";
    private AtPersonSearchLayout mAtPersonLayout;
    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userdescedit);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_confirm)).setText(MultiLang.getString("finish",R.string.finish));
        findViewById(R.id.back).setOnClickListener(this);
        mTxtTitle=findViewById(R.id.title);
        String desc = getIntent().getStringExtra(KEY_INTENT_DESC);

        mEtDesc = findViewById(R.id.et_desc);
        mEtDesc.setOnClickListener(this);
        mEtDesc.setText(desc);
        // A null or empty extra becomes "", so the length used for the cursor position is 0
        // instead of failing on null.
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        LogHelper.d("userEdecEdit", "onCreate:" + desc.length());
        mEtDesc.setSelection(desc.length());
        mEtDesc.requestFocus();
        mFromSignDesc = getIntent().getIntExtra(KEY_INTENT_FROM, 0);
        if (mFromSignDesc > 0) {
            mTxtTitle.setText(MultiLang.getString("homePage",R.string.homePage));
        } else {
            mTxtTitle.setText(MultiLang.getString("individualitySignature",R.string.individualitySignature));
            // The mention layout is only looked up in signature mode; confirm reads it under the
            // matching mFromSignDesc < 1 check, so home-page mode never touches it.
            mAtPersonLayout = findViewById(R.id.atpersonlayout);
            mAtPersonLayout.setEditTextView(mEtDesc, null);
            // Uses the same "person" key as KEY_INTENT_ATPERSON; received mentions are appended to
            // the layout's own list.
            ArrayList data = getIntent().getParcelableArrayListExtra("person");
            if (data != null && data.size() > 0) {
                mAtPersonLayout.getAtPersonList().addAll(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        if (v.getId()==R.id.back){onBackPressed();}
        else if (v.getId() == R.id.tv_confirm) {
            // The quick-click guard applies only to confirm, not to back.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            CommonUtil.hiddenInputSoftKeyword(v);
            Intent data = new Intent();
            // Surrounding whitespace is removed with String.trim first, e.g. "  hi  " becomes
            // "hi", and the result then goes through StringUtil.trimFirstAndLastChar with a
            // newline.
            data.putExtra(KEY_INTENT_DESC, StringUtil.trimFirstAndLastChar(mEtDesc.getText().toString().trim(), '\n'));
            if (mFromSignDesc < 1) {
                data.putParcelableArrayListExtra("person", mAtPersonLayout.getAtPersonList());
            }
            // The result is set before onBackPressed so it is attached when the activity finishes.
            setResult(Activity.RESULT_OK, data);
            onBackPressed();
        }

    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
