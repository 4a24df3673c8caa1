/*
 * Lets the signed-in user edit an existing post's description and album choice, then saves them to
 * the server. onCreate reads a DetailPageBean from the "detail_beans" intent extra and wires up
 * the views. It then fills in the description, thumbnail and authority from the bean and asks the
 * server which albums the post is already in. The chosen album ids and names are kept in two
 * lists; both the server query and ChangeCollectionInfoDialog rebuild them, and the label shows
 * the names joined by commas. Tapping save checks the network, login and album choice, sends the
 * update, and on success posts EventSaveSuccess and closes the screen.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.UploadingAlertDialog;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginPhoneVerifyCodeActivity;
import com.gartelin.pictorial.ninetwo.http.models.GetUpdateWallpaperApi;
import com.gartelin.pictorial.ninetwo.http.models.SimpleCollectionModel;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.ninetwo.utils.StringUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.searchperson.AtPersonSearchLayout;
import com.gartelin.pictorial.ninetwo.views.searchtag.SearchTagLayout;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑作品信息
 */
public class UpdatePostActivity extends Base92Activity {

    private final String TAG = "UploadPage";

    private View root_view;

    /**
     * Request and result codes; only CODE_ACTIVITY_LOGIN is handled in onActivityResult.
     */
    public static final int CODE_ACTIVITY_LOCATION = 100;
    public static final int CODE_ACTIVITY_LOGIN = 106;
    public static final int RESULT_CODE_SELECT_COVER = 104;

    /**
     * The post being edited, taken from the "detail_beans" extra; initViews calls getWorkType() on
     * it without a null check, so the extra must be present.
     */
    public DetailPageBean mDetailPageBean;

    private TextView tvNext;
    ImageView mIvImage;
    private ImageView mIconNormalVideoSign;
    private ImageView mIconStory;
    private ConstraintLayout mIconStoryLayout;
    private View mVideoSign;
    private EditText mEtDesc;
    private CardView card_view;//输入框和两个弹出框的父容器
    private ConstraintLayout mPreviewImagelayout;

    private AtPersonSearchLayout mAtPersonLayout;

    private SearchTagLayout mTopicSearchLayout;

    private boolean isAlreadyShowSoft;


    private ArrayList<SelectImgBean> mData = new ArrayList<>();

    private UploadingAlertDialog mAlertDialogLoading;

    /**
     * Visibility value copied from the post in initDatas and sent unchanged in the update request
     * and the save event.
     */
    private int authority;

    private View rl_choose_collection;
    private View choose_collecion;
    private TextView tv_collection_name;

    /**
     * Album ids chosen for the post, kept without duplicates or empty strings; getChoosedAlbumIds
     * joins them for the request.
     */
    private ArrayList<String> chooseAlbemIds = new ArrayList<String>();//选择的albemIds
    private ArrayList<String> chooseAlbumNames = new ArrayList<String>();//选择的AlbumName

    /**
     * Set by the collection dialog callback; when true, a successful save also asks the strategy
     * controller to pull the next image list.
     */
    private boolean isExistNewAlbum = false;

    private TextView mTvSinaName;
    private ImageView mIvSinaToggle;

    private ChangeCollectionInfoDialog changeCollectionInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv_uploadpage);
        // Keeps the keyboard hidden when the screen opens, even though the description field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        root_view = findViewById(R.id.root_view);
        // Order matters: initViews reads mDetailPageBean set by initArgs, and initDatas writes
        // into the views that initViews looked up.
        initArgs();
        initViews();
        initDatas();
    }

    private void initArgs() {
        mDetailPageBean = getIntent().getParcelableExtra("detail_beans");
    }

    @Override
    public View getRootViewGroup() {
        return root_view;
    }

    /**
     * 初始化数数据
     */
    private void initDatas() {
        if (null != mDetailPageBean) {
            mEtDesc.setText(mDetailPageBean.content);

            Glide.with(this).load(mDetailPageBean.smallUrl).into(mIvImage);
            authority = mDetailPageBean.getAuthority();
            changeStatusOfPublishPermission();
            // Loads the post's current albums so the save can send them again; until the answer
            // arrives the album list is empty and save is refused.
            queryImgFromCollectionsInfo(mDetailPageBean.groupId);
        }
    }

    private SimpleCollectionModel simpleCollectionModel;
    /**
     * Created on first use and reused for later queries.
     */
    private SimpleCollectionModel getSimpleCollectionModel() {
        if(simpleCollectionModel == null){
            simpleCollectionModel = new SimpleCollectionModel();
        }
        return simpleCollectionModel;
    }

    private void queryImgFromCollectionsInfo(String groupId) {
        // With no group id there is no album lookup, and the album label stays blank.
        if (TextUtils.isEmpty(groupId)){
            return;
        }
        getSimpleCollectionModel().queryImgFromCollectionsInfo(this, groupId, new HttpCallback<List<SimpleCollectionBean>>() {
            @Override
            public void onSuccess(List<SimpleCollectionBean> data) {
                // A null or empty answer keeps the current choice; otherwise it replaces both
                // lists, skips null beans, and refreshes the label.
                if (data != null && data.size() > 0){
                    clearChooseAlbemIds();
                    for (SimpleCollectionBean bean : data){
                        if (bean != null){
                            addChooseAlbumId(String.valueOf(bean.albumId));
                            addChooseAlbumNames(bean.albumName);
                        }
                    }
                    tv_collection_name.setText(getChoosedAlbumNames());
                }
            }

            // Errors are ignored, so the album label keeps whatever it already showed.
            @Override
            public void onError(ApiException exception) {

            }
        });
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(mClickListener);
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(mClickListener);
        tvNext.setText(MultiLang.getString("save", R.string.save));

        findViewById(R.id.iv_delelte_lock).setOnClickListener(mClickListener);
        findViewById(R.id.et_layout).setOnClickListener(mClickListener);
        mIvImage = findViewById(R.id.imageview);
        mIvImage.setOnClickListener(mClickListener);
        mVideoSign = findViewById(R.id.videosign);
        mVideoSign.findViewById(R.id.tv_selectvideocover).setOnClickListener(mClickListener);

        TextView tvSelectCover = mVideoSign.findViewById(R.id.tv_selectvideocover);
        tvSelectCover.setText(MultiLang.getString("chooseCover", R.string.chooseCover));


        mIconNormalVideoSign = findViewById(R.id.icon_normal_video_sign);
        mIconStoryLayout = findViewById(R.id.story_sign_layout);
        mIconStory = findViewById(R.id.icon_story);
        // Work type 2 hides the normal-video sign; every other work type shows it.
        if (mDetailPageBean.getWorkType() == 2){
            mIconNormalVideoSign.setVisibility(View.GONE);
        } else if (mDetailPageBean.getWorkType() == 1){

            mIconNormalVideoSign.setVisibility(View.VISIBLE);
        } else {
            mIconNormalVideoSign.setVisibility(View.VISIBLE);
        }
        mPreviewImagelayout = findViewById(R.id.preview_image_layout);
        mEtDesc = findViewById(R.id.et_desc);
        mEtDesc.addTextChangedListener(getWatcher());
        card_view = findViewById(R.id.card_view);
        mAtPersonLayout = findViewById(R.id.atpersonlayout);//真正能被输入的父容器
        mTopicSearchLayout = findViewById(R.id.topic_search_ly);//真正能被输入的父容器
        // Both search layouts are given the same EditText and card view.
        mAtPersonLayout.setEditTextView(mEtDesc, card_view);
        mTopicSearchLayout.setEditTextView(mEtDesc, card_view);
        mEtDesc.setHint(MultiLang.getString("shareYourStory", R.string.shareYourStory));


        rl_choose_collection = findViewById(R.id.rl_choose_collection);
        // A method reference keeps the album picker out of mClickListener's id switch.
        rl_choose_collection.setOnClickListener(this::chooseMultiColloecion);
        choose_collecion = findViewById(R.id.choose_collecion);
        tv_collection_name = findViewById(R.id.tv_collection_name);

    }

    /**
     * 让用户选择图片要归属的合集
     */
    private void chooseMultiColloecion(View view) {
        // The dialog is built once; its callback writes into this activity's lists, so later
        // openings reuse the same dialog.
        if (changeCollectionInfoDialog == null){
            // The lambda parameter isExistNewAlbum shadows the field, so this.isExistNewAlbum
            // below refers to the field.
            changeCollectionInfoDialog = new ChangeCollectionInfoDialog(this, (isExistNewAlbum, data) -> {
                // A null or empty selection leaves the chosen albums as they were, but the
                // new-album flag is still updated.
                if (data != null && data.size() > 0){
                    clearChooseAlbemIds();
                    for (SimpleCollectionBean bean : data){
                        if (bean != null){
                            addChooseAlbumId(String.valueOf(bean.albumId));
                            addChooseAlbumNames(bean.albumName);
                        }
                    }
                    tv_collection_name.setText(getChoosedAlbumNames());
                }
                this.isExistNewAlbum = isExistNewAlbum;
            });
        }
        // Hands the current id list to the dialog before each show, so it opens with the existing
        // choice.
        changeCollectionInfoDialog.setChooseCollectionIds(chooseAlbemIds);
        changeCollectionInfoDialog.show();
    }

    /**
     * 监听字数变化
     */
    private TextWatcher getWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Caps the description at 2000 characters: a paste that brings it to 2050 is cut
                // to its first 2000, the cursor moves to the end, and a toast is shown. setText
                // runs this watcher again, but the new length is 2000, so it stops there.
                if (s.length() > 2000) {
                    ToastManager.showCenter(getApplicationContext(), MultiLang.getString("enterLimit", R.string.enterLimit));

                    String notify_message = s.toString().substring(0, 2000);
                    mEtDesc.setText(notify_message);
                    mEtDesc.setSelection(notify_message.length());
                }
            }
        };
    }

    private GetUpdateWallpaperApi mGetUpdateWallpaperApi;

    /**
     * 上传
     */
    private void uploadAction() {
        // With no token, the login screen opens and nothing is sent.
        if (TextUtils.isEmpty(HkAccount.getInstance().mToken)){
            startActivity(new Intent(this, LoginPhoneVerifyCodeActivity.class));
            return;
        }
        // A post with no group id cannot be updated; the else branch only shows a toast.
        if (null != mDetailPageBean && !TextUtils.isEmpty(mDetailPageBean.groupId)){
            // groupId must be a decimal integer string, because parseInt throws on anything else,
            // such as "12a".
            int groupId = Integer.parseInt(mDetailPageBean.groupId);
            String content = StringUtil.trimFirstAndLastChar(mEtDesc.getText().toString().trim(), '\n');

            String albumIds = "";
            // At least one album is required; with none, a toast is shown before the loading
            // dialog appears or any request is sent.
            if(TextUtils.isEmpty(getChoosedAlbumIds())){
                ToastManager.showBlackCenter(UpdatePostActivity.this, MultiLang.getString("mustChooseCollection", R.string.mustChooseCollection));
                return;
            }
            albumIds = getChoosedAlbumIds();

            // The loading dialog is shown before the request, so both callbacks can dismiss it.
            showUploadDialog();
            /*
             * 添加参数，没有的传空
             * groupId   作品ID
             * content   作品描述
             * authority 是否公开
             * albumId   相册ID
             * lanlon    关联位置经纬度值以,隔开
             * addr      位置地址
             * province  位置地址-省
             * city      位置地址-市
             * county    位置地址-县
             * poiTitle  位置名称
             */
            String finalAlbumIds = albumIds;
            if (mGetUpdateWallpaperApi == null)
                mGetUpdateWallpaperApi = new GetUpdateWallpaperApi();
            // The six empty strings fill the location arguments listed above, lanlon through
            // poiTitle, which this screen never sets.
            mGetUpdateWallpaperApi.updateWallpaper(groupId, content, authority, finalAlbumIds, "", "", "", "", "", "", new HttpCallback<BaseResultBody>() {
                @Override
                public void onSuccess(BaseResultBody getUpdateWallpaperResultBean) {
                    if (mAlertDialogLoading.isShowing()){
                        mAlertDialogLoading.dismiss();
                    }
                    // Status 0 means the post was saved; any other status shows the failure toast
                    // and keeps the screen open.
                    if (getUpdateWallpaperResultBean.getStatus() == 0) {
                        if(isExistNewAlbum){
                            // When the dialog reported a new album, asks the strategy controller
                            // to pull the next image list, passing "modifyAlbum" and 15.
                            StrategyControllerProducer.getStrategyController().pullNextImgList("modifyAlbum", 15);
                        }
                        // After 200 ms on the main handler, broadcasts the saved values through
                        // EventBus, shows a toast and finishes; the location fields are sent
                        // empty, as in the request.
                        BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventSaveSuccess eventSaveSuccess = new EventSaveSuccess();
                                eventSaveSuccess.setGroupId(String.valueOf(groupId));
                                eventSaveSuccess.setContent(content);
                                eventSaveSuccess.setAuthority(authority);
                                eventSaveSuccess.setAlbumIds(finalAlbumIds);
                                eventSaveSuccess.setLanlon("");
                                eventSaveSuccess.setAddr("");
                                eventSaveSuccess.setProvince("");
                                eventSaveSuccess.setCity("");
                                eventSaveSuccess.setCounty("");
                                eventSaveSuccess.setPoiTitle("");
                                EventBus.getDefault().post(eventSaveSuccess);
                                ToastManager.showBlackCenter(BaseContext.getAppContext(), MultiLang.getString("tpSaveSuccess", R.string.tpSaveSuccess));
                                finish();
                            }
                        },200);

                    } else {
                        ToastManager.showBlackCenter(BaseContext.getAppContext(), "更新失败！");
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    if (mAlertDialogLoading.isShowing()){
                        mAlertDialogLoading.dismiss();
                    }
                    // Error code 1 gets the network-error text; every other code gets the generic
                    // failure text.
                    if (exception.getCode() == 1) {
                        ToastManager.showBlackCenter(BaseContext.getAppContext(), MultiLang.getString("netErrorTips", R.string.netErrorTips));
                    } else {
                        ToastManager.showBlackCenter(BaseContext.getAppContext(), "更新失败！");
                    }
                }
            });
        } else {
            ToastManager.showBlackCenter(this, "无作品信息！");
        }
    }

    /**
     * 点击按钮。展示 上传弹出框
     */
    private void showUploadDialog() {

        // The loading dialog is created once and reused for later saves.
        if (null == mAlertDialogLoading){
            mAlertDialogLoading = new UploadingAlertDialog(this, MultiLang.getString("uploading", R.string.uploading));
        }
        mAlertDialogLoading.show();
    }

    /**
     * Opens PublishStoryImagePreviewActivity with the post's small image URL; if there is no bean,
     * it opens without that extra.
     */
    private void showPreImageLayout() {
        Intent intent = new Intent(this, PublishStoryImagePreviewActivity.class);
        if (mDetailPageBean != null){
            intent.putExtra("imageUrl", mDetailPageBean.smallUrl);
        }
        startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    public boolean hideSoftInput() {
        // Returns whether the keyboard was hidden, or false when the input method service is
        // unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(mEtDesc.getWindowToken(), 0);
        }
        return false;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Quick repeat taps on any view are dropped before the id switch.
            if (CommonUtil.isQuickClick(v)) return;
            int id = v.getId();
            if (id == R.id.imageview) {

                hideSoftInput();
                showPreImageLayout();
            } else if (id == R.id.back) {

                hideSoftInput();
                // Back waits 100 ms after hiding the keyboard before onBackPressed runs.
                BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 100);
            } else if (id == R.id.et_layout) {

                hideSoftInput();
            } else if (id == R.id.tv_next) {
                LogHelper.d(TAG, "tv_next: uploadAction");

                // Save runs only with a network connection; otherwise a connection-failed toast is
                // shown.
                if(CommonUtil.checkNetWorkConnect()){
                    uploadAction();
                } else {
                    ToastManager.showBlackCenter(UpdatePostActivity.this, MultiLang.getString("", R.string.netConnectFailed));
                }
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled: on RESULT_OK it calls STS_Model.getAliYunSTS and
        // then tries the save again.
        switch (requestCode) {
            case CODE_ACTIVITY_LOGIN:
                //登录
                if (resultCode == RESULT_OK) {
                    STS_Model.getAliYunSTS();
                    LogHelper.d(TAG, "onActivityResult: uploadAction");
                    uploadAction();
                }
                break;
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    private void clearChooseAlbemIds(){
        // Recreates either list if it is null, then empties both, so a new selection replaces the
        // old one instead of adding to it.
        if (chooseAlbemIds == null){
            chooseAlbemIds = new ArrayList<>();
        }
        chooseAlbemIds.clear();
        if (chooseAlbumNames == null){
            chooseAlbumNames = new ArrayList<>();
        }
        chooseAlbumNames.clear();
    }

    /**
     * Empty ids and duplicates are skipped, so each id appears once, in the order it was first
     * seen.
     */
    private void addChooseAlbumId(String albumId){
        if (TextUtils.isEmpty(albumId))
            return;
        if (chooseAlbemIds.contains(albumId))
            return;
        chooseAlbemIds.add(albumId);
    }

    /**
     * Joins ids with commas, so ["3","7"] becomes "3,7"; an empty list gives "", which
     * uploadAction treats as no album chosen.
     */
    private String getChoosedAlbumIds() {
        if (chooseAlbemIds.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for (String albumId : chooseAlbemIds) {
            builder.append(albumId);
            builder.append(",");
        }
        String allAlbumIds = builder.toString();
        // Drops the trailing comma left by the loop, so "3,7," becomes "3,7".
        if (allAlbumIds.length() > 0)
            allAlbumIds = allAlbumIds.substring(0, allAlbumIds.length() - 1);
        return allAlbumIds;
    }

    private void removeChooseAlbumId(String albumId){
        if (TextUtils.isEmpty(albumId))
            return;
        chooseAlbemIds.remove(albumId);
    }

    /**
     * Names are deduplicated separately from ids, so two albums with the same name appear once in
     * the label even though both ids are kept.
     */
    private void addChooseAlbumNames(String albumName){
        if (TextUtils.isEmpty(albumName))
            return;
        if (chooseAlbumNames.contains(albumName))
            return;
        chooseAlbumNames.add(albumName);
    }

    private void removeChooseAlbumNames(String albumName){
        if (TextUtils.isEmpty(albumName))
            return;
        chooseAlbumNames.remove(albumName);
    }

    /**
     * Joins names with commas for the label; for example, ["Trip","Cats"] gives "Trip,Cats".
     */
    private String getChoosedAlbumNames() {
        if (chooseAlbumNames.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for (String albumName : chooseAlbumNames) {
            builder.append(albumName);
            builder.append(",");
        }
        String allNames = builder.toString();
        if (allNames.length() > 0)
            allNames = allNames.substring(0, allNames.length() - 1);
        return allNames;
    }

    private void changeStatusOfPublishPermission(){

    }
}
