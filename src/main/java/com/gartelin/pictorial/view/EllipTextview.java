package com.gartelin.pictorial.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that cuts the end of its last line with an ellipsis when the text has more lines than
 * allowed.
 */
public class EllipTextview extends AppCompatTextView {

    public EllipTextview(Context context) {
        this(context, null);
    }

    public EllipTextview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
