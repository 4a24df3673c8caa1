/*
 * Builds styled description text for TextViews. An optional leading name becomes a bold clickable
 * span that opens a profile, long texts can be cut and given a grey more/fold label, and each
 * @-mentioned user name gets a clickable span before the text is set on the view. Both setDesc
 * variants build a SpannableStringBuilder and pass it to checkClickAt, which attaches the mention
 * spans and always does the final setText. setTextSpan is a separate helper that applies one style
 * to every match of a keyword.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.BidiFormatter;

import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.views.AutoLineTextView;

import java.util.ArrayList;
import java.util.List;

public class TextSpanUtil {
    /**
     * Number of description characters kept when the text is folded, and the base of the fold
     * threshold.
     */
    public static final int sMaxChars = 50;

    /**
     * Set the description information
     */
    public static void setDesc(Context context, TextView textView, String largeCategoryName, String largeCategoryId, String desc,
                               List<AtPersonKeyWordBean> ats) {
        // An empty or null description clears the view, and no spans are built.
        if (TextUtils.isEmpty(desc)) {
            textView.setText("");
            return;
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(desc);
        // The name span covers the first largeCategoryName.length() characters, so desc must start
        // with that name and be at least as long as it.
        if (!TextUtils.isEmpty(largeCategoryName)) {
            UserNameClickSpan blackBoldSpan = new UserNameClickSpan(context, largeCategoryId);
            sp.setSpan(blackBoldSpan, 0, largeCategoryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Mention spans and the final setText both happen in checkClickAt.
        checkClickAt(context, textView, sp, ats);
    }

    /**
     * Set the description information, folded or unfolded when it is too long
     *
     * Returns the clickable @ spans of type 1
     */
    public static ArrayList<AtPersonClickSpan> setDesc(Context context, TextView textView, String largeCategoryName, String largeCategoryId, String desc,
                                                       List<AtPersonKeyWordBean> ats, boolean isFoldState) {
        ArrayList<AtPersonClickSpan> atPersonClickSpans = null;
        if (TextUtils.isEmpty(desc)) {
            textView.setText("");
            return null;
        }

        // The fold threshold adds the length of largeCategoryName. Example: a name of 6
        // characters gives 56.
        int ellipsize = sMaxChars + (TextUtils.isEmpty(largeCategoryName) ? 0 : largeCategoryName.length());

        SpannableStringBuilder sp;
        // A text within the threshold is shown whole, with no fold label.
        if (desc.length() <= ellipsize) {
            sp = new SpannableStringBuilder(desc);
            if (!TextUtils.isEmpty(largeCategoryName)) {
                UserNameClickSpan blackBoldSpan = new UserNameClickSpan(context, largeCategoryId);
                sp.setSpan(blackBoldSpan, 0, largeCategoryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            atPersonClickSpans = checkClickAt(context, textView, sp, ats);
            return atPersonClickSpans;
        }

        String state;
        String desc1;
        // Folding keeps only the first sMaxChars characters, not ellipsize. With a 6-character
        // name and an 80-character desc, 80 > 56, so folded shows desc[0..50) plus the "more"
        // label, while unfolded shows all 80 characters plus the "fold" label.
        if (isFoldState) {
            state = MultiLang.getString("descMore", R.string.descMore);
            desc1 = desc.substring(0, sMaxChars) + state;
        } else {
            state = MultiLang.getString("descFold", R.string.descFold);
            desc1 = desc + state;
        }

        sp = new SpannableStringBuilder(desc1);

        if (!TextUtils.isEmpty(largeCategoryName)) {
            UserNameClickSpan blackBoldSpan = new UserNameClickSpan(context, largeCategoryId);
            sp.setSpan(blackBoldSpan, 0, largeCategoryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // lastIndexOf finds the appended label even when the description itself contains the same
        // words.
        int start = desc1.lastIndexOf(state);
        // The label is painted grey, 0xFF999999.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(0xFF999999);
        sp.setSpan(blackSpan, start, start + state.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        atPersonClickSpans = checkClickAt(context, textView, sp, ats);
        return atPersonClickSpans;
    }

    private static ArrayList<AtPersonClickSpan> checkClickAt(Context context, TextView textView, SpannableStringBuilder sp, List<AtPersonKeyWordBean> ats) {
        ArrayList<AtPersonClickSpan> atPersonClickSpans = new ArrayList<>();
        // An AutoLineTextView places the mention spans itself, so on this path the returned list
        // stays empty.
        if (textView instanceof AutoLineTextView) {
            ((AutoLineTextView) textView).readyIndexOfAtPerson(sp, ats);
        } else if (ats != null && ats.size() > 0) {
            // Matching runs on a plain string snapshot; adding spans does not change the text, so
            // indexes found here stay valid in sp.
            String content = sp.toString();
            textView.getSolidColor();
            for (int k = 0; k < ats.size(); k++) {
                AtPersonKeyWordBean atPersonKeyWordBean = ats.get(k);
                String keyword = atPersonKeyWordBean.userName;
                int start = 0;
                // Each match moves start past itself, so matches never overlap and every
                // occurrence of a name gets its own new span; an empty name is skipped.
                while (!TextUtils.isEmpty(keyword) && start < sp.length()) {
                    int index = content.indexOf(keyword, start);
                    if (index == -1) {
                        break;
                    }
                    start = index + keyword.length();
                    AtPersonClickSpan span = new AtPersonClickSpan(context, atPersonKeyWordBean);
                    // Every match is made clickable, but only type 1 spans go into the returned
                    // list.
                    if (atPersonKeyWordBean.type == 1) {
                        atPersonClickSpans.add(span);
                    }
                    sp.setSpan(span, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // In right-to-left languages the text is wrapped by BidiFormatter before being shown.
        if (MultiLang.isRTL()) {
            textView.setText(BidiFormatter.getInstance().unicodeWrap(sp));
        } else {
            textView.setText(sp);
        }
        return atPersonClickSpans;
    }

    public static SpannableStringBuilder setTextSpan(String content, SpannableStringBuilder sb, String keyword, CharacterStyle span) {
        // A null content returns a fresh empty builder and ignores sb.
        if (content == null) {
            return new SpannableStringBuilder("");
        }
        // sb must hold the same text as content, since match indexes are taken from content.
        if (sb == null) {
            sb = new SpannableStringBuilder(content);
        }
        int start = 0;
        while (!TextUtils.isEmpty(keyword) && start < content.length()) {
            int index = content.indexOf(keyword, start);

            if (index == -1) {
                break;
            }
            start = index + keyword.length();

            // The first match takes the span itself (a wrapped ClickableSpan takes no taps); later
            // matches get wrap copies, as attaching one span object again would move it.
            sb.setSpan(index == content.indexOf(keyword) ? span : CharacterStyle.wrap(span), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }


    /**
     * Clickable span for the leading name; a tap opens PersonalCenterActivity for the stored id,
     * and a null id makes the tap do nothing.
     */
    static class UserNameClickSpan extends ClickableSpan {
        private Context mContext;
        private String mUserId;

        public UserNameClickSpan(Context context, String userId) {
            mContext = context;
            mUserId = userId;
        }

        @Override
        public void onClick(@NonNull View v) {
            if (mUserId != null) {
                PersonalCenterActivity.start(mContext, mUserId);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the name in dark grey 0xFF333333 at 14sp, bold (style 1), without the usual
            // link underline.
            ds.setColor(0xFF333333);
            ds.setTextSize(DisplayUtil.sp2px(mContext, 14.0F));
            ds.setUnderlineText(false); /* No underline */
            ds.setTypeface(Typeface.defaultFromStyle(1));
        }
    }

    /**
     * Counts characters that take three bytes in the default UTF-8 encoding, since each adds two
     * extra bytes; "ab中" is 5 bytes, so (5 - 3) / 2 = 1.
     */
    private int getChineseNums(String text) {
        int length = text.getBytes().length;
        return (length - text.length()) / 2;
    }

    /**
     * Character count minus that three-byte count; "ab中" gives 3 - 1 = 2.
     */
    private int getNoChineseNums(String text) {
        int length = text.getBytes().length;
        return text.length() - (length - text.length()) / 2;
    }

    /**
     * Weights a three-byte character as 1 and a one-byte character as a half; "ab中" gives (5 + 3)
     * / 4 = 2, and "abc" gives (3 + 3) / 4 = 1.
     */
    private int getTotalNums(String text) {
        int length = text.getBytes().length;
        return (length + text.length()) / 4;
    }
}
