/*
 * Font-size and bold-weight helpers for text views and paints. getSuitableFontSize undoes the
 * system font scale on a pixel size, then reapplies a scale limited by a level from G1 to G5.
 * getSuitableFontScale returns that limited scale on its own. adaptFontSize feeds a TextView's
 * current pixel size and the configuration's fontScale through getSuitableFontSize. The two
 * adaptBoldAndMediumFont overloads pick fake bold or a medium typeface by the OS version code.
 */
package com.garberex.appcompat.textutil;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import com.garberex.appcompat.version.COUIVersionUtil;

public class COUIChangeTextUtil {
    public static final float H5 = 1.6f;
    public static final float H4 = 1.35f;
    public static final float H3 = 1.15f;
    public static final float H1 = 0.9f;
    public static final float H2 = 1.0f;
    /**
     * Indexed by level minus one, so G4 maps to H4 (1.35) and G5 to H5 (1.6); its length is also
     * the highest level accepted.
     */
    public static final float[] SCALE_LEVEL = new float[]{H1, H2, H3, H4, H5};
    /**
     * 改变组件大小等级时，G代表档位数字，比如G3：这个组件大部分值会跟随G3的变化做适应性改变
     */
    public static final int G1 = 1;
    public static final int G2 = 2;
    public static final int G3 = 3;
    public static final int G4 = 4;
    public static final int G5 = 5;
    /** * 中粗体字体 */
    public static final String MEDIUM_FONT = "sans-serif-medium";
    private static final String TAG = "COUIChangeTextUtil";

    /** * 获取算法适配后的字体大小 */
    public static float getSuitableFontSize(float textSize, float fontScale, int changeSizeLevel) {
        // G1 and anything lower leave the size untouched.
        if (changeSizeLevel < G2) {
            return textSize;
        }
        if (changeSizeLevel > SCALE_LEVEL.length) {
            changeSizeLevel = SCALE_LEVEL.length;
        }
        //计算一个原始字体大小（未受系统字体大小影响）
        float curTextSize = Math.round(textSize / fontScale);
        float targetSize;
        // G2 and G3 snap to fixed steps; from G4 up, the system scale is used but capped. At 32px
        // and 1.6: G3 gives 20*1.35=27, G4 caps at 27, and G5 gives 20*1.6=32.
        switch (changeSizeLevel) {
            case G2:
                if (fontScale < H3) {
                    targetSize = curTextSize * H2;
                } else {
                    targetSize = curTextSize * H3;
                }
                break;
            case G3:
                if (fontScale < H3) {
                    targetSize = curTextSize * H2;
                } else if (fontScale < H5) {
                    targetSize = curTextSize * H3;
                } else {
                    targetSize = curTextSize * H4;
                }
                break;
            default:
                float level = SCALE_LEVEL[changeSizeLevel - 1];
                if (fontScale > level) {
                    targetSize = curTextSize * level;
                } else {
                    targetSize = curTextSize * fontScale;
                }
                break;
        }
        return targetSize;
    }

    /** * 获取G3的字体大小 */
    public static float getG3FontSize(float textSize, float fontScale) {
        float curTextSize = Math.round(textSize / fontScale);
        float textSizeG3;
        // Scales up to 1.0 return the input size without rounding. Between 1.0 and 1.6 the base is
        // multiplied by 1.15, e.g. 22px at 1.1 gives 20*1.15=23, and from 1.6 up by 1.35.
        if (fontScale <= H2) {
            textSizeG3 = textSize;
        } else if (fontScale < H5) {
            textSizeG3 = curTextSize * H3;
        } else {
            textSizeG3 = curTextSize * H4;
        }
        return textSizeG3;
    }

    /** * 获取算法适配后的系统字体 * @param fontScale 系统字体 * @param changeSizeLevel 控制字体变化档位 * @return 适配后的系统字体 */
    private static float getSuitableFontScale(float fontScale, int changeSizeLevel) {
        if (changeSizeLevel < G2) {
            return fontScale;
        }
        if (changeSizeLevel > SCALE_LEVEL.length) {
            changeSizeLevel = SCALE_LEVEL.length;
        }
        float targetSize;
        // Uses the same thresholds as getSuitableFontSize but returns the chosen scale. G2 at 1.3
        // gives 1.15, and G4 at 1.2 keeps 1.2.
        switch (changeSizeLevel) {
            case G2:
                if (fontScale < H3) {
                    targetSize = H2;
                } else {
                    targetSize = H3;
                }
                break;
            case G3:
                if (fontScale < H3) {
                    targetSize = H2;
                } else if (fontScale < H5) {
                    targetSize = H3;
                } else {
                    targetSize = H4;
                }
                break;
            default:
                float maxFontScale = SCALE_LEVEL[changeSizeLevel - 1];
                if (fontScale > maxFontScale) {
                    targetSize = maxFontScale;
                } else {
                    targetSize = fontScale;
                }
                break;
        }
        return targetSize;
    }

    /** * 适配加粗体 * @param textView 目标控件 */
    public static void adaptBoldAndMediumFont(TextView textView, boolean isBold) {
        if (textView != null) {
            // Below version 12 only the paint's fake-bold flag changes and the typeface stays as
            // it is. From 12 on, the typeface is replaced either way, so a false flag sets
            // Typeface.DEFAULT.
            if (COUIVersionUtil.getOSVersionCode() < 12) {
                //OS版本号12之前使用fakebold
                TextPaint textPaint = textView.getPaint();
                textPaint.setFakeBoldText(isBold);
            } else {
                //之后使用中粗体字体
                textView.setTypeface(isBold ? Typeface.create(MEDIUM_FONT,
                        Typeface.NORMAL) : Typeface.DEFAULT);
            }
        }
    }

    /**
     * 适配加粗体
     *
     * @param textPaint paint
     */
    public static void adaptBoldAndMediumFont(Paint textPaint, boolean isBold) {
        if (textPaint != null) {
            if (COUIVersionUtil.getOSVersionCode() < 12) {
                // OS版本号12之前使用fakebold
                textPaint.setFakeBoldText(isBold);
            } else {
                // 之后使用中粗体字体
                textPaint.setTypeface(isBold ? Typeface.create(MEDIUM_FONT,
                        Typeface.NORMAL) : Typeface.DEFAULT);
            }
        }
    }

    /** 适配字号 */
    public static void adaptFontSize(TextView textView, int changeSizeLevel) {
        // getTextSize already includes the font scale, so the result is set in raw pixels to avoid
        // scaling it a second time. textView must not be null here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSuitableFontSize(textView.getTextSize(),
                textView.getResources().getConfiguration().fontScale, changeSizeLevel));
    }
}
