/*
 * Caps the height of a vertical layout while it is unfolded. setFoldStatus stores the new state
 * and requests a layout only when the state changes. onMeasure then replaces the parent's height
 * constraint with an at-most limit of half the display height and measures the children as a
 * normal LinearLayout.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical holder of a work's text (wallpaper or story description). Folded it wraps its content;
 * expanded it may grow, but never past half of the screen height.
 */
public class ContentOfWallpaperAndStoryView extends LinearLayout {

    private boolean mFolded = true;

    public ContentOfWallpaperAndStoryView(Context context) {
        this(context, null);
    }

    public ContentOfWallpaperAndStoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentOfWallpaperAndStoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setFoldStatus(boolean folded) {
        if (mFolded != folded) {
            mFolded = folded;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mFolded) {
            int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED spec, as given inside a scrolling parent, is replaced, and so is any
            // larger limit. On a 2000 px tall display the content may take at most 1000 px. A
            // parent spec that is already smaller is kept with its own mode.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
