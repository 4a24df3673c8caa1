/*
 * Shows a four-digit code, typed into an EditText, as separate cells. Every text change runs
 * showText, which fills the cells and activates the next one to type into, then passes the full
 * text to the registered OnTextChangeWatcher. Tapping anywhere on the view focuses the input.
 */
package com.gartelin.pictorial.ninetwo.views.loginviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gartelin.pictorial.R;

/**
 * Four-digit code input: the EditText takes the digits, each shows in its own cell, and the
 * watcher gets the whole text on every change.
 */
public class MobileVerifyCodeView extends RelativeLayout {

    private static final int CODE_LENGTH = 4;

    public interface OnTextChangeWatcher {
        void onTextChanged(String text);
    }

    private final EditText mEtInput;
    private final MobileVerifyCodeItemView[] mItems = new MobileVerifyCodeItemView[CODE_LENGTH];
    private OnTextChangeWatcher mTextWatcher;

    public MobileVerifyCodeView(Context context) {
        this(context, null);
    }

    public MobileVerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_mobile_verify, this, true);
        mEtInput = findViewById(R.id.et_input);
        mItems[0] = findViewById(R.id.item_view1);
        mItems[1] = findViewById(R.id.item_view2);
        mItems[2] = findViewById(R.id.item_view3);
        mItems[3] = findViewById(R.id.item_view4);
        mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at CODE_LENGTH characters, so showText never sees more than
        // four.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cells are updated before the watcher runs, so the display already matches
                // the text the watcher receives.
                showText(s.toString());
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(s.toString());
                }
            }
        });
        setOnClickListener(v -> mEtInput.requestFocus());
        // afterTextChanged does not run for the empty starting text, so this call blanks all cells
        // and activates the first.
        showText("");
    }

    public void setTextWatcher(OnTextChangeWatcher watcher) {
        mTextWatcher = watcher;
    }

    private void showText(String text) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            mItems[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
            // The active cell is the one after the last digit typed. "12" fills cells 0 and 1 and
            // activates cell 2, while "1234" leaves every cell inactive because the code is
            // complete.
            mItems[i].setActive(i == Math.min(text.length(), CODE_LENGTH - 1) && text.length() < CODE_LENGTH);
        }
    }
}
