/*
 * Builds its own background as a GradientDrawable from XML attributes, taking fill, stroke and
 * text colors from either the selected or the default set. Corners use either one shared radius or
 * four separate ones. The attribute constructor reads every value into fields and builds the
 * background once through changeSelf. setShapeBgColor swaps the default fill and rebuilds it.
 */
package com.gartelin.pictorial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gartelin.pictorial.R;

public class CustomShapeTextView extends AppCompatTextView {
    private CustomShapeTextView mCustomShapeTextView;
    private int shapeBgSelectColor;
    private int shapeBgColor;
    private int shapeStrokeSelectColor;
    private int shapeStrokeDefaultColor;
    private int shapeStrokeWidth;

    private int shapeTextSelectColor;
    private int shapeTextDefaultColor;

    private float shapeBgCorner;
    private float shapeBgCornerTopL;
    private float shapeBgCornerTopR;
    private float shapeBgCornerBottomR;
    private float shapeBgCornerBottomL;

    public CustomShapeTextView(Context context) {
        // Created from code, no attributes are read and changeSelf is not called, so no background
        // exists until setShapeBgColor. All other fields are then 0, giving transparent text, a
        // zero-width stroke and square corners.
        super(context, null);
        mCustomShapeTextView = this;
    }

    public CustomShapeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCustomShapeTextView = this;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GarteLin_CustomShapeTextView);

        shapeBgSelectColor = ta.getColor(R.styleable.GarteLin_CustomShapeTextView_shapeBgSelectColor, Color.WHITE);
        shapeBgColor = ta.getColor(R.styleable.GarteLin_CustomShapeTextView_shapeBgColor, Color.WHITE);
        // Color.WHITE is -1 as an int, so a missing stroke color matches the -1 checks in
        // changeSelf and no stroke is drawn; an explicit white stroke is skipped the same way.
        shapeStrokeSelectColor = ta.getColor(R.styleable.GarteLin_CustomShapeTextView_shapeStrokeSelectColor, Color.WHITE);
        shapeStrokeDefaultColor = ta.getColor(R.styleable.GarteLin_CustomShapeTextView_shapeStrokeDefaultColor, Color.WHITE);
        shapeStrokeWidth = ta.getDimensionPixelSize(R.styleable.GarteLin_CustomShapeTextView_shapeStrokeWidth, -1);

        shapeTextSelectColor = ta.getColor(R.styleable.GarteLin_CustomShapeTextView_shapeTextSelectColor, Color.WHITE);
        shapeTextDefaultColor = ta.getColor(R.styleable.GarteLin_CustomShapeTextView_shapeTextDefaultColor, Color.WHITE);

        // -1 marks an absent shared radius; only then do the four per-corner radii, each
        // defaulting to 0, take effect.
        shapeBgCorner = ta.getDimensionPixelSize(R.styleable.GarteLin_CustomShapeTextView_shapeBgCorner, -1);
        shapeBgCornerTopL = ta.getDimensionPixelSize(R.styleable.GarteLin_CustomShapeTextView_shapeBgCornerTopL, 0);
        shapeBgCornerTopR = ta.getDimensionPixelSize(R.styleable.GarteLin_CustomShapeTextView_shapeBgCornerTopR, 0);
        shapeBgCornerBottomR = ta.getDimensionPixelSize(R.styleable.GarteLin_CustomShapeTextView_shapeBgCornerBottomR, 0);
        shapeBgCornerBottomL = ta.getDimensionPixelSize(R.styleable.GarteLin_CustomShapeTextView_shapeBgCornerBottomL, 0);

        ta.recycle();
        changeSelf();
    }

    private void changeSelf(){
        GradientDrawable gd = new GradientDrawable();//创建drawable

        // Selection is read only here, so the chosen colors stay until changeSelf runs again, even
        // if selection changes in between.
        if (mCustomShapeTextView.isSelected()) {//如果选中
            gd.setColor(shapeBgSelectColor);
            if (shapeStrokeSelectColor != -1)
                gd.setStroke(shapeStrokeWidth, shapeStrokeSelectColor);
            mCustomShapeTextView.setTextColor(shapeTextSelectColor);
        } else {
            gd.setColor(shapeBgColor);
            if (shapeStrokeDefaultColor != -1)
                gd.setStroke(shapeStrokeWidth, shapeStrokeDefaultColor);
            mCustomShapeTextView.setTextColor(shapeTextDefaultColor);
        }

        if (shapeBgCorner != -1) { // 表示所有方向都受到同一corner半径影响
            gd.setCornerRadius(shapeBgCorner);
        }else{
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left. With only TopL at 8 the array is {8,8,0,0,0,0,0,0}, and
            // only the top-left corner rounds.
            float[] corner = new float[]{
                    shapeBgCornerTopL, shapeBgCornerTopL,
                    shapeBgCornerTopR, shapeBgCornerTopR,
                    shapeBgCornerBottomR, shapeBgCornerBottomR,
                    shapeBgCornerBottomL, shapeBgCornerBottomL};
            gd.setCornerRadii(corner);
        }

        mCustomShapeTextView.setBackgroundDrawable(gd);
    }

    /**
     * Changes only the unselected fill, then rebuilds the whole background, which also re-reads
     * the current selection.
     */
    public void setShapeBgColor(int shapeBgColor){
        this.shapeBgColor = shapeBgColor;
        changeSelf();
    }
}
