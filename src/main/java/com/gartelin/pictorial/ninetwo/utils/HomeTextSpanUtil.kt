/*
 * Builds the styled text for a post description or a story description and places it into a
 * TextView. Both entry points append or colour a fold suffix and then hand off to checkClickAt.
 * checkClickAt marks every occurrence of each mentioned user name with an AtPersonClickSpan, sets
 * the text (Bidi-wrapped under RTL), and returns the spans whose bean type is 1. Empty input
 * clears the view and returns null; otherwise a list is returned, which may be empty.
 */
package com.gartelin.pictorial.ninetwo.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.BidiFormatter
import com.gartelin.base.utils.DisplayUtil
import com.gartelin.multilang.MultiLang
import com.gartelin.pictorial.R
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity

object HomeTextSpanUtil{
    // 设置内容描述文本
	fun setDesc(context: Context, textView: TextView, userName: String, userId: String, str: String, contentExtra: List<AtPersonKeyWordBean>?, isExpand: Boolean) : ArrayList<AtPersonClickSpan>? {
		if (TextUtils.isEmpty(str)) {
			textView.text = ""
			return null
		}

		val suffixStr : String
        var desc1 = str
		// When expanded, the single-space suffix is not appended. lastIndexOf then colours the
		// last space already in str, if there is one. When collapsed, for example "abc" plus " "
		// and the fold text, the appended suffix is last, so it is the one coloured.
		if (isExpand) {
		    suffixStr = " "
		} else {
            suffixStr = " " + MultiLang.getString("descFold", R.string.descFold)
            desc1 += suffixStr
		}
		val stringBuilder = SpannableStringBuilder(desc1)

		if (!TextUtils.isEmpty(userName)) {
			// The span covers the first userName.length characters. This assumes str begins with
			// the user name, and userName must be no longer than desc1.
			stringBuilder.setSpan(UserNameClickSpan(context, userId), 0, userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		}

		if (!TextUtils.isEmpty(suffixStr)) {
			val lastIndex = desc1.lastIndexOf(suffixStr)
			if (lastIndex >= 0) {
				stringBuilder.setSpan(ForegroundColorSpan(-0x666667), lastIndex, lastIndex + suffixStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
			}
		}

		return checkClickAt(context, textView, 0, stringBuilder, contentExtra)
	}

    // 设置故事描述文本
	fun setStoryDesc(context: Context, textView: TextView, str: String, contentExtra: List<AtPersonKeyWordBean>?, isExpand: Boolean) : ArrayList<AtPersonClickSpan>? {
		if (TextUtils.isEmpty(str)) {
			textView.text = ""
			return null
		}
		val suffixStr : String
		val desc1 : String
		// The suffix is appended in both branches. Its range is always the tail: for "hi" plus "
		// ", that is index 2 to 3.
		if (isExpand) {
            suffixStr = " "
            desc1 = str + suffixStr
		} else {
            suffixStr = MultiLang.getString("descFold", R.string.descFold)
            desc1 = str + suffixStr
		}
		val stringBuilder = SpannableStringBuilder(desc1)

        if (!TextUtils.isEmpty(suffixStr)) {
				stringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.bai_60)), desc1.length-suffixStr.length, desc1.length+0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

		return checkClickAt(context, textView, 1, stringBuilder, contentExtra)
	}

	/**
	 * The search uses contentString, a snapshot of the text taken once. This is valid because only
	 * spans are added and the characters never change.
	 */
	private fun checkClickAt(context: Context, textView: TextView, fromType: Int, stringBuilder: SpannableStringBuilder, contentExtra: List<AtPersonKeyWordBean>?) : ArrayList<AtPersonClickSpan> {
		val atPersonClickList = ArrayList<AtPersonClickSpan>()
		contentExtra?.let {
			if (it.isEmpty()) {
				return@let
			}
			val contentString = stringBuilder.toString()
			val selectColor = textView.solidColor
			var atPersonClickSpan: AtPersonClickSpan
			val contentExtraSize = it.size
			for (i in 0 until contentExtraSize) {
				val atPersonKeyWordBean = it[i]
				val atKeyWord = atPersonKeyWordBean.userName
				var start = 0
				// Empty names are skipped. After each match, the search resumes after that match,
				// so every non-overlapping occurrence gets its own span. For example, "@a hi @a"
				// gives spans at 0 and 6.
				while (!TextUtils.isEmpty(atKeyWord) && start < stringBuilder.length) {
					val index = contentString.indexOf(atKeyWord, start)
					if (index == -1) {
						break
					}

					atPersonClickSpan = AtPersonClickSpan(context, atPersonKeyWordBean)
					if (fromType == 1) { // 来自故事
						atPersonClickSpan.fromType = fromType
					}

					// Every match gets a span in the text, but only beans with type 1 are reported
					// to the caller.
					if (atPersonKeyWordBean.type == 1){ // 仅 type 为 1 的加入返回列表
						atPersonClickList.add(atPersonClickSpan)
					}
					stringBuilder.setSpan(atPersonClickSpan, index, index + atKeyWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
					start = index + atKeyWord.length

				}
			}
		}

		// RTL 下用 BidiFormatter 包装文本
		if (MultiLang.isRTL()) {
			// unicodeWrap adds direction marks around the text so that mixed-direction content
			// lays out correctly in RTL locales.
			textView.text = BidiFormatter.getInstance().unicodeWrap(stringBuilder)
		} else {
			textView.text = stringBuilder
		}

		return atPersonClickList
	}

	/**
	 * A clickable span for the author name that opens that user's personal page.
	 */
	class UserNameClickSpan(private val mContext: Context, private val mUserId: String?) : ClickableSpan() {

		override fun onClick(widget: View) {
		    // With a null id, a click does nothing.
		    mUserId?.let {
		        PersonalCenterActivity.start(mContext, it)
            }
		}

		override fun updateDrawState(ds: TextPaint) {
			// This overrides the default link styling: a fixed colour, 14sp size, bold typeface
			// and no underline.
			ds.color = -0xcccccd
			ds.textSize = DisplayUtil.sp2px(mContext, 14f).toFloat()
			ds.isUnderlineText = false // 去除下划线
			ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		}
	}
}
