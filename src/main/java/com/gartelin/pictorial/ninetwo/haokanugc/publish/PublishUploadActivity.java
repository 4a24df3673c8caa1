/*
 * Runs the last step of publishing a post. It takes the pending UploadBean from PublishLiveData,
 * previews its first image or video cover in a box sized to the media's aspect ratio, and collects
 * a description and one target collection. It then hands an UploadImageTask to PublishManager.
 * onCreate must register with EventBus and run initArgs before initView and refreshData, because
 * both read mUploadBean. Results come back as EventBus events that close the uploading dialog and
 * either show a failure toast or remove the draft and leave the page. State shared with other
 * screens lives in static fields here and in BaseConstant and DraftConstant.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.DraftConstant;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog;
import com.gartelin.pictorial.ninetwo.dialogs.UploadingAlertDialog;
import com.gartelin.pictorial.ninetwo.events.EventCreateCollectionSuccess;
import com.gartelin.pictorial.ninetwo.events.EventTagActivityFinish;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgFail;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HkPoiItem;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.SimpleCollectionModel;
import com.gartelin.pictorial.ninetwo.managers.DraftUploadModel;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.upload.BaseUploadTask;
import com.gartelin.pictorial.ninetwo.upload.PublishManager;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.ninetwo.upload.UploadImageTask;
import com.gartelin.pictorial.ninetwo.utils.StringUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.searchperson.AtPersonSearchLayout;
import com.gartelin.pictorial.ninetwo.views.searchtag.SearchTagLayout;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishUploadActivity extends Base92Activity {
    private final String TAG = "UploadPage";
    /**
     * Set to true by startUploadImageActivityFromDraft. onBackPressed reads it to decide whether
     * to offer saving a draft, and clears it.
     */
    public static boolean canSaveDraft;
    /**
     * When not null, the post is fixed to this album: the collection picker is disabled, authority
     * becomes 2 and the album is recorded as chosen. onDestroy and a successful group upload reset
     * it to null so a later opening does not inherit it.
     */
    public static AlbumInfoBean AlbumInfoBean_FromGroupToPublish;
    private View root_view;
    public static final int CODE_ACTIVITY_LOCATION = 100;
    /**
     * When a result with this request code comes back as RESULT_OK, onActivityResult retries the
     * publish.
     */
    public static final int CODE_ACTIVITY_LOGIN = 106;

    /**
     * Replaced by the bean's imgList in initArgs. Only element 0 drives the preview, but the whole
     * list is sent in uploadAction.
     */
    private ArrayList<SelectImgBean> mData = new ArrayList<>();
    private EditText mEtDesc;
    ImageView mIvImage;
    private ImageView mIconNormalVideoSign;
    private ConstraintLayout mIconStoryLayout;
    private View mVideoSign;
    /**
     * The same object PublishLiveData holds. It stays null only when there is nothing to publish,
     * and then onCreate stops before any view setup.
     */
    public UploadBean mUploadBean;
    private LoadingDialog mDialog;

    private String mBurialPoint;
    /**
     * Starts at 1 in initView and becomes 2 for a group post. It is copied into
     * BaseConstant.authority after a successful upload.
     */
    private int authority;
    /**
     * The last cover path seen. The LiveData observer compares against it so a repeated value does
     * not reload the cover.
     */
    private String mVideoLocalCoverUrl;

    /**
     * Created early by the pre-upload in refreshData or lazily in uploadAction. uploadAction
     * reuses an existing task rather than creating a second one. It is released on back and
     * cleared on success.
     */
    private BaseUploadTask uploadTask;
    private CardView card_view;
    /**
     * onActivityResult compares this with resultCode, not requestCode, so it matches whichever
     * screen returns it.
     */
    public final static int RESULT_CODE_SELECT_COVER = 104;
    private boolean isAlreadyShowSoft;

    /**
     * Character limit that the description watcher enforces by truncating.
     */
    private int maxCount = 2000;

    private SearchTagLayout mTopicSearchLayout;
    private AtPersonSearchLayout mAtPersonLayout;

    private LoadingDialog loadingDialog;
    private UploadingAlertDialog mAlertDialogLoading;

    private View rl_choose_collection;
    private View choose_collecion;
    private TextView tv_collection_name;
    /**
     * Collections fetched from the server. The picker dialog is built from this list, and it is
     * empty until the first fetch succeeds.
     */
    private List<SimpleCollectionBean> simpleCollectionBeans = new ArrayList<>();
    /**
     * Holds at most one id, because addChooseAlbumId clears the list before adding.
     */
    private final ArrayList<String> chooseAlbemIds = new ArrayList<>();
    /**
     * Filled only on the group path; it feeds the isHasGroup and isGroupsVisible flags set after a
     * successful upload.
     */
    private final ArrayList<AlbumInfoBean> chooseAlbumBeans = new ArrayList<>();
    private PublishSelectCollectionDialog publishSelectCollectionDialog;
    private SimpleCollectionModel simpleCollectionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv_uploadpage);
        root_view=findViewById(R.id.root_view);
        // Keeps the keyboard closed when the page opens, even though the description field is the
        // main input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Guards against a double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initArgs();
        if (mUploadBean == null) {
            // nothing to publish; initArgs has already finished the page
            return;
        }
        initView();
        refreshData(mData);
        // Built last; showLoading and hideLoading do nothing while it is null.
        mDialog = LoadingDialog.Companion.buildDialog(this);
    }

    @Override
    public View getRootViewGroup() {
        return root_view;
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().Create_Finish_Page;
    }

    private void initArgs() {
        if (getIntent() != null) {
            // The burialPoint extra becomes the source in the page-view report and in the
            // CreateFinish click report.
            mBurialPoint = getIntent().getStringExtra("burialPoint");
        }
        mUploadBean = PublishLiveData.getInstance().getValue();
        // A bean with a null or empty imgList is treated like no bean at all: the page finishes,
        // and onCreate then sees a null mUploadBean only if the LiveData value was null.
        if (mUploadBean != null && mUploadBean.imgList != null && mUploadBean.imgList.size() > 0) {
            LogHelper.d(TAG, "initArgs imageUrl :" + mUploadBean.imgList.get(0).getImgUrl());

            mVideoLocalCoverUrl = mUploadBean.videoLocalCoverUrl;
            // The cast requires imgList to be an ArrayList at runtime; any other List type throws
            // ClassCastException here.
            mData = (ArrayList<SelectImgBean>) mUploadBean.imgList;
            LogHelper.d(TAG, "initArgs mData.size :" + mData.size());
            // The observer is tied to this activity's lifecycle, so it stops with the page.
            // Objects.equals makes null-safe comparisons: a cover changing from null to "a.jpg"
            // refreshes the preview, while "a.jpg" to "a.jpg" is ignored.
            PublishLiveData.getInstance().observe(this, new Observer<UploadBean>() {
                @Override
                public void onChanged(UploadBean uploadBean) {
                    if (!Objects.equals(uploadBean.videoLocalCoverUrl, mVideoLocalCoverUrl)) {
                        mVideoLocalCoverUrl = uploadBean.videoLocalCoverUrl;
                        mUploadBean = uploadBean;
                        // This log line requires the new bean's imgList to be non-empty, or get(0)
                        // throws.
                        LogHelper.d(TAG, "initArgs refreshVideoCover  onChanged getVideoUrl:" + uploadBean.imgList.get(0).getVideoUrl());
                        LogHelper.d(TAG, "initArgs refreshVideoCover  onChanged videoLocalUrl :" + uploadBean.videoLocalUrl);
                        refreshVideoCover(uploadBean.videoLocalCoverUrl);
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_next).setOnClickListener(mClickListener);
        ((TextView) findViewById(R.id.tv_next)).setText(MultiLang.getString("release", R.string.release));
        findViewById(R.id.iv_delelte_lock).setOnClickListener(mClickListener);
        findViewById(R.id.et_layout).setOnClickListener(mClickListener);
        mIvImage = findViewById(R.id.imageview);
        mIvImage.setOnClickListener(mClickListener);
        mVideoSign = findViewById(R.id.videosign);
        mVideoSign.findViewById(R.id.tv_selectvideocover).setOnClickListener(mClickListener);
        ((TextView) mVideoSign.findViewById(R.id.tv_selectvideocover)).setText(MultiLang.getString("chooseCover", R.string.chooseCover));
        mIconNormalVideoSign = findViewById(R.id.icon_normal_video_sign);
        mIconStoryLayout = findViewById(R.id.story_sign_layout);
        // The small video icon is hidden only for wallpaper posts; story and every other work type
        // show it.
        if (mUploadBean.getWorkType() == PublishSelectActivity.WORK_TYPE_WALLPAPER) {
            mIconNormalVideoSign.setVisibility(View.GONE);
        } else if (mUploadBean.getWorkType() == PublishSelectActivity.WORK_TYPE_STORY) {
            mIconNormalVideoSign.setVisibility(View.VISIBLE);
        } else {
            mIconNormalVideoSign.setVisibility(View.VISIBLE);
        }
        mEtDesc = findViewById(R.id.et_desc);
        mEtDesc.addTextChangedListener(getWatcher());
        card_view = findViewById(R.id.card_view);
        mAtPersonLayout = findViewById(R.id.atpersonlayout);
        mTopicSearchLayout = findViewById(R.id.topic_search_ly);
        mAtPersonLayout.setEditTextView(mEtDesc, card_view);
        mTopicSearchLayout.setEditTextView(mEtDesc, card_view);

        mEtDesc.setHint(MultiLang.getString("shareYourStory", R.string.shareYourStory));
        // Tag name and saved description are applied in this order, so a non-empty desc replaces
        // the tag text. The trailing space lets the user type straight after the tag.
        if (!TextUtils.isEmpty(mUploadBean.getTagName())) {
            mEtDesc.setText(mUploadBean.getTagName() + " ");
        }
        if (!TextUtils.isEmpty(mUploadBean.desc)) {
            mEtDesc.setText(mUploadBean.desc);
        }
        // For video posts the preview view keeps its layout visibility; refreshData loads the
        // cover into it.
        if (!mUploadBean.isVideo) {
            mIvImage.setVisibility(View.VISIBLE);
        }
        rl_choose_collection = findViewById(R.id.rl_choose_collection);
        rl_choose_collection.setOnClickListener(this::chooseColloecion);
        choose_collecion = findViewById(R.id.choose_collecion);
        tv_collection_name = findViewById(R.id.tv_collection_name);

        // Reset to the default first, so that changeStatusOfPublishPermission can raise it to 2
        // for a group post.
        authority = 1;

        changeStatusOfPublishPermission();
        // Passing true allows a user with exactly one collection to have it selected
        // automatically.
        initCollectionInfo(true);
    }

    private SimpleCollectionModel getSimpleCollectionModel(){
        // Lazily created on first use and then reused for every collection fetch.
        if (simpleCollectionModel == null){
            simpleCollectionModel = new SimpleCollectionModel();
        }
        return simpleCollectionModel;
    }

    private void initCollectionInfo(boolean needInitUI){
        // The group path needs no network: the fixed album's id and name are shown, and the
        // chooser indicator is hidden.
        if (AlbumInfoBean_FromGroupToPublish!=null){
            choose_collecion.setVisibility(View.GONE);
            addChooseAlbumId(String.valueOf(AlbumInfoBean_FromGroupToPublish.getAlbumId()));
            tv_collection_name.setText(AlbumInfoBean_FromGroupToPublish.getAlbumName());
        }else{
            choose_collecion.setVisibility(View.VISIBLE);
            // Requests page 1 of the user's collections. onError is empty, so on failure the
            // previous list and selection stay as they were.
            getSimpleCollectionModel().getSimpleCollections(this, 1, new HttpCallback<List<SimpleCollectionBean>>() {
                @Override
                public void onSuccess(List<SimpleCollectionBean> simpleCollectionBeans) {
                    if (simpleCollectionBeans!=null){
                        PublishUploadActivity.this.simpleCollectionBeans = simpleCollectionBeans;
                        // The auto-select runs only on the first load. A later refresh passes
                        // false, so it does not override what the user has picked.
                        if (needInitUI && simpleCollectionBeans.size() ==1){
                            addChooseAlbumId(String.valueOf(simpleCollectionBeans.get(0).albumId));
                            tv_collection_name.setText(simpleCollectionBeans.get(0).albumName);
                        }
                        // Updates a dialog that is already built so it shows the refreshed list,
                        // for example after a new collection is created.
                        if (publishSelectCollectionDialog!=null){
                            publishSelectCollectionDialog.updateDatas(simpleCollectionBeans);
                        }
                    }
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        }
    }
    private void chooseColloecion(View v){
        // With a fixed group album, taps on the collection row are ignored.
        if (AlbumInfoBean_FromGroupToPublish!=null){
            return;
        }
        // A showing dialog is closed before a fresh one is built, so at most one picker is on
        // screen. The new dialog starts from the current simpleCollectionBeans.
        if (publishSelectCollectionDialog!=null && publishSelectCollectionDialog.isShowing()){
            publishSelectCollectionDialog.dismiss();
        }
        publishSelectCollectionDialog = new PublishSelectCollectionDialog(this, simpleCollectionBeans, (albumId, albumName) -> {
            addChooseAlbumId(albumId);
            tv_collection_name.setText(albumName);
        });
        publishSelectCollectionDialog.show();
    }

    /**
     * Delivered on the main thread, so the collection list and dialog can be updated directly. It
     * reloads without auto-selecting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCollectionEvent(EventCreateCollectionSuccess eventCreateCollectionSuccess){
        initCollectionInfo(false);
    }

    private void changeStatusOfPublishPermission() {
        if (AlbumInfoBean_FromGroupToPublish != null) {//从群组过来发布
            // Authority 2 marks a post made from a group. The album is recorded both as the chosen
            // id and as a bean, so the success handler can read its visibility.
            authority = 2;
            addChooseAlbumId(String.valueOf(AlbumInfoBean_FromGroupToPublish.getAlbumId()));
            addChooseAlbumBean(AlbumInfoBean_FromGroupToPublish);
        }
    }

    /**
     * Sets both checked and selected, so drawables keyed on either state agree.
     */
    private void setRadioButtonStates(RadioButton v, boolean state) {
        v.setChecked(state);
        v.setSelected(state);
    }

    private void changeStatesOfGroupIsRelease(final RadioButton v, AlbumInfoBean mBean) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Companion.buildDialog(this);
        }
        mBean.getIsRlease();
    }

    private void addChooseAlbumId(String albumId) {
        // Empty ids are ignored, leaving the current choice in place.
        if (TextUtils.isEmpty(albumId)) return;
        // Clearing first makes this a single choice: with ["12"] chosen, adding "34" leaves
        // ["34"].
        if (chooseAlbemIds != null && chooseAlbemIds.size() > 0) {
            chooseAlbemIds.clear();
        }

        if (!chooseAlbemIds.contains(albumId)) {
            chooseAlbemIds.add(albumId);
        }
    }

    private void removeChooseAlbumId(String albumId) {
        if (TextUtils.isEmpty(albumId)) return;
        chooseAlbemIds.remove(albumId);
    }

    private void removeChooseAlbumBean(AlbumInfoBean mBean) {
        if (mBean == null) return;
        chooseAlbumBeans.remove(mBean);
    }

    private void addChooseAlbumBean(AlbumInfoBean mBean) {
        if (mBean == null) return;
        if (chooseAlbumBeans != null && chooseAlbumBeans.size() > 0) {
            chooseAlbumBeans.clear();
        }
        if (!chooseAlbumBeans.contains(mBean)) {
            chooseAlbumBeans.add(mBean);
        }

    }

    private String getChoosedAlbumIds() {
        // An empty result means nothing is chosen, and uploadAction refuses to publish.
        if (chooseAlbemIds.size() == 0) {
            return "";
        }
        StringBuilder albumIds = new StringBuilder();
        // Joins the ids with commas and then drops the last comma: ["12", "34"] builds "12,34,"
        // and returns "12,34".
        for (String chooseAlbemId : chooseAlbemIds) {
            albumIds.append(chooseAlbemId);
            albumIds.append(",");
        }
        String ids = albumIds.toString();
        if (ids != null && ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }



    private TextWatcher getWatcher() {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 2050 characters keeps the first 2000 and moves the cursor to the end.
                // The setText call fires this watcher again, but the length is then exactly
                // maxCount, so it does not loop.
                if (s.length() > maxCount) {
                    ToastManager.showCenter(getApplicationContext(), MultiLang.getString("enterLimit", R.string.enterLimit));
                    String str = s.toString().substring(0, maxCount);
                    mEtDesc.setText(str);
                    mEtDesc.setSelection(str.length());
                }
            }
        };
    }

    public void refreshData(ArrayList<SelectImgBean> data) {
        this.mData = data;
        // Center crop fills the sized box and cuts off overflow instead of leaving bars.
        mIvImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        SelectImgBean pictorialImgBean = null;
        if (mData != null && mData.size() > 0) {
            pictorialImgBean = mData.get(0);
        }

        if (pictorialImgBean != null) {
            int Width =0,Height= 0;
            // Normal videos and stories use the raw media size; normal images and wallpapers use
            // the cropped size. Any other work type leaves both at 0, so the box keeps its layout
            // size.
            switch (mUploadBean.getWorkType()) {
                case PublishSelectActivity.WORK_TYPE_NORMAL:
                    if (mUploadBean.isVideo) {
                        Width = pictorialImgBean.getWidth();
                        Height = pictorialImgBean.getHeight();
                    } else {
                        Width = pictorialImgBean.getClipWidth();
                        Height = pictorialImgBean.getClipHeight();
                    }
                    break;
                case PublishSelectActivity.WORK_TYPE_STORY:
                    Width = pictorialImgBean.getWidth();
                    Height = pictorialImgBean.getHeight();
                    break;
                case PublishSelectActivity.WORK_TYPE_WALLPAPER:
                    Width = pictorialImgBean.getClipWidth();
                    Height = pictorialImgBean.getClipHeight();
                    break;
            }
            if (Width > 0 && Height > 0) {
                ViewGroup.LayoutParams videoDraweeParams = mIvImage.getLayoutParams();
                ViewGroup.LayoutParams videoSignParams = mVideoSign.getLayoutParams();
                ViewGroup.LayoutParams normalVideoIconParams = mIconStoryLayout.getLayoutParams();

                // The base box is the screen width minus twice the dp_16 value, with a height of
                // the dp_250 value. Each case below shrinks one side to fit the ratio.
                int mResultWidth = BaseConstant.sScreenW - DisplayUtil.dip2px(this, R.dimen.dp_16) * 2;
                int mResultHeight = DisplayUtil.dip2px(this, R.dimen.dp_250);

                switch (mUploadBean.getWorkType()) {
                    case PublishSelectActivity.WORK_TYPE_NORMAL:
                        float roti = 1f * Width / Height;
                        // Wide media keep the full width and shrink the height. Example: box 1000
                        // by 500 and media 1600 by 900 give a ratio of about 1.78, so the height
                        // becomes 1000 / 1.78 = 562.
                        if (roti > 1) {// 宽图
                            roti = 1f * Width / Height;
                            mResultHeight = (int) (mResultWidth / roti);
                        } else if (roti == 1) {// 正方形
                            // Square media use the box height for both sides, such as 500 by 500.
                            mResultWidth = mResultHeight;
                        } else {// 窄图
                            // Narrow media keep the height. The ratio is clamped to at least 0.8,
                            // so 600 by 1000 (ratio 0.6) gives a width of 500 × 0.8 = 400, not
                            // 300.
                            if (roti < 0.8f) {
                                roti = 0.8f;
                            }
                            mResultWidth = (int) (mResultHeight * roti);
                        }
                        break;
                    case PublishSelectActivity.WORK_TYPE_STORY:
                        roti = 1f * Width / Height;
                        LogHelper.d("uploadLoad", "WORK_TYPE_STORY roti:" + roti);
                        if (Double.compare(roti, 0.5) < 0) {
                            // Story media always keep the height and take width = height × ratio:
                            // 1080 by 1920 (ratio 0.5625) at a height of 500 gives a width of 281.
                            // There is no clamp, unlike the normal case.
                            mResultWidth = (int) (mResultHeight * roti);
                        } else {
                            mResultWidth = (int) (mResultHeight * roti);
                        }

                        break;
                    case PublishSelectActivity.WORK_TYPE_WALLPAPER:
                        roti = 1f * Width / Height;
                        LogHelper.d("uploadLoad", "WORK_TYPE_WALLPAPER roti:" + roti);
                        // Wallpapers are sized like stories, by height and unclamped ratio.
                        mResultWidth = (int) (mResultHeight * roti);
                        break;
                    default:
                        roti = 1f * Width / Height;
                        LogHelper.d("uploadLoad", "default roti:" + roti);
                        if (roti > 1) {// 宽图
                            mResultHeight = (int) (mResultWidth / roti);
                        } else if (roti == 1) {// 正方形
                            mResultWidth = mResultHeight;
                        } else {// 窄图
                            if (roti < 0.8f) {
                                roti = 0.8f;
                            }
                            mResultWidth = (int) (mResultHeight * roti);
                        }
                        break;

                }
                // The same size goes to the image, the video overlay and the story overlay so that
                // the overlays line up with the preview.
                videoDraweeParams.width = mResultWidth;
                videoDraweeParams.height = mResultHeight;

                mIvImage.setLayoutParams(videoDraweeParams);
                videoSignParams.width = mResultWidth;
                videoSignParams.height = mResultHeight;
                mVideoSign.setLayoutParams(videoSignParams);
                normalVideoIconParams.width = mResultWidth;
                normalVideoIconParams.height = mResultHeight;
                mIconStoryLayout.setLayoutParams(normalVideoIconParams);

            }
            if (mUploadBean.isVideo) {
                // Skipping the disk cache means a new cover written to the same local path is read
                // fresh instead of from a stale cache entry.
                Glide.with(getApplicationContext())
                        .load(mUploadBean.videoLocalCoverUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvImage);
                mVideoSign.setVisibility(View.VISIBLE);
            } else {
                // The decode is requested at screen width with proportional height. A 2160 by 3840
                // crop on a 1080-wide screen gives multiply 0.5 and a height of 1920.
                int imgWidth = mData.get(0).getClipWidth();
                float multiply = (float) BaseConstant.sScreenW / imgWidth;
                int imgHeight = (int) (mData.get(0).getClipHeight() * multiply);
                String url = mData.get(0).getClipImgUrl();
                Glide.with(getApplicationContext()).asBitmap()
                        .load(url)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .override(BaseConstant.sScreenW, imgHeight)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int bitmapWidth = resource.getWidth();
                                int bitmapHeight = resource.getHeight();
                                Matrix matrix = new Matrix();
                                // If the decoded bitmap still comes out wider than the screen, it
                                // is scaled down by the ratio of screen width to bitmap width.
                                // Narrower bitmaps are shown as they are.
                                float scaleMul = (float) BaseConstant.sScreenW / bitmapWidth;
                                if (scaleMul<1){
                                    matrix.postScale(scaleMul, scaleMul);
                                    Bitmap resizeBitmap = Bitmap.createBitmap(resource, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                                    mIvImage.setImageBitmap(resizeBitmap);
                                }else{
                                    mIvImage.setImageBitmap(resource);
                                }

                            }
                        });
            }

            // With pre-upload enabled, the upload starts while the user is still writing.
            // uploadAction later publishes this same task instead of starting over.
            if (BaseConstant.sSupportPreUpload == 1) {
                uploadTask = new UploadImageTask(mUploadBean);
                LogHelper.d(TAG, "refreshData getImgUrl: " + pictorialImgBean.getImgUrl());
                PublishManager.getInstance().preUpload(uploadTask);
            }
            loadTags();

        }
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
     * The flag is set right after startActivity returns. The new page's back handling runs later,
     * so it always sees canSaveDraft as true.
     */
    public static void startUploadImageActivityFromDraft(Activity mActivity, String burialPoint) {
        Intent intent = new Intent(mActivity, PublishUploadActivity.class);
        intent.putExtra("burialPoint", burialPoint);
        mActivity.startActivity(intent);
        PublishUploadActivity.canSaveDraft = true;
    }

    /**
     * No extras are passed here or in startUploadVideoActivity; the page reads its data from
     * PublishLiveData.
     */
    public static void startUploadImageActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, PublishUploadActivity.class);
        mActivity.startActivity(intent);
    }

    public static void startUploadVideoActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, PublishUploadActivity.class);
        mActivity.startActivity(intent);
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeated taps are dropped, which keeps the release button from publishing
            // twice.
            if (CommonUtil.isQuickClick(v)) return;
            switch (v.getId()) {
                case R.id.tv_next:
                    LogHelper.d(TAG, "tv_next: uploadAction");
                    // Without a connection the publish is not attempted and a toast is shown.
                    if (CommonUtil.checkNetWorkConnect()) {
                        uploadAction();
                    } else {
                        ToastManager.showBlackCenter(PublishUploadActivity.this, MultiLang.getString("", R.string.netConnectFailed));
                    }
                    break;
                case R.id.back:
                    // Releasing and removing the pre-upload task stops work for a post the user is
                    // abandoning.
                    if (uploadTask != null) {
                        uploadTask.releaseTask();
                        PublishManager.getInstance().removeTask(uploadTask);
                        uploadTask = null;
                    }
                    hideSoftInput();
                    // The back press is delayed 100 ms so the keyboard can close before the page
                    // or the draft dialog appears.
                    BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PublishUploadActivity.this.onBackPressed();
                        }
                    }, 100);
                    break;

                case R.id.et_layout:
                    hideSoftInput();
                    break;
                case R.id.imageview:
                    hideSoftInput();
                    showPreImageLayout();
                    break;
            }

        }
    };


    private void uploadAction() {
        // If the user is not logged in, a guide dialog is shown and nothing is published. A login
        // result with CODE_ACTIVITY_LOGIN later calls this method again.
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(null);
            return;
        }

        // The bean's authority string is always sent empty; the int authority field is only used
        // after success.
        mUploadBean.authority = "";

        if (TextUtils.isEmpty(getChoosedAlbumIds())){
            ToastManager.showBlackCenter(this, MultiLang.getString("mustChooseCollection",R.string.mustChooseCollection));
            return;
        }
        mUploadBean.albumIds = getChoosedAlbumIds();
        // Outer whitespace is trimmed, and then any leading or trailing newline characters are
        // removed.
        mUploadBean.desc = mEtDesc.getText().toString().trim();
        mUploadBean.desc = StringUtil.trimFirstAndLastChar(mUploadBean.desc, '\n');
        mUploadBean.imgList = mData;
        // Location fields are always sent as empty strings.
        mUploadBean.latlong = "";
        mUploadBean.addr = "";
        mUploadBean.poiTitle = "";
        mUploadBean.province = "";
        mUploadBean.city = "";
        mUploadBean.county = "";

        for (SelectImgBean img : mUploadBean.imgList) {
            img.setShootXY("");
        }

        // A task already created by pre-upload or by an earlier failed attempt is reused with the
        // updated bean fields.
        if (uploadTask == null) {
            LogHelper.d(TAG, "uploadAction:uploadTask == null");
            uploadTask = new UploadImageTask(mUploadBean);
        }
        for (int i = 0; i < mData.size(); i++) {
            SelectImgBean img = mData.get(i);
        }
        PublishManager.getInstance().publish(uploadTask);
        // Tells tag screens to close once the publish has been handed off.
        EventBus.getDefault().post(new EventTagActivityFinish());
        showUploadDialog();
    }

    private void showUploadDialog() {
        // Created once and reused on later attempts.
        if (mAlertDialogLoading == null) {
            mAlertDialogLoading = new UploadingAlertDialog(this, MultiLang.getString("uploading", R.string.uploading));
        }
        mAlertDialogLoading.show();
    }

    /**
     * Subscribed with the default thread mode, so it runs on the thread that posts the event. It
     * assumes the uploading dialog was created by showUploadDialog.
     */
    @Subscribe()
    public void uploadImageSuccess(EventUploadImgSuccess event) {
        if (event == null) return;
        if (mAlertDialogLoading.isShowing()) {
            mAlertDialogLoading.dismiss();
        }
        pageClickReportForSource("CreateFinish", mBurialPoint);
        // Clearing the task means a later publish from this page builds a new one.
        uploadTask = null;
        //发布后，移除草稿数据
        if (mUploadBean != null && !TextUtils.isEmpty(mUploadBean.draftId)) {
            // The draft is removed only after the upload succeeds.
            // Every result of the removal is ignored.
            DraftUploadModel.removeDraftUploadData(this, mUploadBean.draftId, new onDataResponseListener<Object>() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onDataSucess(Object data) {

                }

                @Override
                public void onNetError() {

                }

                @Override
                public void onDataEmpty() {

                }

                @Override
                public void onDataFailed(String errorMsg) {

                }
            });
        }
        // A group post closes the select page and this page and returns to the group. Other posts
        // open the main slide screen.
        if (AlbumInfoBean_FromGroupToPublish != null) {

            AlbumInfoBean_FromGroupToPublish = null;
            MyActivityManager.getInstance().finishActivity(PublishSelectActivity.class);
            finish();
        } else {
            // After 200 ms, the BaseConstant flags tell the slide screen about the finished
            // upload. CLEAR_TOP drops the activities above it if it is already in the stack.
            BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseConstant.isUploadSucc = true;
                    BaseConstant.isHasGroup = isHasAlbumBeansGroups();
                    BaseConstant.isGroupsVisible = getGroupsLsVisibleStatus();
                    BaseConstant.authority = authority;
                    Intent intent = new Intent(PublishUploadActivity.this, PictorialSlideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    MyActivityManager.getInstance().finishActivity(PublishUploadActivity.this);
                    finish();
                }
            }, 200);
        }
    }

    private boolean isHasAlbumBeansGroups() {
        // True only for a group post, since only changeStatusOfPublishPermission adds beans.
        if (chooseAlbumBeans != null && chooseAlbumBeans.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否包含可见性群组
     */
    private int getGroupsLsVisibleStatus() {
        // Returns 1 as soon as any chosen album reports isLsVisable == 1; with no chosen albums it
        // returns 0.
        if (chooseAlbumBeans != null && chooseAlbumBeans.size() > 0) {
            for (int i = 0; i < chooseAlbumBeans.size(); i++) {
                if (chooseAlbumBeans.get(i).getIsLsVisable() == 1) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Subscribe()
    public void uploadImageFailed(EventUploadImgFail event) {
        // The task is kept, so tapping release again republishes it. The toast is posted to the
        // main handler because this subscriber may run on a background thread.
        if (mAlertDialogLoading.isShowing()) {
            mAlertDialogLoading.dismiss();
        }
        BaseHanlder.mainHanlder.post(new Runnable() {
            @Override
            public void run() {
                ToastManager.showToastWindow(PublishUploadActivity.this, MultiLang.getString("uploadFail", R.string.uploadFail));
            }
        });
    }

    private void showPreImageLayout() {
        // Opens the preview screen without extras.
        Intent intent = new Intent(this, PublishStoryImagePreviewActivity.class);
        startActivity(intent);
    }

    private void loadTags() {}

    /**
     * Changed description text is copied into DraftConstant first. If the page was opened from a
     * draft and the description or location changed, the first back press asks to save a draft
     * and canSaveDraft is cleared, so only a second press leaves the page without one.
     */
    @Override
    public void onBackPressed() {
        if (mEtDesc != null) {
            // A description that differs from the one the bean was opened with marks the draft as
            // having new text.
            if (!mEtDesc.getText().toString().trim().equals(mUploadBean.desc)) {
                DraftConstant.isDraftHasDesc = true;
                DraftConstant.draftDesc = mEtDesc.getText().toString().trim();
            }
        }
        if (canSaveDraft && (DraftConstant.isDraftHasDesc || DraftConstant.isChangeLocation)) {
            canSaveDraft = false;
            showDraftDialog(mUploadBean);
            return;
        }
        super.onBackPressed();
        // Runs after the activity has started finishing, and the draft flag is reset for the next
        // opening.
        initStatusBar();
        PublishUploadActivity.canSaveDraft = false;
    }

    public void showSoftInput() {
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (im != null) {
            mEtDesc.requestFocus();
            im.showSoftInput(mEtDesc, 0);
            // Records that the keyboard was requested.
            isAlreadyShowSoft = true;

        }
    }

    public boolean hideSoftInput() {
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (im != null) {
            // Returns what the input method manager reports, which is false when the keyboard was
            // not showing.
            return im.hideSoftInputFromWindow(mEtDesc.getWindowToken(), 0);
        }
        return false;
    }


    public void onTagClick(HkPoiItem mDefindTag) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on resultCode alone, and an empty cover path is ignored.
        if (resultCode == RESULT_CODE_SELECT_COVER && data != null) {
            String videoCoverUrl = data.getStringExtra("videoCoverUrl");
            if (!TextUtils.isEmpty(videoCoverUrl)) {
                refreshVideoCover(videoCoverUrl);
            }
        }
        if (requestCode == CODE_ACTIVITY_LOGIN && resultCode == Activity.RESULT_OK) {
            // The STS model call runs before the publish is retried after a successful login.
            STS_Model.getAliYunSTS();
            LogHelper.d(TAG, "onActivityResult: uploadAction");
            uploadAction();
        }
    }


    public void refreshVideoCover(String videoCoverUrl) {

        // Uses Glide's default caching, unlike the first cover load in refreshData.
        Glide.with(this)
                .load(videoCoverUrl)
                .into(mIvImage);
        if (mUploadBean != null) {
            int sSupportPreUpload = BaseConstant.sSupportPreUpload;
        }
    }

    public void showLoading() {
        // Safe to call before onCreate builds the dialog and after onDestroy clears it.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return mDialog == null || mDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // Cleared so the next publish does not reuse this group album.
        AlbumInfoBean_FromGroupToPublish = null;
        hideLoading();
        // Unregistering stops the success and failure events from reaching this finished page.
        EventBus.getDefault().unregister(this);
        mDialog = null;
        super.onDestroy();
    }

    @Override
    protected void pageViewShowReport() {
        // Reports a page view with the page name and the burialPoint as source entrance, and skips
        // it when the name is empty.
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().page_name(getPageName()).source_entrance(mBurialPoint).build());
        }
    }

}
