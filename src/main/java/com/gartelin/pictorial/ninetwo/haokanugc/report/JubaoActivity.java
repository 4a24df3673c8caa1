/*
 * Shows a list of report reasons for a user, a post (group), a comment or a reply, and sends the
 * chosen reason to the server. The static start methods put the target's ids into the Intent,
 * store the calling context in BaseConstant.previousContextOfReportActivity and set the static
 * positionForStory, which onCreate and the submit callback read later. onCreate reads the extras
 * back according to the report type, and loadData fills mData with seven reasons, the first one
 * preselected. The adapter holds the same mData list and keeps at most one reason selected. On
 * submit the selected cause goes into a RequestBody_ReportInfo with a target-specific type code
 * and is sent through DetailPageBaseViewModel; on success, group reports post EventBus events, a
 * result dialog is shown over the previous context, and the activity closes.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventReportStory;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.JubaoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.RequestBody_ReportInfo;
import com.gartelin.pictorial.ninetwo.http.models.DetailPageBaseViewModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 接入方式：就是不同的场景外界需要使用此方式进入，
 *  举报用户，关注，黑名单
 */
public class JubaoActivity extends Base92Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance. It is written only for user reports, from the
     * block_flag extra, so other report types keep the last value stored. A value of 1 makes
     * isBlock true in onCreate.
     */
    public static int optionFlag =-1;

    /**
     * Intent extra keys. The start methods and onCreate must use identical strings, or the extras
     * read back as null, false or the given default.
     */
    public static final String KEY_INITENT_USER_ISFOLLOW = "isFollow";
    public static final String KEY_INITENT_TYPE = "reportType";
    /**
     * Read into isFromMessage. When true, submit only shows the "already reported" toast and goes
     * back, without sending a request. None of the start methods here set it.
     */
    public static final String KEY_INTENT__MESSAGE = "message";


    public static final String KEY_INITENT_GROUPID = "groupId";
    public static final String KEY_INITENT_COMMENTID = "commentId";
    public static final String KEY_INITENT_REPLYID = "replyId";
    public static final String KEY_INITENT_USERID = "userId";
    public static final String KEY_INITENT_USER_NAME = "username";
    public static final String KEY_INITENT_GROUP = "group";
    public static final String KEY_INITENT_VIEWID = "viewid";
    public static final String KEY_INTENT_BLOCK_FLAG = "block_flag";

    /**
     * Report type codes carried in the Intent and mapped to the ReportType enum in onCreate. They
     * are not the codes sent to the server, which onClick sets as User 2, Group 0, Comment 1 and
     * Reply 3.
     */
    public static final int ReportType_User = 0;
    public static final int ReportType_Group = 1;
    public static final int ReportType_Comment = 2;
    public static final int ReportType_Reply = 3;
    /**
     * Index of the story being reported. -1 means the report is not from a story. Only
     * startJubaoActivityFromGroupStory stores a real value; every other start method resets it to
     * -1 so an old story index is not used for an unrelated report.
     */
    private static int positionForStory = -1;
    /**
     * Set only for Group reports. The submit step and the success callback read its groupId,
     * videoUrl and work type.
     */
    private DetailPageBean mDetailPageBean;
    private boolean isFromMessage;

    /**
     * Starts a User report. isFollow and blockFlag travel to the result dialog, and a blockFlag of
     * 1 becomes isBlock. The context is stored statically after startActivity so
     * showReportResultDialog can later check whether it is still usable.
     */
    public static void startJubaoActivityFromUser(Context previousContextOfReportActivity, String userId, String userName,
                                                  boolean isFollow, int blockFlag){
        Intent intent = new Intent(previousContextOfReportActivity, JubaoActivity.class);
        intent.putExtra(KEY_INITENT_TYPE, ReportType_User);
        intent.putExtra(KEY_INITENT_USERID, userId);
        intent.putExtra(KEY_INITENT_USER_NAME, userName);
        intent.putExtra(KEY_INITENT_USER_ISFOLLOW, isFollow);
        intent.putExtra(KEY_INTENT_BLOCK_FLAG, blockFlag);
        previousContextOfReportActivity.startActivity(intent);
        positionForStory = -1;
        BaseConstant.previousContextOfReportActivity = previousContextOfReportActivity;
    }

    /**
     * Starts a Group report with the post passed as a Parcelable, so DetailPageBean must be
     * Parcelable. positionForStory is reset, so success posts only EventDeleteImg.
     */
    public static void startJubaoActivityFromGroup(Context previousContextOfReportActivity, DetailPageBean detailPageBean, String viewid){
        Intent intent = new Intent(previousContextOfReportActivity, JubaoActivity.class);
        intent.putExtra(KEY_INITENT_TYPE, ReportType_Group);
        intent.putExtra(KEY_INITENT_GROUP, detailPageBean);
        intent.putExtra(KEY_INITENT_VIEWID, viewid);
        previousContextOfReportActivity.startActivity(intent);
        positionForStory = -1;
        BaseConstant.previousContextOfReportActivity = previousContextOfReportActivity;
    }

    /**
     * Same as startJubaoActivityFromGroup, except that it stores the caller's story position, so
     * success also posts EventReportStory. The parameter shadows the static field, which is why
     * the assignment names the class.
     */
    public static void startJubaoActivityFromGroupStory(Context previousContextOfReportActivity, DetailPageBean detailPageBean, String viewid, int positionForStory){
        Intent intent = new Intent(previousContextOfReportActivity, JubaoActivity.class);
        intent.putExtra(KEY_INITENT_TYPE, ReportType_Group);
        intent.putExtra(KEY_INITENT_GROUP, detailPageBean);
        intent.putExtra(KEY_INITENT_VIEWID, viewid);
        previousContextOfReportActivity.startActivity(intent);
        BaseConstant.previousContextOfReportActivity = previousContextOfReportActivity;
        JubaoActivity.positionForStory = positionForStory;
    }

    /**
     * Starts a Comment report. groupId and commentId identify the comment on the server, and
     * userId becomes targetUserId.
     */
    public static void startJubaoActivityFromComment(Context previousContextOfReportActivity, String groupId, String commentId, String userId, String userName){
        Intent intent = new Intent(previousContextOfReportActivity, JubaoActivity.class);
        intent.putExtra(KEY_INITENT_TYPE, ReportType_Comment);
        intent.putExtra(KEY_INITENT_GROUPID, groupId);
        intent.putExtra(KEY_INITENT_COMMENTID, commentId);
        intent.putExtra(KEY_INITENT_USER_NAME, userName);
        intent.putExtra(KEY_INITENT_USERID, userId);
        previousContextOfReportActivity.startActivity(intent);
        positionForStory = -1;
        BaseConstant.previousContextOfReportActivity = previousContextOfReportActivity;
    }

    /**
     * Starts a Reply report. It carries the reply id together with the ids of its parent comment
     * and group, and submit sends all three.
     */
    public static void startJubaoActivityFromReply(Context previousContextOfReportActivity, String groupId, String commentId, String replyId, String userId, String userName){
        Intent intent = new Intent(previousContextOfReportActivity, JubaoActivity.class);
        intent.putExtra(KEY_INITENT_TYPE, ReportType_Reply);
        intent.putExtra(KEY_INITENT_GROUPID, groupId);
        intent.putExtra(KEY_INITENT_COMMENTID, commentId);
        intent.putExtra(KEY_INITENT_REPLYID, replyId);
        intent.putExtra(KEY_INITENT_USER_NAME, userName);
        intent.putExtra(KEY_INITENT_USERID, userId);
        previousContextOfReportActivity.startActivity(intent);
        positionForStory = -1;
        BaseConstant.previousContextOfReportActivity = previousContextOfReportActivity;
    }

    /**
     * Per-report state filled in onCreate; which fields are set depends on the type. commitId
     * holds the comment id for both Comment and Reply reports.
     */
    private ReportType reportType;
    private String groupId;
    private String commitId;
    private String replyId;
    private String targetUserId;
    private String authorName;

    private String mViewId;

    private ArrayList<JubaoBean> mData = new ArrayList<>();
    private JubaoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    /**
     * Derived from optionFlag in onCreate and passed to the result dialog.
     */
    private boolean isBlock = false;
    private boolean isFollow = false;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jubao);
        // A missing type extra falls back to a User report.
        int reportType = getIntent().getIntExtra(KEY_INITENT_TYPE, ReportType_User);
        switch (reportType){
            case ReportType_User:
                this.reportType = ReportType.User;
                this.targetUserId = getIntent().getStringExtra(KEY_INITENT_USERID);
                this.authorName = getIntent().getStringExtra(KEY_INITENT_USER_NAME);
                this.isFollow = getIntent().getBooleanExtra(KEY_INITENT_USER_ISFOLLOW, false);
                optionFlag = getIntent().getIntExtra(KEY_INTENT_BLOCK_FLAG,-1);
                break;
            case ReportType_Group:
                this.reportType = ReportType.Group;
                // For groups, the target user, follow state and author name all come from the
                // parcelled post, not from separate extras.
                this.mDetailPageBean = getIntent().getParcelableExtra(KEY_INITENT_GROUP);
                this.targetUserId = mDetailPageBean.authorId;
                // isFllow equal to 1 means the current user follows the author; any other value
                // counts as not following.
                this.isFollow = mDetailPageBean.isFllow == 1;
                this.authorName = mDetailPageBean.authorName;
                break;
            case ReportType_Comment:
                this.reportType = ReportType.Comment;
                this.groupId = getIntent().getStringExtra(KEY_INITENT_GROUPID);
                this.commitId = getIntent().getStringExtra(KEY_INITENT_COMMENTID);
                this.targetUserId = getIntent().getStringExtra(KEY_INITENT_USERID);
                this.authorName = getIntent().getStringExtra(KEY_INITENT_USER_NAME);
                break;
            case ReportType_Reply:
                this.reportType = ReportType.Reply;
                this.groupId = getIntent().getStringExtra(KEY_INITENT_GROUPID);
                this.commitId = getIntent().getStringExtra(KEY_INITENT_COMMENTID);
                this.replyId = getIntent().getStringExtra(KEY_INITENT_REPLYID);
                this.targetUserId = getIntent().getStringExtra(KEY_INITENT_USERID);
                this.authorName = getIntent().getStringExtra(KEY_INITENT_USER_NAME);
                break;
        }
        // Only the Group start methods put a view id, so for other types mViewId is null. The
        // message flag defaults to false.
        this.mViewId = getIntent().getStringExtra(KEY_INITENT_VIEWID);
        this.isFromMessage = getIntent().getBooleanExtra(KEY_INTENT__MESSAGE,false);
        ((TextView) findViewById(R.id.jubaoReason)).setText(MultiLang.getString("jubaoReason",R.string.jubaoReason));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        ((TextView) findViewById(R.id.submit)).setText(MultiLang.getString("submit",R.string.submit));


        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // loadData must run before the adapter is built and attached, so the first bind already
        // has all seven reasons and the preselected one.
        loadData();
        mAdapter = new JubaoAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        // Registers a prompt listener on the decor view. Every footer callback and the prompt
        // click are no-ops, and isFooterPrompt returns false.
        setPromptLayoutHelper(this, (ViewGroup) getWindow().getDecorView(), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {

            }

            @Override
            public boolean isFooterPrompt() {
                return false;
            }

            @Override
            public void showFooterLoading() {

            }

            @Override
            public void showFooterError() {

            }

            @Override
            public void showFooterNoMore() {

            }

            @Override
            public void hideFooter() {

            }
        });
        // isBlock is true only when optionFlag is exactly 1; the default of -1 and any other value
        // give false.
        isBlock = optionFlag ==1 ? true :false;

        // Comment and Reply starts carry no follow state, so the result dialog always gets
        // isFollow false for them.
        if (this.reportType == ReportType.Comment || this.reportType == ReportType.Reply){
            isFollow = false;
        }
    }

    /**
     * Appends seven localized reasons in a fixed order. The first, sexual or violent content, is
     * preselected so submit always has a cause even if the user taps nothing. It is called once
     * from onCreate; another call would append duplicate rows.
     */
    public void loadData() {
        JubaoBean jubaoBean = new JubaoBean();
        jubaoBean.cause = MultiLang.getString("sexViolentInfo", R.string.sexViolentInfo);
        jubaoBean.isSelected = true;
        mData.add(jubaoBean);

        JubaoBean jubaoBean1 = new JubaoBean();
        jubaoBean1.cause = MultiLang.getString("jubaoDiaoyu", R.string.jubaoDiaoyu);
        jubaoBean1.isSelected = false;
        mData.add(jubaoBean1);

        JubaoBean jubaoBean2 = new JubaoBean();
        jubaoBean2.cause = MultiLang.getString("jubaoFeibang", R.string.jubaoFeibang);
        jubaoBean2.isSelected = false;
        mData.add(jubaoBean2);


        JubaoBean jubaoBean3 = new JubaoBean();
        jubaoBean3.cause = MultiLang.getString("jubaoZhengzhi",R.string.jubaoZhengzhi);
        jubaoBean3.isSelected = false;
        mData.add(jubaoBean3);


        JubaoBean jubaoBean4 = new JubaoBean();
        jubaoBean4.cause = MultiLang.getString("jubaoZaoyao",R.string.jubaoZaoyao);
        jubaoBean4.isSelected = false;
        mData.add(jubaoBean4);


        JubaoBean jubaoBean5 = new JubaoBean();
        jubaoBean5.cause = MultiLang.getString("jubaoRuma",R.string.jubaoRuma);
        jubaoBean5.isSelected = false;
        mData.add(jubaoBean5);

        JubaoBean jubaoBean6 = new JubaoBean();
        jubaoBean6.cause = MultiLang.getString("tpOther",R.string.tpOther);
        jubaoBean6.isSelected = false;
        mData.add(jubaoBean6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:

                onBackPressed();
                break;

            case R.id.submit:
                // Walks every reason and keeps the last selected cause. Because the adapter clears
                // the other flags on each tap, this is the single selected reason. If nothing were
                // selected, the cause would stay "".
                String cause = "";
                for (int i = 0; i < mData.size(); i++) {
                    JubaoBean bean = mData.get(i);
                    if (bean.isSelected)
                        cause = bean.cause;
                }
                final String report = cause;
                // The message check comes after the cause is read but before any request is built,
                // so message-sourced reports never reach the network.
                if (isFromMessage){
                    ToastManager.showShort(getWeakActivity(), MultiLang.getString("alreadyReport",R.string.alreadyReport));
                    onBackPressed();
                    return;
                }
                final RequestBody_ReportInfo reportInfo = new RequestBody_ReportInfo();

                reportInfo.userId = HkAccount.getInstance().mUID;
                reportInfo.token = HkAccount.getInstance().mToken;
                reportInfo.reportContent = report;
                // The request is sent with option 1. The success callback changes this same object
                // to option 0 before passing it to the result dialog.
                reportInfo.option = 1; // default 1
                reportInfo.targetUserId = targetUserId;

                // Maps the report target to the server's type code and id. For example, a Reply
                // report sends type 3 with targetId set to the reply id, commentId to the parent
                // comment and groupId to the post.
                switch (this.reportType){
                    case User:
                        reportInfo.type = 2;
                        reportInfo.targetId = targetUserId;
                        break;
                    case Group:
                        reportInfo.type = 0;
                        reportInfo.targetId = mDetailPageBean.groupId;
                        break;
                    case Comment:
                        reportInfo.type = 1;
                        reportInfo.targetId = commitId;
                        reportInfo.groupId = groupId;
                        break;
                    case Reply:
                        reportInfo.type = 3;
                        reportInfo.targetId = replyId;
                        reportInfo.commentId = commitId;
                        reportInfo.groupId = groupId;
                        break;
                }

                // onBegin shows the loading layout, and every outcome dismisses it. Only success
                // shows the dialog and closes the activity; empty, failed and network-error
                // results leave the user on this screen to try again.
                DetailPageBaseViewModel.reportInfo(this, reportInfo, new onDataResponseListener<Object>() {

                    @Override
                    public void onBegin() {
                        showLoadingLayout();
                    }

                    @Override
                    public void onDataSucess(Object object) {
                        dismissAllPromptLayout();
                        // For Group reports, EventReportStory is posted first, and only when
                        // positionForStory is 0 or more, with the group id and video URL.
                        // EventDeleteImg is then always posted so listeners can drop the reported
                        // post.
                        if (reportType == ReportType.Group && mDetailPageBean != null){
                            if (positionForStory >= 0)
                                EventBus.getDefault().post(new EventReportStory(mDetailPageBean.groupId, positionForStory, mDetailPageBean.videoUrl));

                            EventBus.getDefault().post(new EventDeleteImg(mDetailPageBean.groupId, mDetailPageBean.getWorkType()));
                        }

                        // The request object is reused as the dialog's data, and option 0 marks it
                        // for that use.
                        reportInfo.option = 0;
                        showReportResultDialog(reportInfo);

                        // The dialog is attached to the previous context rather than this
                        // activity, so it stays visible after this activity closes here.
                        onBackPressed();
                    }

                    @Override
                    public void onDataEmpty() {
                        dismissAllPromptLayout();
                    }

                    @Override
                    public void onDataFailed(String errmsg) {
                        dismissAllPromptLayout();
                        // Shows the raw server message, prefixed with "errmsg = ".
                        ToastManager.showShort(getWeakActivity(), "errmsg = " + errmsg);
                    }

                    @Override
                    public void onNetError() {
                        dismissAllPromptLayout();
                        ToastManager.showNetErrorToast(getWeakActivity());
                    }
                });
                break;
        }
    }

    /**
     * Skips the dialog when no previous context was recorded, or when that context is an Activity
     * that is finishing. A non-Activity context passes both checks.
     */
    private void showReportResultDialog(RequestBody_ReportInfo requestInfo) {
        if (BaseConstant.previousContextOfReportActivity == null)
            return;
        if (BaseConstant.previousContextOfReportActivity instanceof Activity)
            if (((Activity)BaseConstant.previousContextOfReportActivity).isFinishing())
                return;

        // The dialog gets the author name and target user id for display, plus the follow and
        // block state and the request, all filled in earlier.
        ReportDialogManager dialogManager = new ReportDialogManager.Builder(authorName, targetUserId).reportDialogListener(isFollow, isBlock, requestInfo).build();
        dialogManager.showCompleteReportDialog();


    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
