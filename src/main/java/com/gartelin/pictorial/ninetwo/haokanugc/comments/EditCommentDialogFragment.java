/*
 * Bottom dialog for writing a comment or a reply. It gets its initial text and background flag
 * either from newInstance arguments or from the three-argument constructor. onCreate picks the
 * theme from the flag; onCreateView inflates the layout, binds views, registers dialog and click
 * listeners, and sizes the window, in that order. Text goes out through
 * EditCommentDialogFragmentListener: every edit through afterTextChanged, a send tap through send,
 * and cancel, back, outside tap or dismissal through dismisWithOutSend. The isShowingFragment flag
 * pairs showEditDialog with dismissEditDialog, so each show leads to at most one dismissal.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.utils.SoftKeyBoardListener;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明：写评论
 */

public class EditCommentDialogFragment extends DialogFragment
{
    public static final String TAG = "EditCommentDialogFragment";
    public static final String KEY_IS_SHOW_BG="is_show_bg_key";
    public static final String KEY_SHOW_CONTENT="show_content_key";
    /**
     * The enum has a single value, so type_surface is always ALL.
     */
    public enum TYPE_SURFACE{ALL};
    private TYPE_SURFACE type_surface=TYPE_SURFACE.ALL;
    private EditCommentDialogFragmentListener dialogFragmentListener;
    /**
     * Runs once the dialog window is shown; dismissEditDialog clears it.
     */
    private EditCommentDialogFragment.CompleteShowListener completeShowListener;
    //控件
    private View rootView;
    private View sendprompt;
    private TextView tvsendprompt;
    private ImageView iv_close;
    private Dialog mDialog;
    private EditText edt_input_comment;
    private LinearLayout ll_inputview_container;
    private RelativeLayout rl_send;
    private ImageView img_headericon;
    private GlideCircleTransform mBorderTransform;
    private TextView tv_d_value;
    private ImageView send_comment;
    private View v_guideline_in_editdialog;
    //界面传值
    private String showContent="";
    private boolean isShowBg=false;
    //设置默认输入最大字符数量
    private int max_content_count = 2000;
    //输入框输入的字符数量
    private int length_content=0;
    private boolean isShowReplayView=false;
    private String nicknameBeReplay="";
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * showEditDialog flips this to true and dismissEditDialog back to false, each with
     * compareAndSet, so a second show before a dismissal is ignored and so is a second dismissal.
     */
    private final AtomicBoolean isShowingFragment=new AtomicBoolean(false);
    //初始化
    public EditCommentDialogFragment(){}

    /**
     * With this constructor there are no arguments, so onCreate falls back to the stored isShowBg
     * for the theme. A null or empty content keeps the default empty text.
     */
    public EditCommentDialogFragment(String content, boolean isShow, EditCommentDialogFragment.EditCommentDialogFragmentListener listener){
        if(!TextUtils.isEmpty(content)) {
            showContent=content;
        }
        isShowBg=isShow;
        dialogFragmentListener=listener;
    }

    //传递参数初始化
    public static EditCommentDialogFragment newInstance(String content,boolean isShowBg) {
        // Values go into the arguments bundle, which Android keeps across fragment recreation. The
        // listener is not in the bundle and has to be given with setDialogFragmentListener.
        EditCommentDialogFragment f = new EditCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SHOW_BG, isShowBg);
        bundle.putString(KEY_SHOW_CONTENT,content);
        f.setArguments(bundle);
        return f;
    }


    //接口监听
    public interface EditCommentDialogFragmentListener{
        /**
         * send gets the trimmed text after the empty and length checks. dismisWithOutSend gets the
         * trimmed text when the dialog closes without sending. afterTextChanged gets the raw,
         * untrimmed text on every edit.
         */
        void send(String inputText);
        void closeReplayView();
        void dismisWithOutSend(String inputText);
        void afterTextChanged(String s);
    }
    public interface CompleteShowListener{
        void completeShow();
    }
    public void setDialogFragmentListener(EditCommentDialogFragment.EditCommentDialogFragmentListener dialogFragmentListener) {
        this.dialogFragmentListener = dialogFragmentListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, so it reads the background flag
        // from the arguments itself.
        setStyle(STYLE_NORMAL, (getArguments()!=null?getArguments().getBoolean(KEY_IS_SHOW_BG,false):isShowBg)?R.style.EditCommentDialogFragmentTheme:R.style.EditCommentDialogFragmentTransparentTheme);
        if(getArguments()==null){
            return;
        }
        // Argument values override anything set through the constructor; a null or empty content
        // argument leaves showContent as it was.
        isShowBg = getArguments().getBoolean(KEY_IS_SHOW_BG,false);
        String content=getArguments().getString(KEY_SHOW_CONTENT);
        if(!TextUtils.isEmpty(content)){
            showContent=content;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialogfragment_edit_comment, null);
        // initEvents attaches listeners to views that initViews looks up, and setDefArea needs the
        // dialog window, hence this order.
        initViews();
        initEvents();
        setDefArea();
        return rootView;
    }

    private void initViews() {
        mDialog = getDialog();
        if (mDialog==null){
            return;
        }
        mDialog.setCanceledOnTouchOutside(true);

        ll_inputview_container=rootView.findViewById(R.id.ll_inputview_container);

        img_headericon =  rootView.findViewById(R.id.img_headericon);

        rl_send = rootView.findViewById(R.id.rl_send);
        send_comment = rootView.findViewById(R.id.send_comment);
        edt_input_comment = rootView.findViewById(R.id.edt_input_comment);
        // Stops the framework from restoring old text into the field, so it shows only what
        // setShowContent puts there.
        edt_input_comment.setSaveEnabled(false);
        tv_d_value=rootView.findViewById(R.id.tv_d_value);
        sendprompt=rootView.findViewById(R.id.sendprompt);
        tvsendprompt=rootView.findViewById(R.id.tvsendprompt);
        iv_close= rootView.findViewById(R.id.iv_close);
        v_guideline_in_editdialog=rootView.findViewById(R.id.v_guideline_in_editdialog);


        HkAccount account = HkAccount.getInstance();
        // An empty head URL shows the default portrait. Otherwise Glide loads the URL with a
        // circle transform and falls back to the same portrait on error.
        if (TextUtils.isEmpty(account.mHeadUrl)) {
            img_headericon.setImageResource(R.drawable.ic_defaultportrait);
        } else {
            // The transform is created once and reused each time the view is built.
            if(mBorderTransform == null) {
                mBorderTransform = new GlideCircleTransform(getActivity());
            }
            Glide.with(requireActivity()).load(account.mHeadUrl)
                    .error(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform)
                    .into(img_headericon);
        }

        // The watcher is added before setShowContent, so the initial text already runs
        // afterTextChanged and sets the send button and counter.
        edt_input_comment.addTextChangedListener(getWatcher());
        setShowContent(showContent);
        // Applies reply state that showReplayView may have stored before the views existed.
        sendprompt.setVisibility(isShowReplayView?View.VISIBLE:View.GONE);
        tvsendprompt.setText(nicknameBeReplay);

    }


    private void initEvents() {
        if (mDialog !=null){
            // Cancel reports the text and then runs the full dismissal. The dismiss listener below
            // also fires, so dismisWithOutSend can arrive more than once for a single close.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissWithOutSend();
                    dismissEditDialog(false);
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissWithOutSend();
                }
            });
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听回退键
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes BACK, so the dialog's own cancel does not also run;
                    // other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissWithOutSend();
                        dismissEditDialog(false);
                        return true;
                    }
                    return false;
                }
            });

            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The keyboard is requested only once the window is shown, when the input
                    // field can take focus.
                    showInputSoftKeyword();
                    if (completeShowListener!=null){
                        completeShowListener.completeShow();
                    }

                }
            });
        }
        // A tap on the input container closes without sending, the same as cancel.
        ll_inputview_container.setOnClickListener(v -> {
            dismissWithOutSend();
            dismissEditDialog(false);
        });
        // Tells the listener first, then clears the local reply state and hides the reply prompt.
        iv_close.setOnClickListener(v -> {
            if(null!=dialogFragmentListener) {
                dialogFragmentListener.closeReplayView();
            }
            closeReplay();
        });
        // Setting a listener makes rl_send clickable, so taps on it are consumed and do nothing.
        rl_send.setOnClickListener(v -> {});
    }
    /**
     * Attached to send_comment only while the field has text. It checks the trimmed text:
     * all-whitespace input shows the empty tip, and more than max_content_count characters shows
     * the limit tip instead of sending. With the default 2000, 2000 characters are sent and 2001
     * are refused.
     */
    private final View.OnClickListener sendCommentListener = view -> {
        try {
            if (TextUtils.isEmpty(getEditContent())) {
                ToastManager.showShort(getActivity(), MultiLang.getString("commentEmptyTips",R.string.commentEmptyTips));
            } else if(getEditContent().length() > max_content_count) {
                ToastManager.showCenter(getActivity(), MultiLang.getString("maxSendText",R.string.maxSendText));
            }
            else {
                sendComment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    private void setDefArea() {
        if (getActivity()==null){
            return;
        }
        if (getDialog()==null){
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        // 高度为屏幕高度减去状态栏和导航栏
        int maxHeight = BaseConstant.sScreenH
                - StatusBarUtil.getStatusBarHeight(getActivity())
                -StatusBarUtil.getNavigationHeight(getActivity());
        // Example: a 2340 px screen with a 90 px status bar and a 130 px navigation bar gives a
        // full-width window 2120 px tall, anchored to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, maxHeight);
        window.setGravity(Gravity.BOTTOM);
    }


    /**得到输入框的内容*/
    private String getEditContent(){
        // Yields an empty string when the field was never bound, so callers never get null.
        if(null==edt_input_comment||null==edt_input_comment.getText()) {
            return "";
        }
        return edt_input_comment.getText().toString().trim();
    }

    private void sendComment() {
        if (null != dialogFragmentListener) {
            dialogFragmentListener.send(getEditContent());
        }
    }

    private void dismissWithOutSend() {
        if (null != dialogFragmentListener) {
            dialogFragmentListener.dismisWithOutSend(getEditContent());
        }
    }

    /**弹出输入框*/
    private void showInputSoftKeyword(){
        if(getActivity()==null){
            return;
        }
        if (edt_input_comment!=null){
            edt_input_comment.setFocusable(true);
            edt_input_comment.setFocusableInTouchMode(true);
            edt_input_comment.requestFocus();
            // SHOW_IMPLICIT is a request, and the system may decline to show the keyboard.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(edt_input_comment, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


    /**隐藏输入框*/
    private void hiddenInputSoftKeyword() {
        if (BaseContext.getAppContext() == null) {
            return;
        }
        // Uses the application context instead of getActivity(), so no activity is needed here;
        // the window token comes from the container view.
        InputMethodManager inputManager = (InputMethodManager) BaseContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null&&ll_inputview_container!=null) {
            inputManager.hideSoftInputFromWindow(ll_inputview_container.getWindowToken(), 0);
        }
    }
    /**
     * Clears reply state even before the views exist; the null checks cover that case.
     */
    private void closeReplay(){
        isShowReplayView=false;
        nicknameBeReplay="";
        if (null != sendprompt) {
            sendprompt.setVisibility(View.GONE);
        }
        if (null!=tvsendprompt){
            tvsendprompt.setText("");
        }
    }

    private TextWatcher getWatcher() {
        return new TextWatcher() {//输入框字符改变监听事件
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s==null){
                    return;
                }
                if(null!=dialogFragmentListener) {
                    dialogFragmentListener.afterTextChanged(s.toString());
                }
                // Counts raw characters, spaces included, while the send check counts trimmed
                // text, so the counter and the send check can disagree.
                length_content = s.length();
                if (length_content > 0) {
                    send_comment.setOnClickListener(sendCommentListener);
                    send_comment.setBackgroundResource(R.drawable.sendcomment_y);
                    // Example with the default 2000: 1900 characters leave 100 and the counter is
                    // hidden; 1985 leave 15, shown in grey; 2005 leave -5, shown in the selected
                    // color.
                    int surplusCount = max_content_count - length_content;//输入框剩余可输入数量
                    if (surplusCount > 20) {
                        tv_d_value.setVisibility(View.GONE);
                    } else if(surplusCount >= 0){

                        if (getActivity()==null){
                            return;
                        }
                        tv_d_value.setTextColor(getActivity().getResources().getColor(R.color.color9999));
                        tv_d_value.setText(String.valueOf(surplusCount));
                        tv_d_value.setVisibility(View.VISIBLE);
                    } else {
                        if (getActivity()==null){
                            return;
                        }
                        tv_d_value.setTextColor(getActivity().getResources().getColor(R.color.tv_selected));
                        tv_d_value.setText(String.valueOf(surplusCount));
                        tv_d_value.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no text, the button loses its send action and shows the inactive
                    // drawable.
                    send_comment.setOnClickListener(null);
                    send_comment.setBackgroundResource(R.drawable.sendcomment_n);
                    tv_d_value.setVisibility(View.GONE);
                }
            }
        };
    }

    public boolean isShowing() {
        // True only while the dialog exists, is on screen and the fragment is attached.
        return mDialog!=null&&mDialog.isShowing()&&isAdded();
    }

    public View getGuideLineView() {
        // Callers get null whenever the dialog is not showing.
        if(isShowing()) {
            return v_guideline_in_editdialog;
        }
        return null;
    }

    /**
     * 设置最大字符数
     */
    public void setMaxContentCount(int count) {
        // Used by both the send check and the counter; the counter reflects a new value only at
        // the next text change.
        this.max_content_count = count;
    }

    /**
     * 设置输入框显示的内容
     */
    public void setShowContent(String content){
        // Null is ignored and an empty string clears the field. Before the views exist only the
        // field is stored, and initViews applies it later. The cursor is moved to the end of the
        // text.
        if (content==null){
            return;
        }
        showContent=content;
        if (edt_input_comment!=null&&edt_input_comment.getText()!=null) {
            edt_input_comment.setText(showContent);
            edt_input_comment.setSelection(edt_input_comment.getText().toString().length());
        }
    }

    /**准备去回复评论的时候 才调用 */
    public void showReplayView(String name){
        // Can be called before the dialog is shown; initViews picks up the stored flag and name.
        isShowReplayView=true;
        nicknameBeReplay=name;
        if (null!=sendprompt){
            sendprompt.setVisibility(View.VISIBLE);
        }
        if (null!=tvsendprompt){
            tvsendprompt.setText(nicknameBeReplay);
        }
    }

    /** 展示编辑框 */
    public void showEditDialog(FragmentActivity activity) {
        // Returns on a null activity or if the dialog is already up. The compareAndSet also flips
        // the flag to true, so only one caller reaches show.
        if (null == activity || isShowing()||isAdded()||isShowingFragment.get()||!isShowingFragment.compareAndSet(false,true)) {
            return;
        }
        super.show(activity.getSupportFragmentManager(), TAG);
    }

    /** 关闭编辑框 */
    public void dismissEditDialog(boolean shouldClearContent) {
        // The compareAndSet succeeds only after a showEditDialog, so repeated calls from cancel,
        // back or outside taps dismiss only once.
        if (BaseContext.getAppContext() == null || mDialog == null||!isShowingFragment.compareAndSet(true,false)) {
            return;
        }

        // Drops the show callback so it cannot fire again until a new one is set.
        setCompleteShowListener(null);
        if(shouldClearContent) {
            setShowContent("");
        }
        closeReplay();
        // Dismisses the dialog directly if it is visible, then dismisses the fragment, then hides
        // the keyboard.
        if(mDialog.isShowing()) {
            mDialog.dismiss();
        }
        dismiss();
        hiddenInputSoftKeyword();
    }

    public void setCompleteShowListener(CompleteShowListener completeShowListener) {
        this.completeShowListener = completeShowListener;
    }
}
