/*
 * Runs one screen that either creates a new collection or edits an existing one's name and its
 * open or private permission. The static launchers put a mode flag (1 create, 2 edit) and any
 * preset values into the Intent. onCreate then reads them through initViews, initArgs,
 * setListeners and initDatas. The confirm button checks that a name is present and the network is
 * up. In create mode it calls createAlbumGroup, and in edit mode it calls
 * GroupModel.changeGroupInfo; each posts an EventBus event on success and closes the screen. The
 * permission picked in a bottom dialog is kept in mCollectionPermission and mirrored into the
 * permission label.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.CreateGroupBottomDialog;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog;
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupName;
import com.gartelin.pictorial.ninetwo.events.EventCreateCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.http.models.CreateOrJoinGroupWallpaperApi;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子创建与编辑（名字+圈子权限）
 *
 */
public class CollectionCreateActivity extends Base92Activity {
    private EditText mEtCollectionName;
    private TextView mTvCollectionPermissionChoosed;
    private ImageView mIvBack;
    private CreateGroupBottomDialog mBottomDialog;
    private String mCollectionName;
    /**
     * Collection id read from the Intent with default 0; it is only sent to the server in edit
     * mode.
     */
    private int albumId;
    /**
     * Permission code: 1 is open and 2 is private, following the mapping in
     * showPermissionChoosePop; the label shows private for any value other than 1.
     */
    private int mCollectionPermission = 1;
    /**
     * When true, a successful create opens the album detail page before this screen finishes; the
     * edit launcher never sets it, so it stays false there.
     */
    private boolean isFinishedOpenDetail;
    private static final String KEY_INTENT_COLLECTION_ID = "collection_id";
    private static final String KEY_INTENT_FINISH_TO_DETAIL = "finish_to_detail";
    private static final String KEY_INTENT_COLLECTION_NAME = "collection_name";
    private static final String KEY_INTENT_COLLECTION_PERMISSION = "collection_permission";
    private static final String KEY_INTENT_COLLECTION_SOLE = "collection_sole";// 圈子权限（管理员有编辑权限）
    private static final String KEY_INTENT_COLLECTION_FROM_TYPE = "collection_from_type";// 创建，编辑
    /**
     * Defaults to 3 when the extra is missing; only the value 1 unlocks permission changes, and
     * only in edit mode.
     */
    private int mAlbumRole;// 1-管理员
    /**
     * Only 1 and 2 are acted on when confirming; any other value gets the create title and
     * listeners, but tapping confirm then does nothing after validation.
     */
    private int mCollectionFromType = 1;//相册入口：1-创建，2-编辑
    private TextView mTvTitle;
    private CreateOrJoinGroupWallpaperApi mCreateOrJoinGroupWallpaperApi;
    private LoadingDialog loadingDialog;
    private TextView mTvSure;

    /**
     * Create launch with no name and no id, so the name field starts empty and albumId stays 0.
     */
    public static void SkipCollectionOperateForCreate(Context context, boolean isFinishToDetailView) {
        Intent intent = new Intent(context, CollectionCreateActivity.class);
        intent.putExtra(KEY_INTENT_FINISH_TO_DETAIL, isFinishToDetailView);
        intent.putExtra(KEY_INTENT_COLLECTION_FROM_TYPE, 1);
        context.startActivity(intent);
    }

    /**
     * Create launch with a preset name, which initDatas places in the field with the cursor after
     * its last character.
     */
    public static void SkipCollectionOperateForCreateWithName(Context context, String collectionName, boolean isFinishToDetailView) {
        Intent intent = new Intent(context, CollectionCreateActivity.class);
        intent.putExtra(KEY_INTENT_FINISH_TO_DETAIL, isFinishToDetailView);
        intent.putExtra(KEY_INTENT_COLLECTION_FROM_TYPE, 1);
        intent.putExtra(KEY_INTENT_COLLECTION_NAME, collectionName);
        context.startActivity(intent);
    }

    /**
     * Edit launch; sole is stored under the role key, and the detail-navigation flag is not set.
     */
    public static void SkipCollectionOperateForEdit(Context context, int collectionId, String collectionName, int permission, int sole) {
        Intent intent = new Intent(context, CollectionCreateActivity.class);
        intent.putExtra(KEY_INTENT_COLLECTION_NAME, collectionName);
        intent.putExtra(KEY_INTENT_COLLECTION_ID, collectionId);
        intent.putExtra(KEY_INTENT_COLLECTION_PERMISSION, permission);
        intent.putExtra(KEY_INTENT_COLLECTION_SOLE, sole);
        intent.putExtra(KEY_INTENT_COLLECTION_FROM_TYPE, 2);
        context.startActivity(intent);
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.root_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setListeners and initDatas branch on mode and role, so initArgs must
        // run before them. initViews runs before initArgs, so it only ever sees the name field's
        // initial null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_create_layout);
        initViews();
        initArgs();
        setListeners();
        initDatas();
    }

    private void initArgs() {
        if (getIntent() != null) {
            // Each read has a default, so a launch without extras behaves as an open-permission
            // create.
            albumId = getIntent().getIntExtra(KEY_INTENT_COLLECTION_ID, 0);
            isFinishedOpenDetail = getIntent().getBooleanExtra(KEY_INTENT_FINISH_TO_DETAIL, false);
            mCollectionName = getIntent().getStringExtra(KEY_INTENT_COLLECTION_NAME);
            mCollectionPermission = getIntent().getIntExtra(KEY_INTENT_COLLECTION_PERMISSION, 1);
            mAlbumRole = getIntent().getIntExtra(KEY_INTENT_COLLECTION_SOLE, 3);
            mCollectionFromType = getIntent().getIntExtra(KEY_INTENT_COLLECTION_FROM_TYPE, 1);
        }
    }

    private void initDatas() {
        // 处理创建与编辑的View展现
        if (mCollectionFromType == 2) {
            // 编辑
            mTvTitle.setText(MultiLang.getString("editCollection", R.string.editCollection));
        } else {
            // 创建
            mTvTitle.setText(MultiLang.getString("createCollection", R.string.createCollection));
        }
        mTvTitle.setTypeface(null, Typeface.BOLD);
        // A null or empty name skips this block, leaving the field as initViews set it, which is
        // empty text.
        if (mCollectionName != null && !TextUtils.isEmpty(mCollectionName)) {
            mEtCollectionName.setText(mCollectionName);
            mEtCollectionName.setSelection(mCollectionName.length());
            mEtCollectionName.requestFocus();
        }
        // Shows the permission from the Intent in edit mode, or the default 1 (open) otherwise.
        setPermissionTvStatus();
    }

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.back);
        mTvTitle = (TextView) findViewById(R.id.title);
        mEtCollectionName = (EditText) findViewById(R.id.et_collection_name);
        mTvCollectionPermissionChoosed = (TextView) findViewById(R.id.tv_collection_permission_choosed);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        // The listener removes itself on the first layout pass and does nothing else.
        mEtCollectionName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mEtCollectionName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // initArgs has not run yet at this point, so mCollectionName is still null here and
        // becomes an empty string.
        if (TextUtils.isEmpty(mCollectionName)) {
            mCollectionName = "";
        }
        mEtCollectionName.setText(mCollectionName);
        int mCollectionNameLenght = 0;
        // The length is read only when the text is empty, so the cursor is placed at 0 in both
        // cases; initDatas later moves it to the end of any preset name.
        if (mEtCollectionName.getText() != null && TextUtils.isEmpty(mEtCollectionName.getText().toString())) {
            mCollectionNameLenght = mEtCollectionName.getText().toString().length();
        }
        mEtCollectionName.setSelection(mCollectionNameLenght);
        mEtCollectionName.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * In create mode, the container, the label and the arrow all open the permission dialog. In
     * edit mode only an admin (role 1) gets those listeners; otherwise the arrow is hidden and the
     * permission sent on save is the one passed in. Back and confirm are wired in every mode.
     */
    private void setListeners() {
        mIvBack.setOnClickListener(mClickListener);
        View containerView = findViewById(R.id.collection_container_layout);
        ImageView arrowImageView = (ImageView) findViewById(R.id.iv_collection_arrow);
        if (mCollectionFromType == 2) {
            if (mAlbumRole == 1) {
                // 管理员
                arrowImageView.setVisibility(View.VISIBLE);
                arrowImageView.setOnClickListener(mClickListener);
                containerView.setOnClickListener(mClickListener);
                findViewById(R.id.tv_collection_permission_choosed).setOnClickListener(mClickListener);

            } else {
                arrowImageView.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.collection_container_layout).setOnClickListener(mClickListener);
            findViewById(R.id.tv_collection_permission_choosed).setOnClickListener(mClickListener);
            findViewById(R.id.iv_collection_arrow).setOnClickListener(mClickListener);
        }
        mTvSure.setOnClickListener(mClickListener);
        // All three callbacks are empty, so typing does not change any field; the name is read
        // from the EditText only when confirming.
        mEtCollectionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 点击事件集合
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finishCurrentView();
                    break;
                case R.id.tv_collection_permission_choosed:
                case R.id.iv_collection_arrow:
                case R.id.collection_container_layout:
                    showPermissionChoosePop();
                    break;
                case R.id.tv_sure:
                    sureOperate();
                    break;

            }
        }
    };

    private void finishCurrentView() {
        // The keyboard is hidden using the name field's window token before the activity is
        // finished.
        hiddenInputSoftKeyword();
        finish();
    }

    private void sureOperate() {
        // toString() never returns null, so the empty check does the real work. A name made only
        // of spaces passes, because isEmpty does not trim.
        if (mEtCollectionName.getText().toString() == null || TextUtils.isEmpty(mEtCollectionName.getText().toString())) {
            ToastManager.showBlackCenter(this, MultiLang.getString("pleaseInputAlbumName", R.string.pleaseInputAlbumName));
            return;
        }
        // The network is checked only after the name, so an empty name shows its own message even
        // when offline.
        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showShort(this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            return;
        }
        if (mCollectionFromType == 1) {
            // 创建
            createGroup(mEtCollectionName.getText().toString());
        } else if (mCollectionFromType == 2) {
            // 编辑
            if (loadingDialog == null) {
                // The loading dialog is built once and reused by later edit attempts on the same
                // screen.
                loadingDialog = LoadingDialog.Companion.buildDialog(this);
            }
            // Sends the album id as a string, the current text and the chosen permission, with
            // fixed values for the other parameters; the dialog is shown from onBegin.
            GroupModel.changeGroupInfo(CollectionCreateActivity.this, -1, String.valueOf(albumId),
                    mEtCollectionName.getText().toString(), 0, 0, mCollectionPermission, 1, 1, new onDataResponseListener<BaseResultBody>() {
                        @Override
                        public void onBegin() {
                            loadingDialog.show();
                        }

                        @Override
                        public void onDataSucess(BaseResultBody bean) {
                            loadingDialog.dismiss();
                            // The event carries the id, the new name and the permission so that
                            // listening screens can update. The screen then closes straight away,
                            // with no detail navigation.
                            EventBus.getDefault().post(new EventChangeGroupName(String.valueOf(albumId), mEtCollectionName.getText().toString(), mCollectionPermission));
                            finish();
                        }

                        @Override
                        public void onDataFailed(String msg) {
                            // Every failure path dismisses the dialog and shows the same failure
                            // toast. The screen stays open, so the user can retry with the same
                            // input.
                            loadingDialog.dismiss();
                            ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                        }

                        @Override
                        public void onDataEmpty() {
                            loadingDialog.dismiss();
                            ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                        }

                        @Override
                        public void onNetError() {
                            loadingDialog.dismiss();
                            ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));

                        }
                    });
        }
    }

    /**
     * The API object is created on the first create and then reused. Unlike edit mode, no loading
     * dialog is shown while the request runs.
     */
    private void createGroup(String groupName) {
        // 创建初始化
        if (mCreateOrJoinGroupWallpaperApi == null) {
            mCreateOrJoinGroupWallpaperApi = new CreateOrJoinGroupWallpaperApi();
        }
        mCreateOrJoinGroupWallpaperApi.createAlbumGroup(groupName, mCollectionPermission, new HttpCallback<AlbumInfoBean>() {
            @Override
            public void onSuccess(AlbumInfoBean albumInfoBean) {
                // 创建圈子成功后，发送创建成功事件
                EventBus.getDefault().post(new EventCreateCollectionSuccess(albumInfoBean.getAlbumId(), albumInfoBean.getAlbumName()));

                if (isFinishedOpenDetail) {
                    // Opens the detail page for the new album with type 1 while this screen is
                    // still alive.
                    OpenAlbumDetailPageHelper.openAlbumDetailActivityForType(CollectionCreateActivity.this, albumInfoBean.getAlbumId(),1);
                }
                // Finishing is posted to the main looper 700 ms later. At that point the keyboard
                // is hidden and the screen closes, after any detail page has been started.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> finishCurrentView(),700);
            }

            @Override
            public void onError(ApiException apiException) {
                // Unlike the other messages, this toast uses a fixed literal string rather than a
                // MultiLang lookup.
                ToastManager.showBlackCenter(CollectionCreateActivity.this, "创建失败");
            }
        });

    }

    /**
     * 展示权限选择弹框
     */
    private void showPermissionChoosePop() {
        // The dialog is built once with the localized open and private labels, and the same
        // instance is reused on later taps.
        if (mBottomDialog == null) {
            mBottomDialog = new CreateGroupBottomDialog(MultiLang.getString("open", R.string.open), MultiLang.getString("privacy", R.string.privacy));
        }
        // The listener is set again on every call. It maps the returned label back to a code by
        // comparing it with the same localized strings, so the labels and the comparison must stay
        // in step. A non-empty string that matches neither leaves the code unchanged, but the
        // label is still refreshed.
        mBottomDialog.setFeedBackListener(new CreateGroupBottomDialog.FeedBackListener() {
            @Override
            public void onItemClick(String string) {
                if (!TextUtils.isEmpty(string)) {
                    if (string.equals(MultiLang.getString("open", R.string.open))) {
                        mCollectionPermission = 1;
                    } else if (string.equals(MultiLang.getString("privacy", R.string.privacy))) {
                        mCollectionPermission = 2;
                    }
                    setPermissionTvStatus();
                }
            }
        });
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        boolean isShow = mBottomDialog.isAdded();
        Fragment addFragment = fragmentManager.findFragmentByTag("collection_create_bottom");
        // The dialog is shown only if it is not already added and no fragment holds the tag. This
        // keeps rapid taps on the three permission views from opening duplicates.
        if (!isShow && addFragment == null) {
            mBottomDialog.show(fragmentManager, "collection_create_bottom");
        }
    }

    /**
     * Any code other than 1, including unexpected values from an edit Intent, is shown as private.
     */
    private void setPermissionTvStatus() {
        if (mCollectionPermission == 1) {
            mTvCollectionPermissionChoosed.setText(MultiLang.getString("open", R.string.open));
        } else {
            mTvCollectionPermissionChoosed.setText(MultiLang.getString("privacy", R.string.privacy));
        }
    }

    /**
     * Makes the field focusable and requests focus before asking the input method to show the
     * keyboard. It returns quietly if the field or the service is missing.
     */
    private void showInputSoftKeyword() {
        if (mEtCollectionName == null) {
            return;
        }
        mEtCollectionName.setFocusable(true);
        mEtCollectionName.setFocusableInTouchMode(true);
        mEtCollectionName.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null)
            keyboard.showSoftInput(mEtCollectionName, InputMethodManager.SHOW_IMPLICIT);

    }

    private void hiddenInputSoftKeyword() {
        // Both the service and the field are null-checked, so this call can be made at any point
        // before or after the views are bound.
        InputMethodManager keyboard = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null && mEtCollectionName != null)
            keyboard.hideSoftInputFromWindow(mEtCollectionName.getWindowToken(), 0);
    }
}
