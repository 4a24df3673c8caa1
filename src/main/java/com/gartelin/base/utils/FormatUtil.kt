/*
 * Shortens counts into locale-aware strings and converts between dp and px. formatRank picks a
 * range by size, then picks a suffix from BaseConstant.sLanguageCode: 万/亿 for "zh", R/J for "ms",
 * and K/M for all other codes. BigDecimal.valueOf(n, scale) shifts the decimal point, and
 * ROUND_FLOOR truncates, so values never round up. Negative values, values of at least
 * 1,000,000,000 and null all fall through to placeString.
 */
package com.gartelin.base.utils

import android.content.Context
import com.gartelin.base.BaseConstant
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * 格式化数字显示，以及 dp/px 转换
 */
object FormatUtil {
    /**
     * 按当前语言把数字格式化为带单位的简写，超出范围或为空时返回 placeString
     */
    fun formatRank(inputRank: Int?, placeString: String = ""): String? {
        var rank = placeString
        if (inputRank != null) {
            // 0 to 999 are shown as they are, for example 42 becomes "42".
            if (inputRank in 0..<1000) {
                rank = inputRank.coerceAtLeast(0).toString()
            } else if (inputRank >= 1000 && inputRank < 10000) {
                // For 1000 to 9999 the value is split at the thousands, so 1005 becomes "1,"
                // followed by "005".
                var nf: NumberFormat = NumberFormat.getInstance()
                if (CommonUtil.isRtl()) {
                    nf = NumberFormat.getInstance(Locale.FRENCH)
                }
                // Pads the remainder to three digits so that 1005 does not become "1,5".
                nf.minimumIntegerDigits = 3
                rank = (inputRank / 1000).toString() + "," + nf.format(inputRank % 1000)
            } else if (inputRank >= 10000 && inputRank < 100000) {
                // 12345 becomes 1.2345, which floors to 1.2 and gives "1.2万"; 10000 becomes "1万"
                // after trailing zeros are stripped. Other codes use scale 3, so 12345 gives
                // "12.3K".
                if ("zh" == BaseConstant.sLanguageCode.lowercase()) { //中文万
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 4).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "万"
                } else if ("ms" == BaseConstant.sLanguageCode.lowercase()) {
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 3).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "R"
                } else {
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 3).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "K"
                }
            } else if (inputRank >= 100000 && inputRank < 1000000) {
                //中文展示#万，马来语展示#R，其余展示#K
                if ("zh" == BaseConstant.sLanguageCode.lowercase()) {
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 4).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "万"
                } else if ("ms" == BaseConstant.sLanguageCode.lowercase()) {
                    // With scale 0 and no stripping, 123456 becomes 123.456, which floors to
                    // "123R".
                    rank = BigDecimal.valueOf(inputRank.toLong(), 3).setScale(0, BigDecimal.ROUND_FLOOR)
                        .toString() + "R"
                } else {
                    rank = BigDecimal.valueOf(inputRank.toLong(), 3).setScale(0, BigDecimal.ROUND_FLOOR)
                        .toString() + "K"
                }
            } else if (inputRank >= 1000000 && inputRank < 10000000) {
                //中文展示#万，马来语展示#J，其余展示#M
                if ("zh" == BaseConstant.sLanguageCode.lowercase()) {
                    // 1234567 becomes 123.4567, which floors to "123万".
                    rank = BigDecimal.valueOf(inputRank.toLong(), 4).setScale(0, BigDecimal.ROUND_FLOOR)
                        .toString() + "万"
                } else if ("ms" == BaseConstant.sLanguageCode.lowercase()) {
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 6).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "J"
                } else {
                    // 1234567 becomes 1.2M. toPlainString keeps 20000000, which is stripped to
                    // 2E+1, readable as "20M".
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 6).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "M"
                }
            } else if (inputRank >= 10000000 && inputRank < 100000000) {
                //中文展示#万，马来语展示#J，其余展示#M
                if ("zh" == BaseConstant.sLanguageCode.lowercase()) {
                    rank = BigDecimal.valueOf(inputRank.toLong(), 4).setScale(0, BigDecimal.ROUND_FLOOR)
                        .toString() + "万"
                } else if ("ms" == BaseConstant.sLanguageCode.lowercase()) {
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 6).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "J"
                } else {
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 6).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "M"
                }
            } else if (inputRank >= 100000000 && inputRank < 1000000000) {
                //中文展示#亿，马来语展示#J，其余展示#M
                if ("zh" == BaseConstant.sLanguageCode.lowercase()) {
                    // 123456789 becomes 1.23456789, which floors to "1.2亿"; the other codes give
                    // "123M".
                    rank =
                        BigDecimal.valueOf(inputRank.toLong(), 8).setScale(1, BigDecimal.ROUND_FLOOR)
                            .stripTrailingZeros().toPlainString() + "亿"
                } else if ("ms" == BaseConstant.sLanguageCode.lowercase()) {
                    rank = BigDecimal.valueOf(inputRank.toLong(), 6).setScale(0, BigDecimal.ROUND_FLOOR)
                        .toString() + "J"
                } else {
                    rank = BigDecimal.valueOf(inputRank.toLong(), 6).setScale(0, BigDecimal.ROUND_FLOOR)
                        .toString() + "M"
                }
            }
        }
        return rank
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px(像素)
     */
    fun dip2px(context: Context, dpValue: Int): Int {
        // With a density of 2.75, 10 dp gives 27.5 + 0.5 = 28 px. The added 0.5 rounds positive
        // values to the nearest integer.
        val scale = context.getResources().getDisplayMetrics().density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位转成为 dp
     */
    fun px2dip(context: Context, pxValue: Int): Int {
        val scale = context.getResources().getDisplayMetrics().density
        // With a density of 2.75, 28 px gives 10.18 + 0.5, which becomes 10 dp.
        return (pxValue / scale + 0.5f).toInt()
    }
}
