/*
 * Clickable text span for one AtPersonKeyWordBean: a click opens TagActivity when the keyword type
 * is 1 and the personal center page otherwise, and the drawn style depends on an optional color
 * and a from type.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;

public class AtPersonClickSpan extends ClickableSpan {

    private int mColor;
    private Context mContext;
    private AtPersonKeyWordBean mKeyWord;

    private int mFromType;

    public AtPersonClickSpan(Context context, AtPersonKeyWordBean keyWord) {
        this.mContext = context;
        this.mKeyWord = keyWord;
    }

    public void setClickSpanColor(int color) {
        this.mColor = color;
    }

    public int getFromType() {
        return mFromType;
    }

    public void setFromType(int mFromType) {
        this.mFromType = mFromType;
    }

    @Override
    public void onClick(View view) {
        if (mKeyWord.type == 1) {
            Intent intent = new Intent();
            intent.setClass(mContext, TagActivity.class);
            // For tags, the bean's userId and userName serve as the tag id and tag name.
            intent.putExtra(TagActivity.KEY_INTENT_TAG_ID, mKeyWord.userId);
            intent.putExtra(TagActivity.KEY_INTENT_TAG_NAME, mKeyWord.userName);
            mContext.startActivity(intent);
        } else {
            PersonalCenterActivity.start(mContext, mKeyWord.userId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A color of 0 counts as unset and falls back to the default link color.
        if (mColor != 0) {
            ds.setColor(mColor);
        } else {
            ds.setColor(mContext.getResources().getColor(R.color.color_at_person));  //链接颜色
        }
        // From type 1 overrides either color with blue and a bold typeface.
        if (mFromType == 1) {
            ds.setColor(mContext.getResources().getColor(R.color.color_story_blue));
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Underline and fake bold are always off; a bold typeface set above still applies.
        ds.setUnderlineText(false);
        ds.setFakeBoldText(false);
    }

}
