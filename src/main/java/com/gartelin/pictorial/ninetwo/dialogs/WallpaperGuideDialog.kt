/*
 * Builds a centered two-button confirmation dialog from values gathered in a fluent Builder. The
 * setters only store fields and return the builder; nothing is inflated until onCreate. onCreate
 * inflates the layout, fills the title, message and button texts, sizes the title to a derived
 * width and each button to half of it, attaches click callbacks and centers the window. It returns
 * the dialog without showing it, and each call makes a new dialog from the current builder state.
 */
package com.gartelin.pictorial.ninetwo.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.gartelin.base.BaseConstant
import com.gartelin.base.utils.DisplayUtil
import com.gartelin.pictorial.R

class WallpaperGuideDialog(context: Context) : BaseDialog(
    context,
    R.style.MyDialog
) {
    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var positiveButtonContent: String? = null
        private var negativeButtonContent: String? = null
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null

        /**
         * Zero means no positive text color was set, so setPositiveTextColor(0) leaves the
         * layout's own color in place.
         */
        private var color = 0
        private var mContentView: View? = null
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setPositiveButton(
            text: String, listener: DialogInterface.OnClickListener
        ): Builder {
            positiveButtonContent = text
            positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButton(
            text: String, listener: DialogInterface.OnClickListener
        ): Builder {
            negativeButtonContent = text
            negativeButtonClickListener = listener
            return this
        }

        fun setPositiveTextColor(color: Int): Builder {
            this.color = color
            return this
        }

        fun setContentView(v: View): Builder {
            mContentView = v
            return this
        }

        fun onCreate(): WallpaperGuideDialog {
            val dialog = WallpaperGuideDialog(context)
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var params: WindowManager.LayoutParams? = null
            val layout =
                inflater.inflate(R.layout.dialog_wallpaper_delete_layout, null)

            dialog.addContentView(layout,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            // An empty or null title hides the title view; an empty message instead keeps whatever
            // text the layout defines.
            if (!TextUtils.isEmpty(title)) {
                (layout.findViewById<View>(R.id.tv_title) as TextView).text = title
                (layout.findViewById<View>(R.id.tv_title) as TextView).visibility =
                    View.VISIBLE
            } else {
                //隐藏
                (layout.findViewById<View>(R.id.tv_title) as TextView).visibility =
                    View.GONE
            }
            if (!TextUtils.isEmpty(message)) {
                (layout.findViewById<View>(R.id.tv_content) as TextView).text = message
            }
            if (color != 0) {
                (layout.findViewById<View>(R.id.tv_ok) as TextView).setTextColor(color)
            }
            // Screen width minus twice dp_32 and one dp_1, as returned by DisplayUtil.dip2px. If
            // those gave 96 and 3 px on a 1080 px screen, itemSpace is 885 and each button gets
            // 442 after integer division.
            val itemSpace: Int =BaseConstant.sScreenW - DisplayUtil.dip2px(
                context,
                R.dimen.dp_32
            ) * 2 - DisplayUtil.dip2px(context, R.dimen.dp_1)
            var params2 = layout.findViewById<TextView>(R.id.tv_title).layoutParams
            params2.width = itemSpace
            layout.findViewById<TextView>(R.id.tv_title).layoutParams = params2// 使设置好的布局参数应用到控件
            val dialogBtnWidth = itemSpace / 2
            params2 = layout.findViewById<TextView>(R.id.tv_ok).layoutParams
            params2.width = dialogBtnWidth
            layout.findViewById<TextView>(R.id.tv_ok).layoutParams = params2
            // Hiding one button with GONE leaves the other at half width rather than stretching
            // it. If text is set but no listener, the button shows with no click handler.
            if (!TextUtils.isEmpty(positiveButtonContent)) {
                (layout.findViewById<View>(R.id.tv_ok) as TextView).text = positiveButtonContent
                if (positiveButtonClickListener != null) {
                    // The listener receives the dialog and BUTTON_POSITIVE, but the dialog does
                    // not dismiss itself; the listener must.
                    layout.findViewById<TextView>(R.id.tv_ok).setOnClickListener { positiveButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
                }
            } else {
                layout.findViewById<View>(R.id.tv_ok).visibility = View.GONE
            }
            params2 = layout.findViewById<TextView>(R.id.tv_cancel).layoutParams
            params2.width = dialogBtnWidth
            layout.findViewById<TextView>(R.id.tv_cancel).layoutParams = params2
            if (!TextUtils.isEmpty(negativeButtonContent)) {
                (layout.findViewById<View>(R.id.tv_cancel) as TextView).text = negativeButtonContent
                if (negativeButtonClickListener != null) {
                    layout.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                        // Negative clicks pass BUTTON_NEGATIVE, so one listener can serve both
                        // buttons by checking the which argument.
                        negativeButtonClickListener!!.onClick(
                            dialog, DialogInterface.BUTTON_NEGATIVE
                        )
                    }
                }
            } else {
                layout.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
            }
            dialog.setContentView(layout)
            // Outside touches cancel the dialog, unlike the buttons, which only call their
            // listeners.
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window
            if (window != null) {
                params = window.attributes
            }
            // If the window is null, params stays null and no gravity is applied.
            if (params != null) params.gravity = Gravity.CENTER
            if (window != null) window.attributes = params
            return dialog
        }
    }
}
