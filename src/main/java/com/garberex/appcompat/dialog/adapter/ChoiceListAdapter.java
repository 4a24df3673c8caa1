/*
 * Supplies the rows of a dialog's choice list from parallel arrays, indexed by position: items,
 * optional summaries and optional initial check states. getView inflates or reuses a row, fills
 * text1 and summary, and for multi-choice rows swaps the check mark for the theme's
 * multiple-choice indicator. Ids equal positions, so they stay stable while the arrays are
 * unchanged.
 */
package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * The rows of a single- or multi-choice dialog list. Each row is inflated from the given layout,
 * whose text1 shows the item (and summary, if the layout has one, the item's summary); a Checkable
 * row starts checked as the checked array says. In a choice-mode ListView the list keeps the
 * checked state from then on.
 */
public class ChoiceListAdapter extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutResId;
    private final CharSequence[] mItems;
    private final CharSequence[] mSummaries;
    /**
     * Initial check states only; rows past the end of this array are not touched by setChecked.
     */
    private final boolean[] mCheckboxStates;
    private final boolean mIsMultiChoice;

    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items,
                             CharSequence[] summaries, boolean[] checkboxStates, boolean isMultiChoice) {
        mContext = context;
        mLayoutResId = layoutResId;
        mItems = items;
        mSummaries = summaries;
        mCheckboxStates = checkboxStates;
        mIsMultiChoice = isMultiChoice;
    }

    @Override
    public int getCount() {
        // A null items array gives an empty list; getItem and getView still index mItems directly.
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            // The indicator is set only on inflation; a recycled convertView keeps the drawable it
            // got then.
            if (mIsMultiChoice && view instanceof CheckedTextView) {
                TypedArray a = mContext.obtainStyledAttributes(
                        new int[]{android.R.attr.listChoiceIndicatorMultiple});
                ((CheckedTextView) view).setCheckMarkDrawable(a.getDrawable(0));
                a.recycle();
            }
        }
        TextView title = view.findViewById(android.R.id.text1);
        if (title != null) {
            title.setText(mItems[position]);
        }
        TextView summary = view.findViewById(android.R.id.summary);
        if (summary != null) {
            // A missing summaries array or a position beyond it counts as no summary, and an empty
            // or null summary hides the view, e.g. with two summaries the third row's summary is
            // hidden.
            CharSequence text = mSummaries != null && position < mSummaries.length ? mSummaries[position] : null;
            summary.setText(text);
            summary.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        if (view instanceof Checkable && mCheckboxStates != null && position < mCheckboxStates.length) {
            ((Checkable) view).setChecked(mCheckboxStates[position]);
        }
        return view;
    }
}
