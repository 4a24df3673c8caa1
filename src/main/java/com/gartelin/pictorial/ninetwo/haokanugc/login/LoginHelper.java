/*
 * Drives user login: it decides from the stored account token and guest flag whether an action
 * needs login, and opens the login screen only after a keyguard unlock succeeds. For Google
 * sign-in it reuses the last signed-in account or starts the sign-in intent on the current
 * Base92Activity, and the returned task must be handed to handleSignInResult. The account photo is
 * saved as a local JPEG on a worker thread and then uploaded to object storage. The uploaded URL,
 * or the original photo URL if any step fails, goes with the ID token to the server login. Static
 * fields hold the cached activity, the sign-in client, the pending account case and an optional
 * listener that replaces the default loading UI.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventGuideFinish;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.SHARE_MEDIA;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.upload.OssManager;
import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;
import com.gartelin.pictorial.ninetwo.upload.ossupload.OssUploadError;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;
import com.gartelin.pictorial.ninetwo.views.loginviews.ThirdLoginView;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

    // 判断是否需要登录的业务场景
    public enum BusinessType {
        BusinessType_Normal,
        BusinessType_Comment, // 评论存在登录场景
        BusinessType_PrivateMsg // 私信发送消息。（可能存在登录场景）
    }

    /**
     * Comment and private-message actions also send guests to login even when a token exists,
     * while normal and any other types only check the token. A null businessType throws
     * NullPointerException from the switch.
     */
    public static boolean needLogin(BusinessType businessType) {
        switch (businessType) {
            case BusinessType_Normal:
                return needLoginDefault();
            case BusinessType_Comment:
            case BusinessType_PrivateMsg:
                if (needLoginDefault()) {
                    return true;
                }
                // 游客也需要登录。
                return HkAccount.getInstance().isGuest;
            default:
                return needLoginDefault();
        }
    }

    private static boolean needLoginDefault() {
        // Both a null and an empty token count as logged out.
        return TextUtils.isEmpty(HkAccount.getInstance().mToken);
    }

    // 从当前页面打开登录页
    public static void showGuideLoginDialog(Runnable runnable) {
        // When no live activity is tracked, nothing opens and the runnable is dropped.
        Activity activity = MyActivityManager.getInstance().currentActivity();
        if (activity != null && !activity.isDestroyed()) {
            gotoLoginActivity(activity, runnable);
        }
    }

    public static void gotoLoginActivity(Context context) {
       gotoLoginActivity(context, null);
    }

    public static void gotoLoginActivity(Context context, Runnable runnable) {
    	if (context == null) {
            return;
        }
        // The login page opens only from onSucceed; cancel and error do nothing, so in those cases
        // the pending runnable is never stored.
        PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.LOGIN, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
			 @Override
			public void onSucceed() {
				realGotoLoginActivity(context, runnable);
			 }

			 @Override
			public void onCancel() {}

			 @Override
			public void onError() {}
		}));
    }

    private static void realGotoLoginActivity(Context context, Runnable sLoginPendingRunnable) {
    	if(sLoginPendingRunnable != null) {
    		// A null runnable leaves any earlier stored pending runnable in place instead of
    		// clearing it.
    		BaseConstant.sLoginPendingRunnable = sLoginPendingRunnable;
    	}
    	OneKeyLoginActivity.skipToLoginWithNormal(context);
    }
    
    // 缓存当前的 Base92Activity，失效时从 MyActivityManager 重新获取
    private static Base92Activity lastBase92Activity;

    /**
     * Static cache of the last resolved Base92Activity, reused only while it is still the
     * manager's current activity and not finishing.
     */
    private static Base92Activity base92Activity;
    public static Base92Activity getCurrentBase92Activity() {
        // Reuses the cached activity while it is still the current one and not finishing; otherwise it refreshes from
        // MyActivityManager. Returns null when the top activity is missing, destroyed or not a
        // Base92Activity.
        if (base92Activity != null && base92Activity == MyActivityManager.getInstance().currentActivity() && !base92Activity.isFinishing()) {
            return base92Activity;
        }
        // The refresh path checks isDestroyed, while the cache check above checks isFinishing, so
        // a finishing but undestroyed top activity can be cached again here.
        Activity activity = MyActivityManager.getInstance().currentActivity();
        if (activity != null && !activity.isDestroyed() && activity instanceof Base92Activity) {
            base92Activity = (Base92Activity) activity;
            lastBase92Activity = base92Activity;
            return base92Activity;
        }
        return null;
    }

    private static ThirdLoginView.onThirdLoginListener onThirdLoginListener;
    public static void setOnThirdLoginListener(ThirdLoginView.onThirdLoginListener listener) {
        onThirdLoginListener = listener;
    }

    /**
     * Set by getThirdPartInfo and read by handleUserInfo, because the Google result arrives
     * through handleSignInResult without the account case; a second login start overwrites it.
     */
    private static LoginModel.ThirdAccountCase mThirdAccountCase;

    // Google 登录
    public static void loginGoogle(LoginModel.ThirdAccountCase accountCase) {
        // Type "11" travels through the whole flow and is the value onDataSucess checks before
        // logging the google completion event.
        getThirdPartInfo(accountCase, SHARE_MEDIA.GOOGLE, "11");
    }

    public static void getThirdPartInfo(LoginModel.ThirdAccountCase accountCase, SHARE_MEDIA shareMedia, String type) {
        mThirdAccountCase = accountCase;
        // Only GOOGLE starts a sign-in; other media just record the account case and stop.
        if (shareMedia == SHARE_MEDIA.GOOGLE) {
            loginWithGoogle(accountCase);
        }
    }

    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * startActivityForResult returns the sign-in result to the launching activity under this code;
     * the flow continues only once that result's task reaches handleSignInResult.
     */
    public final static int REQUEST_CODE_GOOGLE_SIGN_IN = 101;

    private static void loginWithGoogle(LoginModel.ThirdAccountCase accountCase) {
        // Each getCurrentBase92Activity call below re-resolves the activity, so the early null
        // check does not pin one instance for the rest of the method.
        if (getCurrentBase92Activity() == null) {
            return;
        }
        // A previously signed-in Google account that carries an ID token skips the sign-in screen.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getCurrentBase92Activity());
        // The sign-in screen is skipped only when the cached account also has an ID token, since
        // the server login needs it.
        if (account != null && !TextUtils.isEmpty(account.getIdToken())) {
            handleUserInfo(account);
            return;
        }
        // The client is built lazily from the first activity that reaches here and reused
        // afterwards. requestIdToken with the web client id is what makes getIdToken return a
        // token after sign-in.
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getCurrentBase92Activity().getString(R.string.web_client_id))
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(getCurrentBase92Activity(), gso);
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        getCurrentBase92Activity().startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);
    }

    private static void handleUserInfo(GoogleSignInAccount account) {
        if (getCurrentBase92Activity() == null) {
            return;
        }
        // requireNonNull throws NullPointerException when the account carries no Account object,
        // which stops this login attempt.
        String account_name = Objects.requireNonNull(account.getAccount()).name;
        String email = account.getEmail();
        String id = account.getId();
        String idToken = account.getIdToken();
        Uri photoUrl = account.getPhotoUrl();
        String displayName = account.getDisplayName();
        // An account without a photo passes an empty string as the photo, which then goes through
        // the same save step as any other URL.
        startSaveHeaderLocal(getCurrentBase92Activity(), mThirdAccountCase, "11", id, displayName, idToken, photoUrl != null ? photoUrl.toString() : "");
    }

    private static void startSaveHeaderLocal(Context context, LoginModel.ThirdAccountCase accountCase, String type, String preId, String userName, String token, String photo) {
        // saveSuccessful posts to the main thread before uploading, because uploadHeaderOss shows
        // a loading layout on the activity. saveFailed runs loginWithThirdPart directly on the
        // saving thread.
        SaveThirdHeaderRunnable runnable = new SaveThirdHeaderRunnable(context, photo, new SaveThirdHeaderCallBack() {
            @Override
            public void saveSuccessful(File file) {
                BaseHanlder.mainHanlder.post(() -> uploadHeaderOss(accountCase, type, file.getAbsolutePath(), preId, userName, token, photo));
            }

            @Override
            public void saveFailed() {
                loginWithThirdPart(accountCase, type, preId, userName, token, photo);
            }
        });
        // Saving runs on a new plain thread because SaveThirdHeaderRunnable blocks on the Glide
        // download.
        new Thread(runnable).start();
    }

    private static void uploadHeaderOss(LoginModel.ThirdAccountCase accountCase, String type, String file, String preId, String userName, String token, String photo) {
        if (getCurrentBase92Activity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(file)) {
            // The content hash names the upload, so the same picture maps to the same key. If
            // hashing yields nothing, the current time in milliseconds is used instead, which
            // gives a different key on each try.
            String md5 = HkBinaryUtil.calculateMd5Str(new File(file));
            if (TextUtils.isEmpty(md5)) {
                md5 = System.currentTimeMillis() + "";
            }
            // For example, hash "abc" gives "abc.png", which getHeaderImgKey turns into the
            // storage key, and the final URL is the image host followed by that key.
            String fileFullName = md5 + ".png";
            String fileKey = OssManager.getInstance().getHeaderImgKey(fileFullName);
            // On the success path this layout is not dismissed here; with no listener set, the
            // login callbacks below dismiss it.
            getCurrentBase92Activity().showLoadingLayout();
            new Thread(() -> {
                try {
                    // The upload call is synchronous, hence the extra thread; each callback posts
                    // back to the main thread before touching UI or starting login.
                    OssManager.getInstance().ossUploadImageSync(file, fileKey, false, new OssUploadCallback() {

                        @Override
                        public void uploadSuccess(String objectKey, int code) {
                            BaseHanlder.mainHanlder.post(() -> {
                                String imgUrl = OssManager.getInstance().getImageHost() + fileKey;
                                loginWithThirdPart(accountCase, type, preId, userName, token, imgUrl);
                            });
                        }

                        @Override
                        public void uploadFailed(String objectKey, int code, OssUploadError uploadError) {
                            // Upload failure still logs in, just with the original third-party
                            // photo URL instead of an uploaded copy.
                            BaseHanlder.mainHanlder.post(() -> {
                                Base92Activity base92Activity = getCurrentBase92Activity();
                                if (base92Activity != null) {
                                    base92Activity.dismissAllPromptLayout();
                                }
                                loginWithThirdPart(accountCase, type, preId, userName, token, photo);
                            });
                        }

                        @Override
                        public void uploadProgress(long currentSize, long totalSize) {

                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown by the upload setup takes the same fallback as
                    // uploadFailed: dismiss prompts, then log in with the original photo.
                    BaseHanlder.mainHanlder.post(() -> {
                        Base92Activity base92Activity = getCurrentBase92Activity();
                        if (base92Activity != null) {
                            base92Activity.dismissAllPromptLayout();
                        }
                        loginWithThirdPart(accountCase, type, preId, userName, token, photo);
                    });
                    e.printStackTrace();
                }
            }).start();
        } else {
            // Without a local file path, login goes ahead at once with the original photo URL.
            loginWithThirdPart(accountCase, type, preId, userName, token, photo);
        }
    }


    private static void loginWithThirdPart(LoginModel.ThirdAccountCase accountCase, String type, String preId, String userName, String token, String photoUrl) {
        if (getCurrentBase92Activity() == null) {
            return;
        }
        // loginByThird takes userName before preId, the reverse of this method's parameter order.
        LoginModel.loginByThird(accountCase, getCurrentBase92Activity(), type, userName, preId, photoUrl, 0,
                token, new onDataResponseListener<ResponseBody_Login>() {
                    @Override
                    public void onBegin() {
                        // When a listener is set it replaces the activity loading UI for every
                        // callback below, so neither showLoadingLayout nor dismissAllPromptLayout
                        // runs.
                        if (onThirdLoginListener == null) {
                            Base92Activity base92Activity = getCurrentBase92Activity();
                            if (base92Activity != null) {
                                base92Activity.showLoadingLayout();
                            }
                        } else {
                            onThirdLoginListener.onStartLogin();
                        }
                    }

                    @Override
                    public void onDataSucess(ResponseBody_Login object) {
                        if (onThirdLoginListener == null) {
                            Base92Activity base92Activity = getCurrentBase92Activity();
                            if (base92Activity != null) {
                                base92Activity.dismissAllPromptLayout();
                            }
                        } else {
                            // The listener receives the response before the null check, so it can
                            // be called with null.
                            onThirdLoginListener.onThirdLoginSuccess(object);
                        }
                        // A null response ends here without analytics or completion handling.
                        if (object == null) {
                            return;
                        }
                        // The google event is logged only for REGIST or LOGIN account cases whose
                        // type is "11".
                        if ((accountCase == LoginModel.ThirdAccountCase.REGIST || accountCase == LoginModel.ThirdAccountCase.LOGIN)) {
                            if (type.equals("11")) {
                                Analytics.get().eventCompleteLogin("google");
                            }
                        }

                        // This path always passes isGuideFragment as false, so third-party login
                        // never posts EventGuideFinish.
                        realCompleteLogin(object.newUser == 1, false, type, userName, photoUrl);
                    }

                    @Override
                    public void onDataEmpty() {
                        if (onThirdLoginListener == null) {
                            Base92Activity base92Activity = getCurrentBase92Activity();
                            if (base92Activity != null) {
                                base92Activity.dismissAllPromptLayout();
                            }
                        } else {
                            // Empty data, server failure and network error all report the same
                            // localized "loginFailed" text, with the bundled string resource as
                            // fallback.
                            onThirdLoginListener.onThirdLoginFailed(MultiLang.getString("loginFailed", R.string.loginFailed));
                        }
                    }

                    @Override
                    public void onDataFailed(String message) {
                        if (onThirdLoginListener == null) {
                            Base92Activity base92Activity = getCurrentBase92Activity();
                            if (base92Activity != null) {
                                base92Activity.dismissAllPromptLayout();
                            }
                        } else {
                            onThirdLoginListener.onThirdLoginFailed(MultiLang.getString("loginFailed", R.string.loginFailed));
                        }
                    }

                    @Override
                    public void onNetError() {
                        if (onThirdLoginListener == null) {
                            Base92Activity base92Activity = getCurrentBase92Activity();
                            if (base92Activity != null) {
                                base92Activity.dismissAllPromptLayout();
                            }
                        } else {
                            onThirdLoginListener.onThirdLoginFailed(MultiLang.getString("loginFailed", R.string.loginFailed));
                        }
                    }
                });
    }

    public static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed, for example when the
            // user cancels. It is only printed, so no listener is told and no loading UI changes.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleUserInfo(account);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public static void clear() {
        // Only the listener is reset; the cached activity, sign-in client and account case stay
        // set.
        onThirdLoginListener = null;
    }

    // ============================== 登录成功的后续处理 ========================

    private static void realCompleteLogin(boolean newUser, boolean isGuideFragment, String type, String userName, String accountHeader) {
        // Without a current Base92Activity nothing happens, even for a returning user on the
        // guide.
        Base92Activity base92Activity = getCurrentBase92Activity();
        if (base92Activity == null) {
            return;
        }
        // 老用户在引导页登录后结束引导
        if (!newUser && isGuideFragment) {
            EventBus.getDefault().post(new EventGuideFinish());
        }
    }

    public static void completeLogin(boolean newUser) {
        realCompleteLogin(newUser, false, "", "", "");
    }

    /**
     * This is the only entry that passes isGuideFragment as true.
     */
    public static void completeLoginGuideFinish(boolean newUser) {
        realCompleteLogin(newUser, true, "", "", "");
    }


    /**
     * Static and shared by every SaveThirdHeaderRunnable; each run writes it and then reads it
     * back in its finally block.
     */
    private static File currentFile;

    interface SaveThirdHeaderCallBack {
        void saveSuccessful(File file);
        void saveFailed();
    }

    /**
     * Downloads the photo at full size, writes it as a JPEG in the clip directory, and reports the
     * file or a failure through the callback.
     */
    private static class SaveThirdHeaderRunnable implements Runnable {
        private final Context context;
        private final String photo;
        private final SaveThirdHeaderCallBack mCallBack;

        public SaveThirdHeaderRunnable(Context context, String photo, SaveThirdHeaderCallBack callback) {
            this.context = context;
            this.photo = photo;
            mCallBack = callback;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                // get() blocks until Glide finishes, so this must not run on the main thread. The
                // disk cache is skipped and the original size is kept.
                bitmap = Glide.with(context)
                        .asBitmap()
                        .load(photo)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (null != bitmap) {
                    File dir = UploadImgFileUtil.getClipDir(context);
                    // The name is the current millisecond time followed by the user id, for
                    // example time 1000 and id "42" give "100042.jpg".
                    String sname = System.currentTimeMillis() + HkAccount.getInstance().mUID + ".jpg";
                    currentFile = new File(dir, sname);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(currentFile);
                        // JPEG quality 100 keeps the picture at full quality before upload.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Success needs a decoded bitmap and an existing file. A write error that still
                // leaves a file behind counts as success, while any download error or null bitmap
                // reports saveFailed.
                if (null != bitmap && currentFile.exists()) {
                    mCallBack.saveSuccessful(currentFile);
                } else {
                    mCallBack.saveFailed();
                }
            }
        }
    }
}
