/*
 * Hosts a comment screen for one group. Each static starter puts a group id and a different set of
 * optional extras into an Intent. onCreate reads them back in initArgs and passes them all to the
 * CommentView from the layout, which then loads its data. Any extra a starter leaves out reaches
 * CommentView as null, or as 0 for the header type.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;

public class CommentActivity extends Base92Activity implements View.OnClickListener {
    private CommentView mCommentView;
    public static final String KEY_INTENT_GROUPID = "gid";
    public static final String KEY_INTENT_DETAILBEAN = "detailbean";
    public static final String KEY_INTENT_GROUP_UID = "guid";
    public static final String KEY_INTENT_HEADER_TYPE = "headertype";
    public static final String KEY_INTENT_OPENCOMMENTID = "commentid";
    public static final String KEY_INTENT_TITLE = "title";

    private DetailPageBean mDetailPageBean;
    private String mGroup_Userid;
    private String mGroupId;
    private String mCommentId;
    private String mTitle;
    private int mHeaderType;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Registers the same constraint view that getRootViewGroup returns as the base container.
        setBaseViewContainer((BaseViewContainer) findViewById(R.id.constraint));
        // initArgs has to run first, because initViews passes the fields it fills straight into
        // CommentView.init.
        initArgs();
        initViews();
    }

    private void initViews() {
        mCommentView = findViewById(R.id.commentlistlayout);
        // Receives every value collected in initArgs, including nulls for extras the starting
        // method did not put; the final false is passed as a fixed value.
        mCommentView.init(this, mGroupId, mGroup_Userid, mCommentId, mHeaderType, mDetailPageBean, mTitle, false);
        mCommentView.initData();
    }

    private void initArgs() {
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra(KEY_INTENT_GROUPID);
        mGroup_Userid = intent.getStringExtra(KEY_INTENT_GROUP_UID);
        mDetailPageBean = intent.getParcelableExtra(KEY_INTENT_DETAILBEAN);
        // Falls back to 0 when no header type was put, as with startCommentActiviity.
        mHeaderType = intent.getIntExtra(KEY_INTENT_HEADER_TYPE, 0);
        mCommentId = intent.getStringExtra(KEY_INTENT_OPENCOMMENTID);
        mTitle = intent.getStringExtra(KEY_INTENT_TITLE);
    }

    /**
     * Opens with group id, group owner uid and the parcelable detail bean. Header type, comment id
     * and title are not put, so CommentView gets 0 and nulls for them.
     */
    public static void startCommentActiviity(Activity activity, String groupId, String groupUserId, DetailPageBean bean) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(KEY_INTENT_GROUPID, groupId);
        intent.putExtra(KEY_INTENT_GROUP_UID, groupUserId);
        intent.putExtra(KEY_INTENT_DETAILBEAN, bean);
        activity.startActivity(intent);
    }

    /**
     * Push entry that also carries the comment id to open; the overload below is the same without
     * it.
     */
    public static void startCommentActivityFromPush(Activity activity, String groupId, int headerType, String commentId) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(KEY_INTENT_GROUPID, groupId);
        intent.putExtra(KEY_INTENT_HEADER_TYPE, headerType);
        intent.putExtra(KEY_INTENT_OPENCOMMENTID, commentId);
        activity.startActivity(intent);
    }

    public static void startCommentActivityFromPush(Activity activity, String groupId, int headerType) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(KEY_INTENT_GROUPID, groupId);
        intent.putExtra(KEY_INTENT_HEADER_TYPE, headerType);
        activity.startActivity(intent);
    }

    /**
     * Puts a title extra instead of a comment id; group uid and detail bean stay null.
     */
    public static void startCommentActivityFromPrivateLetter(Activity activity, String groupId, int headerType, String title) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(KEY_INTENT_GROUPID, groupId);
        intent.putExtra(KEY_INTENT_HEADER_TYPE, headerType);
        intent.putExtra(KEY_INTENT_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reports true to the base class's lock-screen check for this screen.
     */
    @Override
    protected boolean isShowOnLockScreen(){
        return true;
    }
}
