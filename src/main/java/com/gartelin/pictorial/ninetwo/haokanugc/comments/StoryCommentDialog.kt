/*
 * Shows comments for a DetailPageBean inside the binding's commentView, with a debounced close
 * button and a comment-count label. setData or setDataWithContent must be called before the view
 * is created, because initView reads the context, bean, header type and restored text only at that
 * point. Text the user has typed but not published travels from commentView through
 * setSaveContentOfEdit to the listener. setDataWithContent can hand that text back to refill the
 * editor. Teardown clears the listener, calls commentView.onDestory and drops the binding.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.gartelin.multilang.MultiLang
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.StoryCommentDialogLayoutBinding
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.base.getLastClickTime
import com.gartelin.pictorial.ninetwo.base.setLastClickTime
import com.gartelin.pictorial.ninetwo.base.setVisible
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean

class StoryCommentDialog : BaseBottomDialogFragment() {
    private var _binding: StoryCommentDialogLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws
     * NullPointerException, and this includes calls to setCommentCount.
     */
    private val binding get() = _binding!!

    interface SaveContentWithOutPublishListener {
        //保存编辑框中未发布的内容
        fun saveContentWithOutPublish(content: String)
    }

    private var mBean: DetailPageBean? = null
    private var mContext: Base92Activity? = null

    var saveContentWithOutPublish: SaveContentWithOutPublishListener? = null

    private var contentOfCommentHasEdit = ""
    /**
     * Passed to commentView.init. It stays 2 unless setData changes it first.
     */
    private var mHeaderType = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate, so this style replaces BottomDialogTheme. It must stay in
        // onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CommentSheetDialog)
        setCancelable(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StoryCommentDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListener()
        initView()
    }

    private fun initView() {
        binding.commentView.init(mContext, mBean?.groupId, mBean?.authorId, "", mHeaderType, mBean, "", true)
        binding.commentView.initData()
        // The listener is read each time a save happens, so if it is null the saved text is
        // dropped.
        binding.commentView.setSaveContentOfEdit { content -> saveContentWithOutPublish?.saveContentWithOutPublish(content) }
        // The stored draft is pushed into the editor only when it is not empty.
        if (!TextUtils.isEmpty(contentOfCommentHasEdit)) {
            binding.commentView.initContentShow(contentOfCommentHasEdit)
        }
    }

    private fun initClickListener() {
        val ivClose = binding.ivClose
        ivClose.setOnClickListener {
            val curTime = System.currentTimeMillis()
            // Uses the same 800 ms debounce as the outside-panel tap in the base class.
            if (curTime - ivClose.getLastClickTime() > 800 || ivClose is Checkable) {
                ivClose.setLastClickTime(curTime)
                dismiss()
            }
        }
    }


    fun setData(context: Base92Activity, headerType: Int, detailPageBean: DetailPageBean) {
        mContext = context
        mBean = detailPageBean
        mHeaderType = headerType
    }

    /**
     * The draft is stored before setData. It takes effect only if this call comes before
     * onViewCreated.
     */
    fun setDataWithContent(context: Base92Activity, headerType: Int, detailPageBean: DetailPageBean, contentShow: String) {
        contentOfCommentHasEdit = contentShow
        setData(context, headerType, detailPageBean)
    }

    fun setCommentCount(commentNum: Int) {
        if (binding.tvCommentCount == null) {
            return
        }
        // A count of 0 or less hides the label. A count of 1 uses the singular "commentCount" text
        // with "1". A count of 5 uses "commentCounts" with "5".
        if (commentNum <= 0) {
            binding.tvCommentCount.setVisible(false)
        } else {
            binding.tvCommentCount.setVisible(true)
            if (commentNum > 1) binding.tvCommentCount.text = MultiLang.getStubText("commentCounts", R.string.commentCounts, commentNum.toString())
            else binding.tvCommentCount.text = MultiLang.getStubText("commentCount", R.string.commentCount,
                "1")
        }
    }

    private fun commentViewOnDestroy() {
        // Clearing the listener first means any save that commentView makes during teardown
        // reaches no listener.
        saveContentWithOutPublish = null
        binding.commentView?.onDestory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before _binding is cleared, because commentViewOnDestroy reads the
        // binding.
        commentViewOnDestroy()
        _binding = null
    }
}
