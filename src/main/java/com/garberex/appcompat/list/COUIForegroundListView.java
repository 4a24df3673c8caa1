package com.garberex.appcompat.list;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ListView;

/**
 * A ListView whose rows and background are clipped to a rounded outline; the same outline casts
 * the view's shadow.
 */
public class COUIForegroundListView extends ListView {

    private int mRadius;

    public COUIForegroundListView(Context context) {
        super(context);
    }

    public COUIForegroundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
        invalidateOutline();
    }
}
