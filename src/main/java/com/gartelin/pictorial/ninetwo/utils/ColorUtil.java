/*
 * Derives a banner background colour and a button colour from a wallpaper image using the AndroidX
 * Palette library, and stores both on a DetailPageBean as "#" hex strings. The path-based
 * pickupColor decodes a downsampled bitmap on a shared thread pool and passes it to the
 * bitmap-based pickupColor, which samples the colours and writes them back to the bean. It returns
 * without work on a ColorOS ROM, or when the bean already has both colours. currentColor and
 * getColorWithAlpha work on individual ARGB channels, and getFitInSampleSize sizes the decode.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ColorUtil {

    /**
     * Created on the first path-based pickupColor call with ten threads, then reused by every
     * later call; the null check has no lock around it.
     */
    private static ExecutorService executorService;
    public static final String CARD_BGCOLOR = "#33000000";
    public static final String BTN_BGCOLOR = "#FF0E1A25";

    /*
    * 计算过渡的colorValue
    * */
    public static int currentColor(float fraction, int startValue, int endValue){
        int red1 = Color.red(startValue);
        int blue1 = Color.blue(startValue) ;
        int green1 = Color.green(startValue);
        int alpha1 = Color.alpha(startValue);

        int red2 = Color.red(endValue) ;
        int blue2 = Color.blue(endValue);
        int green2 = Color.green(endValue) ;
        int alpha2 = Color.alpha(endValue);

        int alpha = (int) (alpha1 + fraction * (alpha2 - alpha1));
        int red = (int) (red1 + fraction * (red2 - red1));
        int blue = (int) (blue1 + fraction * (blue2 - blue1));
        int green = (int) (green1 + fraction * (green2 - green1));

        // Color.argb takes red, green, blue in that order, so green is passed before blue here
        // even though blue was computed first.
        return Color.argb(alpha, red, green, blue);
    }

    public static void pickupColor(String path, DetailPageBean detailPageBean) {
        if(CommonUtil.isColorOsRom(BaseContext.getAppContext())) {
            return ;
        }

       // Both colours are recomputed if either one is missing; detailPageBean must be non-null
       // because its getters are called here.
       if(TextUtils.isEmpty(path) || (!TextUtils.isEmpty(detailPageBean.getBannerBackgroundColor()) && !TextUtils.isEmpty(detailPageBean.getMoreBtnColor()))) {
            return ;
       }

       if(executorService == null) {
           executorService = Executors.newFixedThreadPool(10);
       }

       try {
           executorService.submit(new Runnable() {
               @Override
               public void run() {
                   try {
                       // 先仅读取原始图片边界
                       BitmapFactory.Options options = new BitmapFactory.Options();
                       // This first pass fills only outWidth and outHeight without allocating
                       // pixels, and getFitInSampleSize needs those sizes.
                       options.inJustDecodeBounds = true;
                       BitmapFactory.decodeFile(path, options);
                       // 按屏幕宽高计算 sampleSize
                       options.inSampleSize = getFitInSampleSize(BaseConstant.sScreenW, BaseConstant.sScreenH, options);

                       // 读取原始图片
                       options.inJustDecodeBounds = false;
                       // Decodes at the computed sample size; a file that cannot be decoded yields
                       // null, which the bitmap-based pickupColor turns into the default colours.
                       Bitmap bitmap = BitmapFactory.decodeFile(path, options);

                       // Runs on a pool thread, so the bean's colour fields are written off the
                       // main thread.
                       pickupColor(bitmap, detailPageBean);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           });
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * Takes the card colour from the top tenth of the image and the button colour from the whole
     * image. A null or recycled bitmap stores the two constants instead, and the same bean is
     * returned either way.
     */
    public static DetailPageBean pickupColor(Bitmap bitmap, DetailPageBean detailPageBean){

        int moreBtnColor = 0;
        int cardBgColor = 0;
        if(bitmap != null && !bitmap.isRecycled()) {
            try {
                Palette.Builder builder = Palette.from(bitmap);
                // For example, a 1080x2400 bitmap is sampled only in the region 0,0 to 1080,240.
                builder.setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight()*0.1));
                Palette palette = builder.generate();

                // White serves as the "no colour found" default, so a top region whose dominant
                // colour really is white also falls back to CARD_BGCOLOR.
                cardBgColor = palette.getDominantColor(Color.WHITE);
                if(cardBgColor != Color.WHITE) {
                    // Scales the alpha to 70%; an opaque colour goes from 255 to round(178.5) =
                    // 179.
                    cardBgColor = getColorWithAlpha(cardBgColor, 0.7f);
                } else {
                    cardBgColor = Color.parseColor(CARD_BGCOLOR);
                }

                palette = Palette.from(bitmap).generate();
                // Uses the same white default as above: if no dark muted swatch exists, or the
                // swatch is white, the button gets BTN_BGCOLOR.
                moreBtnColor = palette.getDarkMutedColor(Color.WHITE);
                if(moreBtnColor == Color.WHITE) {
                    moreBtnColor = Color.parseColor(BTN_BGCOLOR);
                }

                String moreBtnColorStr = colorToString(moreBtnColor);
                String cardBgColorStr = colorToString(cardBgColor);
                LogHelper.d("pickupColorByBitmap ", "moreBtnColor " + moreBtnColorStr + " ,cardBgColor " + cardBgColorStr);
                // colorToString returns an empty string only when it throws, and in that case the
                // bean keeps its previous value.
                if(!TextUtils.isEmpty(cardBgColorStr)) {
                    detailPageBean.setBannerBackgroundColor(cardBgColorStr);
                }
                if(!TextUtils.isEmpty(moreBtnColorStr)) {
                    detailPageBean.setMoreBtnColor(moreBtnColorStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only this branch checks the bean for null; in the try branch a null bean makes the
            // setter throw, and the catch absorbs it.
            if(detailPageBean != null) {
                detailPageBean.setBannerBackgroundColor(CARD_BGCOLOR);
                detailPageBean.setMoreBtnColor(BTN_BGCOLOR);
            }
        }

        return detailPageBean;
    }

    // 颜色值转为 #AARRGGBB 形式的字符串
    public static String colorToString(int color) {
        try {
            StringBuilder colorSb = new StringBuilder("#");
            colorSb.append(Integer.toHexString(Color.alpha(color)));
            String hexR = Integer.toHexString(Color.red(color));
            colorSb.append(hexR.length() == 1 ? "0" + hexR : hexR);
            String hexG = Integer.toHexString(Color.green(color));
            colorSb.append(hexG.length() == 1 ? "0" + hexG : hexG);
            String hexB = Integer.toHexString(Color.blue(color));
            colorSb.append(hexB.length() == 1 ? "0" + hexB : hexB);
            return colorSb.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Keeps the RGB channels and multiplies only the alpha, rounding to the nearest value; e.g.
     * alpha 51 with ratio 0.7 gives round(35.7) = 36.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        int newColor = 0;
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    /**
     * 根据最大宽高计算 inSampleSize，取宽、高缩放比中较小的一个
     *
     * @param maxWidth
     * @param maxHeight
     * @param options
     * @return inSampleSize，不需要缩放时为 1
     */
    public static int getFitInSampleSize(int maxWidth, int maxHeight, BitmapFactory.Options options){
        // Stays 1 when either limit is 0 or the image already fits. Otherwise it takes the smaller
        // of the rounded width and height ratios; e.g. 4000x3000 against 1080x2400 gives
        // min(round(3.70), round(1.25)) = 1. A result of 0 is possible, and BitmapFactory treats
        // any value at or below 1 as 1.
        int sampleSize = 1;
        if(maxHeight != 0 && maxWidth != 0){
            int rawWidth = options.outWidth; // 图片原始宽度
            int rawHeight = options.outHeight; // 图片原始高度

            if(rawWidth > maxWidth || rawHeight > maxHeight){
                int ratioWidth = Math.round((float)rawWidth / maxWidth);
                int ratioHeight = Math.round((float)rawHeight / maxHeight);
                sampleSize = Math.min(ratioWidth, ratioHeight);
            }
        }
        return sampleSize;
    }
}
