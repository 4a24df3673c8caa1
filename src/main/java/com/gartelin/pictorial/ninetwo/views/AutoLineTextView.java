/*
 * Adds clickable spans for mentioned people to a description builder. Each person's name is
 * searched in the plain text, and every match gets its own AtPersonClickSpan. The constructors
 * only chain to AppCompatTextView with the default text view style.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;

import java.util.List;

/**
 * Multi-line profile description that places its own clickable @person spans.
 */
public class AutoLineTextView extends AppCompatTextView {

    public AutoLineTextView(Context context) {
        this(context, null);
    }

    public AutoLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Attaches an AtPersonClickSpan to every occurrence of each person's name in sp; the caller
     * sets sp as the text afterwards.
     */
    public void readyIndexOfAtPerson(SpannableStringBuilder sp, List<AtPersonKeyWordBean> ats) {
        if (sp == null || ats == null || ats.isEmpty()) {
            return;
        }
        // Searches a String copy of the text. Setting spans leaves the characters unchanged, so
        // the indexes found stay valid for sp.
        String content = sp.toString();
        for (AtPersonKeyWordBean bean : ats) {
            String keyword = bean.userName;
            int start = 0;
            // A null or empty name is skipped, since indexOf with an empty string would match at
            // every position.
            while (!TextUtils.isEmpty(keyword) && start < content.length()) {
                int index = content.indexOf(keyword, start);
                if (index == -1) {
                    break;
                }
                // The search resumes after the match, so matches never overlap. For example, the
                // name "aa" in "aaaa" gets spans at 0–2 and 2–4.
                start = index + keyword.length();
                sp.setSpan(new AtPersonClickSpan(getContext(), bean), index, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
