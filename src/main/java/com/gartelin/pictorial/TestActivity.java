/*
 * Debug screen whose buttons open screens of this app, read the keyguard image list from
 * PictorialProvider, and turn off the pictorial switch in Prefs. One content observer logs each
 * change notification from four provider URIs. Work that touches the provider or starts activities
 * runs on new background threads so clicks return at once.
 */
package com.gartelin.pictorial;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.gartelin.pictorial.dao.RmPicData;
import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.List;
import java.util.Random;

public class TestActivity extends Base92Activity implements View.OnClickListener {

    private static final String TAG = "TestActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_test_activity);

        findViewById(R.id.launch_home_activity).setOnClickListener(this);
        findViewById(R.id.launch_setting_activity).setOnClickListener(this);
        findViewById(R.id.pull_imgs).setOnClickListener(this);
        findViewById(R.id.close_hk_switch).setOnClickListener(this);
        findViewById(R.id.launch_privacy).setOnClickListener(this);
        findViewById(R.id.launch_userageement).setOnClickListener(this);
        findViewById(R.id.print_data).setOnClickListener(this);

        //输出透出回调数据
        TestContentObserver testContentObserver = new TestContentObserver(null);
        // notifyForDescendants is false, so only notifications for these exact URIs are reported,
        // not for paths below them.
        getContentResolver().registerContentObserver(PictorialProvider.KEYGUARD_IMAGE_LIST_URI, false, testContentObserver);
        getContentResolver().registerContentObserver(PictorialProvider.KEYGUARD_UNLOCK_NOTIFICATION_URI, false, testContentObserver);
        getContentResolver().registerContentObserver(PictorialProvider.KEYGUARD_NOTIFY_FINISH_URI, false, testContentObserver);
        getContentResolver().registerContentObserver(PictorialProvider.KEYGUARD_PICTORIAL_RESUME_MAGZINE_SWITCH_URI, false, testContentObserver);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.launch_home_activity:
                launchHomeActivity(getPackageName() + ".pictorial.action.START_PICTURE_MODE");
                // The posted runnable runs on the main thread through the decor view, closing this
                // screen one second after the click.
                getWindow().getDecorView().postDelayed(new Executor.RunNoThrowable() {
                    @Override
                    public void rundo() {
                        finish();
                    }
                }, 1000L);

                break;
            case R.id.launch_setting_activity:
                OpenUtil.launchSettingActivity(this,this,false);
                break;
            case R.id.pull_imgs:
                pullImgs();

                break;
            case R.id.close_hk_switch:
                // Stores false for the pictorial switch through the application context, so the
                // write does not depend on this activity staying alive.
                Prefs.putPictorialSwitch(getApplicationContext(), false);
                break;
            case R.id.launch_privacy:
                launchActivity("android.intent.action.PICTORIAL_PRIVACYSTATEMENT");
                break;
            case R.id.launch_userageement:
                launchActivity("android.intent.action.PICTORIAL_USERAGREEMENT");
                break;
            case R.id.print_data:
                printData();
                break;
            default:
                // Only the seven ids registered in onCreate get this listener, so any other id
                // means a view was wired here without a matching case.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private void printData() {
        new Thread(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
            }
        }).start();
    }

    /**
     * Builds an implicit intent for the given action on a new thread. setPackage limits resolution
     * to this app's own components. NEW_TASK with SINGLE_TOP reuses an existing top instance of
     * the target instead of stacking another.
     */
    private void launchActivity(String action) {
        new Thread(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                Intent startIntent = new Intent();
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startIntent.setAction(action);
                startIntent.setPackage(getPackageName());
                startActivity(startIntent);
            }
        }).start();
    }

    private void launchHomeActivity(String action) {
        new Thread(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
            }
        }).start();
    }

    private String getImgId(List<Img> imgs) {
        String defaultId = "0";
        if (imgs != null && imgs.size() > 0) {
            int range = imgs.size() - 1;
            int rand = 0;
            if (range > 0) {
                rand = new Random().nextInt(range);
            }
            if (imgs.size() > rand) {
                return imgs.get(rand).imageId;
            } else {
                return defaultId;
            }
        } else {
            return defaultId;
        }

    }

    /**
     * Reads every row of the keyguard image list on a worker thread and maps each row's columns,
     * by name, into a fresh RmPicData. A null cursor or an empty result logs a warning and returns
     * early. The finally block still closes the cursor on those early returns and after any
     * exception.
     */
    private void pullImgs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(PictorialProvider.KEYGUARD_IMAGE_LIST_URI, null,
                            null, null, null);
                    if (cursor == null) {
                        SLog.w(TAG, "pullImgs cursor is null,no data");
                        return;
                    }
                    if (!cursor.moveToFirst()) {
                        SLog.w(TAG, "pullImgs moveToFirst return false");
                        return;
                    }

                    RmPicData rmPicData;
                    // do-while is used because moveToFirst has already placed the cursor on the
                    // first row; moveToNext returns false after the last row.
                    do {
                        rmPicData = new RmPicData();

                        // getColumnIndex returns -1 when a column is missing; any exception that
                        // follows is caught below, which stops the loop and skips the remaining
                        // rows.
                        rmPicData.setImageId(cursor.getString(cursor.getColumnIndex("imageId")));
                        rmPicData.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                        rmPicData.setGroupType(cursor.getInt(cursor.getColumnIndex("groupType")));
                        rmPicData.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                        rmPicData.setFileUri(Uri.parse(cursor.getString(cursor.getColumnIndex("fileUri"))));
                        String clickText = cursor.getString(cursor.getColumnIndex("clickText"));
                        rmPicData.setCopyrightDesc(cursor.getString(cursor.getColumnIndex("copyrightDesc")));
                        // The raw clickText is not stored directly; it passes through
                        // getClickText, which may replace or blank it.
                        rmPicData.setClickText(getClickText(getApplicationContext(), clickText));
                        rmPicData.setWebUrl(cursor.getString(cursor.getColumnIndex("webUrl")));
                        rmPicData.setInstantApp("");
                        rmPicData.setDeepLink(cursor.getString(cursor.getColumnIndex("deepLink")));

                        rmPicData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        rmPicData.setContent(cursor.getString(cursor.getColumnIndex("content")));
                        rmPicData.setTitleColor(cursor.getString(cursor.getColumnIndex("titleColor")));
                        rmPicData.setTitleSize(cursor.getInt(cursor.getColumnIndex("titleSize")));
                        rmPicData.setContentSize(cursor.getInt(cursor.getColumnIndex("contentSize")));
                        rmPicData.setContentColor(cursor.getString(cursor.getColumnIndex("contentColor")));
                        rmPicData.setViewButtonBackground(cursor.getInt(cursor.getColumnIndex("viewButtonBackground")));
                        rmPicData.setViewButtonPressedId(cursor.getInt(cursor.getColumnIndex("viewButtonPressedId")));
                        rmPicData.setViewButtonSize(cursor.getInt(cursor.getColumnIndex("viewButtonSize")));
                        rmPicData.setViewButtonColor(cursor.getString(cursor.getColumnIndex("viewButtonColor")));
                        rmPicData.setViewButtonMarginLef(cursor.getInt(cursor.getColumnIndex("viewButtonMarginLeft")));

                        rmPicData.setRecommendDesc(cursor.getString(cursor.getColumnIndex("recommendDesc")));
                    } while (cursor.moveToNext());


                } catch (Exception e) {
                    // Every failure inside the loop or query is only logged, so the thread ends
                    // quietly.
                    SLog.e(TAG, "query exception", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    /**
     * When Prefs.isQuikFind passes, an empty click text (as TextUtils.empty judges it) becomes
     * "more" and any other text is kept; when it fails, the text is replaced by "" and the case is
     * logged. Example: a null clickText with the check passing yields "more"; "Open" with the
     * check failing yields "".
     */
    private String getClickText(Context context, String clickText) {
        if (Prefs.isQuikFind(context, true)) {
            if (TextUtils.empty(clickText)) {
                return "more";
            } else {
                return clickText;
            }
        } else {
            SLog.i(TAG, "getClickText false");
            return "";
        }
    }

    /**
     * Static nested class, so it holds no reference to the activity; it only logs each change.
     */
    static class TestContentObserver extends ContentObserver {
        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public TestContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            // A null uri is logged as an empty string, so the log call cannot throw on it.
            SLog.i(TAG, "selfChange:" + selfChange + " uri: " + (null!=uri?uri.toString():""));
        }
    }
}
