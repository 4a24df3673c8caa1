/*
 * Shows one dot per page and follows a RecyclerView. After attachToRecyclerView, every scroll
 * finds the child whose horizontal center is closest to the list's center, and that child's
 * adapter position becomes the highlighted dot. The dot count comes only from setVisibleDotCount.
 * Measuring and drawing reserve a selected-size slot for every dot, so highlighting a different
 * dot never shifts the row.
 */
package com.gartelin.pictorial.strategyb.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of dots under a paging RecyclerView: one dot per page (setVisibleDotCount), the page in
 * the middle of the list drawn darker and larger.
 */
public class ScrollingPagerIndicator extends View {
    private static final int COLOR_DOT = 0x66000000;
    private static final int COLOR_SELECTED = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes are in pixels: 6dp, 8dp and 8dp multiplied by screen density.
     */
    private final float dotSize;
    private final float selectedDotSize;
    private final float spacing;
    private int dotCount;
    /**
     * Adapter position compared directly with the dot index; if it is not below dotCount, no dot
     * is highlighted.
     */
    private int selected;
    private RecyclerView recyclerView;

    public ScrollingPagerIndicator(@NonNull Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        selectedDotSize = 8 * density;
        spacing = 8 * density;
    }

    public void attachToRecyclerView(@NonNull RecyclerView rv) {
        recyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateSelected();
            }
        });
        // Sets the first selection; before the list has any children, best stays NO_POSITION and
        // selected is left as it is.
        updateSelected();
    }

    public void setVisibleDotCount(int count) {
        dotCount = Math.max(0, count);
        // Keeps the selection in range when the count shrinks; for example, selected 5 with count
        // 3 becomes 2, and count 0 gives 0.
        if (selected >= dotCount) {
            selected = Math.max(0, dotCount - 1);
        }
        requestLayout();
        invalidate();
    }

    /** The page whose card is nearest the middle of the list. */
    private void updateSelected() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        float center = recyclerView.getWidth() / 2f;
        int best = RecyclerView.NO_POSITION;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child == null) {
                continue;
            }
            // With a list 1000px wide the center is 500; a child spanning 300 to 700 has distance
            // 0 and wins.
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = lm.getPosition(child);
            }
        }
        // Redraws only when the nearest page really changes, so steady scrolling inside one card
        // causes no redraw.
        if (best != RecyclerView.NO_POSITION && best != selected) {
            selected = best;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For five dots at density 2: 5*16 + 4*16 = 144px, plus padding.
        int width = (int) (dotCount * selectedDotSize + Math.max(0, dotCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) selectedDotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotCount <= 0) {
            return;
        }
        float total = dotCount * selectedDotSize + (dotCount - 1) * spacing;
        // Centers the whole row in the view and starts at the middle of the first slot.
        float x = (getWidth() - total) / 2f + selectedDotSize / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < dotCount; i++) {
            boolean isSelected = i == selected;
            paint.setColor(isSelected ? COLOR_SELECTED : COLOR_DOT);
            canvas.drawCircle(x, y, (isSelected ? selectedDotSize : dotSize) / 2f, paint);
            // Every step is one full slot plus spacing, whatever size the dot just drawn had.
            x += selectedDotSize + spacing;
        }
    }
}
