/*
 * Lets the signed-in user edit their profile: avatar, nickname, gender, region, signature,
 * mentions and homepage link. Fields are prefilled from the HkAccount singleton. A new avatar
 * comes from the camera or the album after a keyguard unlock, is cropped by ClipImgManager, and
 * its local path is held in mUserHeadUrl. On save, any changed local avatar is first uploaded to
 * OSS on a worker thread, then the profile is sent through UserInfoEditModel. The response is
 * written back to HkAccount, persisted, pushed into cached image rows and announced on EventBus,
 * and the screen closes 500 ms later. Two overlay layouts (image source and gender) open and close
 * by visibility, and back dismisses them before leaving.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.FileUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventEditUserInfo;
import com.gartelin.pictorial.ninetwo.events.EventUploadAttestSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Authorinfo;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionHelper;
import com.gartelin.pictorial.ninetwo.http.models.UserInfoEditModel;
import com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager;
import com.gartelin.pictorial.ninetwo.upload.OssManager;
import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;
import com.gartelin.pictorial.ninetwo.upload.ossupload.OssUploadError;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.utils.UserInfoEditUtil;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipImgManager;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.dao.SlideInStoryImgDao;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick switch routes every clickable view by id. Request codes 101 (album), 102 (crop) and
 * 103 (camera) are literals, while the two editor codes below are named constants.
 */
public class UserInfoEditActivity extends Base92Activity implements View.OnClickListener {
    /**
     * Request code for the signature editor. Its result carries the text under "desc" and the
     * mention list under "person".
     */
    public static final int CODE_EDIT_DESC = 100;
    /**
     * Request code for the homepage link editor, which is the same UserDescEditActivity launched
     * with "from_desc" set to 1.
     */
    public static final int CODE_ATTEST_PG_DESC = 104;
    /**
     * Crop target file chosen in createClipFile. A non-null value is what lets the crop result
     * (102) update the avatar.
     */
    public File mClipFile;
    /**
     * Starts as the account's current head URL and becomes a local file path after a crop.
     * saveUserInfo uploads it only when it is non-empty, not http-prefixed and different from the
     * stored URL.
     */
    public String mUserHeadUrl;
    private EditText mEtNickName, mEtRegion;
    private View mSelectImgLayout, mSelectSexLayout;
    private TextView mTxtHomeInfo;
    private ImageView mIvPortrait;
    private TextView mEtSex, mEtDesc, mEditHomePgUrl;
    /**
     * File the system camera writes into. camera() sets it, and the 103 result reads it to rebuild
     * the content URI handed to the cropper.
     */
    private File mCameraFile;
    private ClipImgManager mClipImgManager = new ClipImgManager();
    /**
     * Output URI returned by createClipFile. It is read back when the crop result arrives to show
     * the preview and, on Android 11+, to resolve the real path.
     */
    Uri uri;
    /**
     * Mentions attached to the signature. The list is sent to the signature editor, replaced from
     * its result and submitted with the save.
     */
    private ArrayList<AtPersonKeyWordBean> mAtPersonList = new ArrayList<>();

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfoedit);
        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded. It is paired with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the loading layout of the prompt helper is used here (showLoadingLayout /
        // dismissAllPromptLayout). The footer callbacks are empty and isFooterPrompt is false.
        setPromptLayoutHelper(this, (ViewGroup) getWindow().getDecorView(), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void hideFooter() {

            }

            @Override
            public boolean isFooterPrompt() {
                return false;
            }

            @Override
            public void showFooterError() {

            }

            @Override
            public void showFooterLoading() {

            }

            @Override
            public void showFooterNoMore() {

            }

            @Override
            public void onPromptClick(int errorType) {

            }
        });


        ((TextView) findViewById(R.id.editInformation)).setText(MultiLang.getString("editInformation", R.string.editInformation));
        ((TextView) findViewById(R.id.tv_nickname)).setText(MultiLang.getString("nick", R.string.nick));
        ((TextView) findViewById(R.id.tv_region)).setText(MultiLang.getString("region", R.string.region));

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_desc).setOnClickListener(this);
        findViewById(R.id.tv_changep).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_save)).setText(MultiLang.getString("save", R.string.save));
        ((TextView) findViewById(R.id.tv_changep)).setText(MultiLang.getString("clickChangeHeader", R.string.clickChangeHeader));
        ((TextView) findViewById(R.id.tv_desc)).setText(MultiLang.getString("individualitySignature", R.string.individualitySignature));

        // 选择用户头像，点击弹出 相机 相册 入口的布局
        mIvPortrait = findViewById(R.id.iv_portrait);
        mIvPortrait.setOnClickListener(this);

        // DiskCacheStrategy.NONE keeps no Glide disk copy, so each load fetches the source again
        // rather than a possibly outdated avatar. With no stored URL the default drawable is
        // shown.
        if (TextUtils.isEmpty(HkAccount.getInstance().mHeadUrl)) {
            Glide.with(this).load(R.drawable.ic_defaultportrait).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPortrait);
        } else {
            Glide.with(this).load(HkAccount.getInstance().mHeadUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPortrait);
        }


        // 输入用户昵称
        mEtNickName = findViewById(R.id.et_nickname);
        mEtNickName.setText(HkAccount.getInstance().mNickName);

        // 选择用户性别
        ((TextView) findViewById(R.id.tv_sex)).setText(MultiLang.getString("gender", R.string.gender));
        mEtSex = findViewById(R.id.et_sex);
        mEtSex.setOnClickListener(this);
        // Gender codes: 1 = male, 2 = female, anything else = unknown. The save handler recovers
        // the code by comparing the displayed text, so these label sources must match those at the
        // comparison and in tv_man / tv_woman.
        int userSex = HkAccount.getInstance().mUserSex;
        String sexText;
        if (userSex == 1) {
            sexText = MultiLang.getString("male", R.string.male);
        } else if (userSex == 2) {
            sexText = getResources().getString(R.string.female);
        } else {
            sexText = MultiLang.getString("unknow", R.string.unknow);
        }
        mEtSex.setText(sexText);

        // 用户居住地
        mEtRegion = findViewById(R.id.et_region);
        mEtRegion.setText(HkAccount.getInstance().mUserRegion);
        mEtRegion.setHint(MultiLang.getString("pleaseAddress", R.string.pleaseAddress));

        // 个性签名
        mEtDesc = findViewById(R.id.et_desc);
        mEtDesc.setOnClickListener(this);
        mEtDesc.setText(HkAccount.getInstance().mUserDesc);

        mSelectImgLayout = findViewById(R.id.selectportraitlayout);
        mSelectImgLayout.setOnClickListener(this);
        mSelectImgLayout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mSelectImgLayout.findViewById(R.id.tv_images).setOnClickListener(this);
        ((TextView) mSelectImgLayout.findViewById(R.id.tv_images)).setText(MultiLang.getString("cameraAlbum", R.string.cameraAlbum));
        mSelectImgLayout.findViewById(R.id.tv_camera).setOnClickListener(this);
        ((TextView) mSelectImgLayout.findViewById(R.id.tv_camera)).setText(MultiLang.getString("takePhoto", R.string.takePhoto));

        mSelectSexLayout = findViewById(R.id.selectsexlayout);
        mSelectSexLayout.setOnClickListener(this);
        mSelectSexLayout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mSelectSexLayout.findViewById(R.id.tv_man).setOnClickListener(this);
        mSelectSexLayout.findViewById(R.id.tv_woman).setOnClickListener(this);
        ((TextView) mSelectSexLayout.findViewById(R.id.tv_man)).setText(MultiLang.getString("male", R.string.male));
        ((TextView) mSelectSexLayout.findViewById(R.id.tv_woman)).setText(MultiLang.getString("female", R.string.female));

        // Seeded with the stored URL so that, without a crop, save sees the avatar as unchanged
        // and skips the upload.
        mUserHeadUrl = HkAccount.getInstance().mHeadUrl;

        // 个人主页链接
        mTxtHomeInfo = findViewById(R.id.tv_home_page);
        mTxtHomeInfo.setOnClickListener(this);
        mTxtHomeInfo.setText(MultiLang.getString("homePage", R.string.homePage));
        mEditHomePgUrl = findViewById(R.id.et_home_page);
        mEditHomePgUrl.setOnClickListener(this);
        // The stored homepage is shown only when non-empty; otherwise the view keeps its layout
        // text.
        if(!TextUtils.isEmpty(HkAccount.getInstance().mHomepage)){
            mEditHomePgUrl.setText(HkAccount.getInstance().mHomepage);
        }
    }

    @Override
    public void onClick(View v) {
        // Debounces rapid repeat taps on the same view before any action runs.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                //返回上一页
                onBackPressed();

                break;
            case R.id.tv_save:
                //判断昵称是否可用,保存数据之后，finish
                if (isShowLoadingLayout()) {
                    return;
                }
                hideSoftInput();
                String nickName = mEtNickName.getText().toString();
                // Returns true when the nickname must not be saved, and the save stops here.
                if (UserInfoEditUtil.checkNameInvalidate(this, nickName)) {
                    return;
                }
                String s = mEtSex.getText().toString();
                String homePage = mEditHomePgUrl.getText().toString();
                int sex;
                // Maps the label back to a code. For example, the text equal to the "male" string
                // gives 1, the female resource string gives 2, and the "unknow" label or any other
                // text gives 0.
                if (s.equals(MultiLang.getString("male", R.string.male))) {
                    sex = 1;
                } else if (s.equals(getResources().getString(R.string.female))) {
                    sex = 2;
                } else {
                    sex = 0;
                }
                String region = mEtRegion.getText().toString();
                String desc = mEtDesc.getText().toString();

                HkAccount account = HkAccount.getInstance();

                // Example: after a crop, mUserHeadUrl is a path such as
                // /storage/.../Pictures/0/…portrait.jpg, which is not http-prefixed and differs
                // from account.mHeadUrl, so uploadImg stays true. An untouched https URL sets it
                // false.
                boolean uploadImg = true;
                if (TextUtils.isEmpty(mUserHeadUrl) ||
                        mUserHeadUrl.startsWith("http") || mUserHeadUrl.startsWith("https") ||
                        mUserHeadUrl.equals(account.mHeadUrl)) {
                    uploadImg = false;
                }

                // When nothing differs from the account, the screen just leaves without a request.
                if (!uploadImg
                        && nickName.equals(account.mNickName)
                        && account.mUserSex == sex
                        && region.equals(account.mUserRegion)
                        && desc.equals(account.mUserDesc)
                        && homePage.equals(account.mHomepage)
                ) {
                    onBackPressed();
                    return;
                }

                // The current avatar value is passed as path. When uploadImg is false it is the
                // stored URL or empty, and saveUserInfo falls back to the account URL when empty.
                saveUserInfo(nickName, sex, region, desc, mUserHeadUrl, uploadImg);

                break;

            case R.id.tv_changep:
            case R.id.iv_portrait:
                // Opening only when hidden avoids restarting the fade-in on a second tap.
                if (mSelectImgLayout.getVisibility() != View.VISIBLE) {
                    showSelectImgLayout();
                }
                break;

            // Tapping either scrim or a cancel button closes whichever overlay is open. Both
            // overlays contain a tv_cancel with the same id, and both are wired to this listener.
            case R.id.selectportraitlayout:
            case R.id.tv_cancel:
            case R.id.selectsexlayout:
                // 如果头像页面正显示，则隐藏
                if (mSelectImgLayout.getVisibility() == View.VISIBLE) {
                    hideSelectImgLayout();
                }
                // 如果性别选择界面正显示，则隐藏
                if (mSelectSexLayout.getVisibility() == View.VISIBLE) {
                    hideSexLayout();
                }
                break;
            case R.id.tv_camera:
                // The device is unlocked before the camera opens. Only on success is the
                // permission checked and the overlay hidden; cancel and error leave the overlay
                // showing.
                PictorialApp.getKeyguardUtil().unlockScreen(this, KeyguardUtil.Keyguard_Type.USERINFO_EDIT_CAMERA, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        checkCameraPermission();
                        hideSelectImgLayout();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));

                break;
            case R.id.tv_images:
                // Album picking goes through the same unlock. startChose uses request code 101,
                // which onActivityResult routes to the cropper.
                PictorialApp.getKeyguardUtil().unlockScreen(this, KeyguardUtil.Keyguard_Type.USERINFO_EDIT_IMAGES_ALBUM, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        if (mClipImgManager != null) {
                            mClipImgManager.startChose(UserInfoEditActivity.this, 101);
                        }
                        hideSelectImgLayout();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));

                break;
            case R.id.tv_desc:
            case R.id.et_desc:
                //跳转个人简介页面
                Intent gotoeditdesc = new Intent(this, UserDescEditActivity.class);
                gotoeditdesc.putParcelableArrayListExtra("person", mAtPersonList);
                gotoeditdesc.putExtra("desc", mEtDesc.getText().toString());
                startActivityForResult(gotoeditdesc, CODE_EDIT_DESC);
                break;
            case R.id.et_sex:
                if (mSelectSexLayout.getVisibility() != View.VISIBLE) {
                    showSexLayout();
                }

                break;
            case R.id.tv_man:
                mEtSex.setText(MultiLang.getString("male", R.string.male));
                hideSexLayout();
                break;
            case R.id.tv_woman:
                mEtSex.setText(getResources().getString(R.string.female));
                hideSexLayout();
                break;
            case R.id.et_home_page:
            case R.id.tv_home_page:
                // The signature editor is reused with from_desc = 1 to edit the homepage link. Its
                // result comes back under CODE_ATTEST_PG_DESC.
                Intent editHomePg = new Intent(this, UserDescEditActivity.class);
                editHomePg.putExtra("from_desc", 1);
                editHomePg.putExtra("desc", mEditHomePgUrl.getText().toString());
                startActivityForResult(editHomePg, CODE_ATTEST_PG_DESC);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the guarded registration in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the image-source overlay, then the gender overlay, and leaves the
        // screen only when neither is visible.
        if (mSelectImgLayout.getVisibility() == View.VISIBLE) {
            hideSelectImgLayout();
            return;
        }
        if (mSelectSexLayout.getVisibility() == View.VISIBLE) {
            hideSexLayout();
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadAttestSuccess(EventUploadAttestSuccess eventUploadAttestSuccess) {
    }

    /***
     * path为空表示使用原头像
     */
    public void saveUserInfo(final String nickname, final int sex, final String region, final String userDesc, final String path, boolean uploadImg) {
        // Two passes. With uploadImg true, the local file is uploaded and this method calls itself
        // again on the main thread with the remote URL and uploadImg false, which then takes the
        // network path below.
        if (uploadImg) {
            // The key name comes from the file's MD5 string. If that is empty, the current
            // millisecond count is used instead, and ".png" is appended before getHeaderImgKey
            // builds the object key.
            String headMd5 = HkBinaryUtil.calculateMd5Str(new File(path));
            if (TextUtils.isEmpty(headMd5)) {
                headMd5 = "" + System.currentTimeMillis();
            }
            String key = OssManager.getInstance().getHeaderImgKey(headMd5 + ".png");
            // The loading layout is shown on the main thread before the worker starts. It is
            // dismissed on failure, or by the second pass's callbacks.
            showLoadingLayout();
            // ossUploadImageSync blocks, so it runs on its own thread. Each callback posts back to
            // mainHanlder because it touches views and the toast.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OssManager.getInstance().ossUploadImageSync(path, key, false, new OssUploadCallback() {
                            @Override
                            public void uploadSuccess(String filePath, int position) {
                                BaseHanlder.mainHanlder.post(() -> {
                                    // Remote URL = image host + key. The recursive call's onBegin
                                    // shows the loading layout again, so it stays up until the
                                    // profile request finishes.
                                    String newUrl = OssManager.getInstance().getImageHost() + key;
                                    saveUserInfo(nickname, sex, region, userDesc, newUrl, false);
                                });

                            }

                            @Override
                            public void uploadFailed(String filePath, int position, OssUploadError error) {
                                BaseHanlder.mainHanlder.post(() -> {
                                    dismissAllPromptLayout();
                                    ToastManager.showBlackCenter(UserInfoEditActivity.this, MultiLang.getString("uploadFailWeb", R.string.uploadFailWeb));
                                });
                            }

                            @Override
                            public void uploadProgress(long current, long max) {

                            }
                        });
                    } catch (Exception e) {
                        // An exception thrown by the synchronous upload is reported the same way
                        // as an uploadFailed callback.
                        BaseHanlder.mainHanlder.post(() -> {
                            dismissAllPromptLayout();
                            ToastManager.showBlackCenter(UserInfoEditActivity.this, MultiLang.getString("uploadFailWeb", R.string.uploadFailWeb));

                        });
                        e.printStackTrace();
                    }
                }
            }).start();
            return;
        }
        // Example: with mAuthStatus "0", an edited link is still sent as "". With status "1" and
        // unchanged text, it is also "".
        String attestEditInfo = mEditHomePgUrl.getText().toString();
        if (attestEditInfo.equals(HkAccount.getInstance().mHomepage)
                || !"1".equals(HkAccount.getInstance().mAuthStatus)) { //仅认证通过且链接有改动时提交个人链接
            attestEditInfo = "";
        }
        // An empty path falls back to the stored head URL. bgImage is resent unchanged from the
        // account.
        UserInfoEditModel.editUserInfo(this, nickname, sex, region, userDesc, mAtPersonList, (TextUtils.isEmpty(path) ? HkAccount.getInstance().mHeadUrl : path), HkAccount.getInstance().bgImage, attestEditInfo, new onDataResponseListener<ResponseBody_Authorinfo>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(ResponseBody_Authorinfo responseBody_authorinfo) {
                dismissAllPromptLayout();
                // Both field dismissal and persistence happen only after a response body arrives.
                // A null body makes onSaveSuccess return without closing the screen.
                onSaveSuccess(responseBody_authorinfo);
            }

            @Override
            public void onDataFailed(String message) {
                dismissAllPromptLayout();
                ToastManager.showBlackCenter(UserInfoEditActivity.this, message);
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                ToastManager.showBlackCenter(UserInfoEditActivity.this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            }
        });
    }

    /**
     * Copies the server's view of the profile into the HkAccount singleton, then persists it. The
     * server values override what was typed.
     */
    private void onSaveSuccess(ResponseBody_Authorinfo data) {
        if (data == null) {
            return;
        }
        HkAccount account = HkAccount.getInstance();

        account.bgImage = data.bgImage;
        account.mHeadUrl = data.authorUrlSmaller;
        account.mNickName = data.authorName;
        account.mUID = data.authorId;
        account.mUserDesc = data.authorSign;
        account.mUserRegion = data.region;
        account.mUserSex = data.sex;
        // The signature extras are stored as JSON, or as "" when the list is null or empty.
        if (data.signExtra != null && data.signExtra.size() > 0) {
            account.mUserDescExtra = JsonUtil.toJson(data.signExtra);
        } else {
            account.mUserDescExtra = "";
        }

        account.mHomepage = data.homePage;
        account.mAuthStatus = data.authStatus;
        // Auth info prefers authEct. Only when authStatus is "0" and authEct is empty does it fall
        // back to authInfo.
        account.mAuthIDInfo = data.authEct;
        if("0".equals(data.authStatus)&& TextUtils.isEmpty(data.authEct)){
            account.mAuthIDInfo = data.authInfo;
        }
        account.mMobile = data.mobile;
        account.mShareUrl = data.shareUrl;

        if (data.getIdentity() != null && data.getIdentity().size() > 0) {
            account.setIdentity(JsonUtil.toJson(data.getIdentity()));
        } else {
            account.setIdentity("");
        }
        // Guest status is looked up by the returned authorId in the local guest data and passed to
        // storeAll.
        account.isGuest = TemporaryAccountManager.getInstance(BaseContext.getAppContext()).hasDatasInLocalGuestDatas(BaseContext.getAppContext(), data.authorId);
        account.storeAll(this, account.isGuest, false);

        // Runs after storeAll, so cached image rows pick up the new nickname and avatar URL.
        changeLocalImgsInfo(account);

        ToastManager.showBlackCenterShortTime(this, getResources().getString(R.string.successful), 500);
        String strAuthor = JsonUtil.toJson(data);
        // The full response is cached as JSON under file "file_personal_data_cache", key
        // "person_cache".
        Prefs.putString(this, "file_personal_data_cache", "person_cache", strAuthor);
        // Lets subscribers elsewhere refresh their view of the profile.
        EventBus.getDefault().post(new EventEditUserInfo());

        // The 500 ms delay matches the toast duration passed above. onBackPressed then finishes
        // the screen, or first closes any open overlay.
        BaseHanlder.mainHanlder.postDelayed(() -> {
            UserInfoEditActivity.this.onBackPressed();
        }, 500);
    }

    private void changeLocalImgsInfo(HkAccount account) {
        // Matches rows by authorId equal to mUID, which onSaveSuccess has just set from the
        // response.
        Map<String, Object> where = new HashMap<>();
        where.put("authorId", account.mUID);
        // Rewrites name and avatar on every cached row of the passive image table via
        // updatePassiveImg.
        List<DetailPageBean> passiveList = ImgDao.queryForFieldValues(getApplicationContext(), where);
        LogHelper.d(TAG, "changeLocalImgsInfo queryForFieldValues passiveList: " + passiveList.size());
        if (!passiveList.isEmpty()) {
            for (DetailPageBean bean : passiveList) {
                bean.authorName = account.mNickName;
                bean.authorUrl = account.mHeadUrl;
                PullImgManager.get().updatePassiveImg(this, bean);
            }
        }
        // The same rewrite is applied to the slide-in story table via updateSlideInImg.
        List<DetailPageBean> slideInList = SlideInStoryImgDao.queryForFieldValues(getApplicationContext(), where);
        LogHelper.d(TAG, "changeLocalImgsInfo queryForFieldValues slideInList: " + slideInList.size());
        if (!slideInList.isEmpty()) {
            for (DetailPageBean bean : slideInList) {
                bean.authorName = account.mNickName;
                bean.authorUrl = account.mHeadUrl;
                PullImgManager.get().updateSlideInImg(this, bean);
            }
        }
    }

    /**
     * Asks for CAMERA only when needReq says it is missing, using request codes 201/202. The
     * camera opens only if the granted list is non-empty; a denial does nothing.
     */
    private void checkCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (ReqPermissionHelper.getInstance().needReq(this, permissions)) {
            ReqPermissionHelper.getInstance().reqPermission(this, permissions, 201, 202, false, "", "",
                    (permissions1, granted, denied) -> {
                        // 已获得相机权限时打开相机
                        if (granted != null && granted.size() >= 1) {
                            camera();
                        }
                    });

        } else {
            camera();
        }
    }


    /**
     * Returns an external-cache subdirectory named "camera", creating it when absent.
     */
    public static File getCameraDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        File file = new File(externalCacheDir, "camera");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Names the shot as a millisecond count followed by "portrait.jpg". The FileProvider URI is
     * passed as EXTRA_OUTPUT so the camera writes the full image there, and the result arrives as
     * request 103.
     */
    public void camera() {

        Intent innerIntent = new Intent(); //打开系统相机的 Action
        innerIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        innerIntent.addCategory(Intent.CATEGORY_DEFAULT);
        File appDir = getCameraDir(UserInfoEditActivity.this);
        mCameraFile = new File(appDir, System.currentTimeMillis() + "portrait.jpg");

        try {
            // A failure here is only logged, and the camera intent is still launched.
            mCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri = FileProvider.getUriForFile(this,
                GlobalValue.INSTANCE.getFileProvider(), mCameraFile);
        innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Grants the receiving camera app read access to the FileProvider URI.
        innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(innerIntent, 103);

    }

    /**
     * The fade-out starts before the view is set GONE.
     */
    public void hideSelectImgLayout() {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.view_fade_out);
        mSelectImgLayout.startAnimation(a);
        mSelectImgLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard first so it does not cover the overlay, then shows the overlay and plays
     * the fade-in.
     */
    public void showSelectImgLayout() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            inputManager.hideSoftInputFromWindow(mEtNickName.getWindowToken(), 0);
        }
        mSelectImgLayout.setVisibility(View.VISIBLE);
        Animation a = AnimationUtils.loadAnimation(this, R.anim.view_fade_in);
        mSelectImgLayout.startAnimation(a);
    }

    /**
     * Uses the nickname field's window token, which belongs to this activity's window, so it hides
     * the keyboard whichever field has focus.
     */
    private void hideSoftInput() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            inputManager.hideSoftInputFromWindow(mEtNickName.getWindowToken(), 0);
        }
    }


    /**
     * Same fade-out-then-GONE order as the image overlay.
     */
    public void hideSexLayout() {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.view_fade_out);
        mSelectSexLayout.startAnimation(a);
        mSelectSexLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard first so it does not cover the gender choices.
     */
    public void showSexLayout() {
        hideSoftInput();
        mSelectSexLayout.setVisibility(View.VISIBLE);
        Animation a = AnimationUtils.loadAnimation(this, R.anim.view_fade_in);
        mSelectSexLayout.startAnimation(a);
    }


    public Uri createClipFile() {
        File appDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //创建时确保目录存在
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // Each crop gets a unique millisecond-based name, and the app's Pictures directory is
        // cleared just before.
        String fileName = System.currentTimeMillis() + "portrait.jpg";

        //保存头像文件前，先删除原文件
        FileUtil.deleteContents(appDir, false);

        String state = Environment.getExternalStorageState();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            mClipFile = new File(appDir, fileName);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "0" + "/");
            // Inserts into the external image collection when storage is mounted, otherwise into
            // the internal one.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                //外部存储可用
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                //外部存储不可用
                uri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
            }
        } else {
            mClipFile = new File(appDir, fileName);
            uri = Uri.fromFile(mClipFile);
        }

        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d("personcenter", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);

        // Only successful results are handled; cancelled ones fall through to super.
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: the URI is rebuilt from mCameraFile and cropping starts into a fresh
            // target, reporting back as 102.
            if (requestCode == 103) {
                try {
                    Uri imageUri = FileProvider.getUriForFile(this,
                            GlobalValue.INSTANCE.getFileProvider(), mCameraFile);
                    /** 启动裁切头像的功能 */
                    mClipImgManager.startClip(this, imageUri, 102, createClipFile());
                } catch (Exception e1) {
                    LogHelper.d("personcenter", "startClip Exception");
                    e1.printStackTrace();
                }

            } else if (requestCode == 101) {
                //相册返回处理
                Uri localUri = data.getData();
                if (localUri != null) {
                    try {
                        /** 启动裁切头像的功能 */
                        mClipImgManager.startClip(this, localUri, 102, createClipFile());
                    } catch (Exception e1) {
                        LogHelper.d("personcenter", "startClip Exception");
                        e1.printStackTrace();
                    }
                }


            } else if (requestCode == 102) {
                // Crop result. On Android 11+, the preview is shown from the content URI and
                // mUserHeadUrl becomes the path read from its DATA column; otherwise it stays
                // mClipFile's absolute path. In both cases it becomes a local path that triggers
                // an upload on save.
                if (mClipFile != null) {
                    mUserHeadUrl = mClipFile.getAbsolutePath();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        mIvPortrait.setImageURI(uri);
                        mUserHeadUrl = getRealFilePath(this, uri);
                    } else {
                        Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPortrait);
                    }
                }
            } else if (requestCode == CODE_EDIT_DESC) {
                if (data != null) {
                    String text = data.getStringExtra("desc");
                    // Replaces the mention list with whatever the editor returns.
                    mAtPersonList = data.getParcelableArrayListExtra("person");
                    mEtDesc.setText(text);
                }
            } else if (requestCode == CODE_ATTEST_PG_DESC) {
                String text = data.getStringExtra("desc");
                mEditHomePgUrl.setText(text);
            }
        }
        // super is called after the handling above in every case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //适配android 11 获取真实路径
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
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
     * Returns true for Base92Activity's lock-screen check. The camera and album actions each go
     * through unlockScreen before opening.
     */
    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
