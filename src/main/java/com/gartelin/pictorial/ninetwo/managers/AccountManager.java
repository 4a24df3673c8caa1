/*
 * Keeps two database-backed records for the device: the accounts that have logged in
 * (DBAccountHasLogin, queried in createTime order) and the current-user row (DBCurrentUserInfo).
 * Inserts and deletes run on a one-off RxJava io worker that disposes itself after its task, while
 * every read queries synchronously on the caller's thread. When a normal user has a token but the
 * login list is empty, the lazily created singleton seeds that list from a freshly initialised
 * HkAccount. It does so on creation and again after new logins and removals.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBAccountHasLogin;
import com.gartelin.database.tables.DBCurrentUserInfo;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.UserInfoConst;
import com.gartelin.pictorial.ninetwo.haokanugc.account.UserInfoDatas;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责处理账户列表的添加和删除
 */
public class AccountManager {

    private static final String TAG = "AccountManager";

    private static AccountManager userManager;

    /**
     * Double-checked lazy creation: only the first caller's context is used for the initial
     * loadAccountInfo, and later contexts are ignored here.
     */
    public static AccountManager getInstance(Context context) {
        //第一次不加锁
        if (userManager == null) {
            synchronized (AccountManager.class) {
                //加锁后再次检查
                if (userManager == null) {
                    userManager = new AccountManager();
                    userManager.loadAccountInfo(context);
                }
            }
        }
        return userManager;
    }

    /**
     * Schedules an insert-or-update of a login record stamped with the current time and returns at
     * once, so the row may not exist yet when the caller continues. An empty uid is ignored.
     */
    private static void addLoginAccountDB(Context context, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        DBAccountHasLogin dbAccount = new DBAccountHasLogin(uid, System.currentTimeMillis());

        Scheduler scheduler = Schedulers.io();
        // Each call gets its own worker, which the runnable disposes after its single task.
        Scheduler.Worker worker = scheduler.createWorker();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    new DaoUtil<>(context, DBAccountHasLogin.class).createOrUpdate(dbAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                worker.dispose();
            }
        };

        worker.schedule(runnable);
    }

    /**
     * Synchronous read of every login record. Returns null only for a null context; if the query
     * throws, the empty list created first is returned, so callers that dereference the result
     * need a non-null context.
     */
    private static List<DBAccountHasLogin> getLoginAccountDBList(Context context) {
        if (context == null)
            return null;

        List<DBAccountHasLogin> list = new ArrayList<>();
        try {
            list = new DaoUtil<>(context, DBAccountHasLogin.class).queryOrder("createTime", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Calls onBegin on the caller's thread, deletes the row with id uid on an io worker, then
     * posts onDataSucess(null) to the main handler. A delete that throws is printed and is still
     * followed by the success callback.
     */
    private static void removeLoginAccount(Context context, String uid, onDataResponseListener<Object> listener) {
        if (context == null || TextUtils.isEmpty(uid) || listener == null)
            return;

        listener.onBegin();

        Scheduler scheduler = Schedulers.io();
        Scheduler.Worker worker = scheduler.createWorker();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    new DaoUtil<>(context, DBAccountHasLogin.class).deleteById(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BaseHanlder.mainHanlder.post(() -> listener.onDataSucess(null));

                worker.dispose();
            }
        };

        worker.schedule(runnable);
    }

    /**
     * 正式用户有 token 但登录列表为空时，把当前 HkAccount 的账号记录进来
     */
    private void loadAccountInfo(Context context) {
        List<DBAccountHasLogin> loginAccountDBList = getLoginAccountDBList(context);
        if (!TextUtils.isEmpty(HkAccount.getInstance().mToken) && loginAccountDBList.size() == 0) {

            if (BaseConstant.user_type == USER_TYPE.NORMAL_USER) {
                // The token checked comes from the HkAccount singleton, but the uid recorded comes
                // from a new HkAccount initialised from the context, and it is added
                // asynchronously only if absent.
                HkAccount account = new HkAccount();
                account.init(context);
                saveAccountIdWhenLoadOldVersionData(context, account);
            }
        }
    }

    /**
     * Adds userInfo.mUID when no stored record has the same userID; the loop checks every record
     * rather than stopping at the first match.
     */
    public void saveAccountIdWhenLoadOldVersionData(Context context, HkAccount userInfo) {
        boolean isExit = false;
        List<DBAccountHasLogin> loginAccountDBList = AccountManager.getLoginAccountDBList(context);
        for (DBAccountHasLogin dbAccount : loginAccountDBList) {
            if (dbAccount.userID.equals(userInfo.mUID)) {
                isExit = true;
            }
        }
        if (!isExit) {
            addLoginAccountDB(context, userInfo.mUID);
        }
    }

    /**
     * Records uid when it is not yet listed and then reruns the seeding check; an already-listed
     * uid leaves the database untouched.
     */
    public void saveAccountIdWhenLogin(Context context, String uid) {
        boolean isExit = false;
        List<DBAccountHasLogin> loginAccountDBList = AccountManager.getLoginAccountDBList(context);
        for (DBAccountHasLogin dbAccount : loginAccountDBList) {
            if (dbAccount.userID.equals(uid)) {
                isExit = true;
            }
        }
        if (!isExit) {
            AccountManager.addLoginAccountDB(context, uid);
            loadAccountInfo(context);
        }
    }

    /**
     * Removes uid only when it is listed; otherwise nothing happens and removeComplete is never
     * called. After the delete, loadAccountInfo runs on the main thread, so removing the only
     * record while a normal user's token is still set schedules re-adding the uid of a fresh
     * HkAccount. removeComplete then fires.
     */
    public void deleteAccountId(Context context, String uid, RemoveLoginAccountDataListener removeLoginAccountDataListener) {
        boolean isExit = false;
        List<DBAccountHasLogin> loginAccountDBList = AccountManager.getLoginAccountDBList(context);
        for (DBAccountHasLogin dbAccount : loginAccountDBList) {
            if (dbAccount.userID.equals(uid)) {
                isExit = true;
            }
        }
        if (isExit) {
            AccountManager.removeLoginAccount(context, uid, new onDataResponseListener<Object>() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onNetError() {

                }

                @Override
                public void onDataFailed(String errorCode) {

                }

                @Override
                public void onDataSucess(Object t) {
                    loadAccountInfo(context);
                    if (removeLoginAccountDataListener != null) {
                        removeLoginAccountDataListener.removeComplete();
                    }
                }

                @Override
                public void onDataEmpty() {

                }

            });
        }
    }

    /***
     * 获取登录的用户个数
     */
    public int getAccountCount(Context context) {
        // Counts records synchronously and expects a non-null context.
        return getLoginAccountDBList(context).size();
    }

    /**
     * 获取登录中的账户信息
     */
    public ArrayList<HkAccount> getAccountUIDs(Context context) {
        // Builds one HkAccount per stored record, each initialised from its userID, in query
        // order. The result is empty, not null, when no account is recorded.
        ArrayList<HkAccount> listNew = new ArrayList<>();
        List<DBAccountHasLogin> loginAccountDBList = getLoginAccountDBList(context);
        if (loginAccountDBList.size() > 0) {
            for (DBAccountHasLogin accountDBItem : loginAccountDBList) {
                HkAccount userInfo = new HkAccount();
                userInfo.init(context, accountDBItem.userID);
                listNew.add(userInfo);
            }
        }
        return listNew;
    }

    /**
     * Invoked on the main thread once deleteAccountId has removed an existing record.
     */
    public interface RemoveLoginAccountDataListener {
        /**
         * 数据删除完成
         */
        void removeComplete();
    }

    //// login user info

    public static void setCurrentUserInfo(Context context, String userId, String userToken, String userNickname, int userIsGuest) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }


        DBCurrentUserInfo dbCurrentUserInfo = new DBCurrentUserInfo(userId, userToken, userNickname, userIsGuest);

        Scheduler scheduler = Schedulers.io();
        Scheduler.Worker worker = scheduler.createWorker();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    new DaoUtil<>(context, DBCurrentUserInfo.class).deleteTable("table_account_info_current");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    new DaoUtil<>(context, DBCurrentUserInfo.class).createOrUpdate(dbCurrentUserInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                worker.dispose();
            }
        };

        worker.schedule(runnable);
    }

    /**
     * Clears the current-user table asynchronously and returns immediately; errors are only
     * printed.
     */
    public static void clearAllCurrentUserDatas(Context context) {
        Scheduler scheduler = Schedulers.io();
        Scheduler.Worker worker = scheduler.createWorker();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    new DaoUtil<>(context, DBCurrentUserInfo.class).deleteTable("table_account_info_current");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                worker.dispose();
            }
        };

        worker.schedule(runnable);
    }

    /**
     * Synchronous read. Returns null for a null context, a failed query or an empty table;
     * otherwise it returns a cursor whose columns are the UserInfoConst keys. Each row comes from
     * UserInfoDatas.toArray, and addRow needs exactly one value per column.
     */
    public static Cursor queryCurrentUserInfo(Context context) {
        if (context == null)
            return null;

        List<DBCurrentUserInfo> list;
        try {
            list = new DaoUtil<>(context, DBCurrentUserInfo.class).queryOrder("createTime", false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (list == null || list.isEmpty()) {
            return null;
        } else {
            // The second argument is only the initial row capacity, set here to the column count.
            MatrixCursor cursor = new MatrixCursor(UserInfoConst.getUserInfoKeys(), UserInfoConst.getUserInfoKeys().length);

            for (DBCurrentUserInfo dbCurrentUserInfo : list) {
                UserInfoDatas unlockInfo = new UserInfoDatas();
                unlockInfo.setUser_id(dbCurrentUserInfo.user_id);
                unlockInfo.setUser_token(dbCurrentUserInfo.user_token);
                unlockInfo.setUser_nickname(dbCurrentUserInfo.user_nickname);
                unlockInfo.setUser_is_guest(dbCurrentUserInfo.user_is_guest);
                unlockInfo.setCreatetime(dbCurrentUserInfo.createTime);

                cursor.addRow(unlockInfo.toArray());
            }

            return cursor;
        }
    }

    /**
     * Runs the same query as queryCurrentUserInfo, reduced to whether any row exists; a null
     * context or a failed query gives false.
     */
    public static boolean hasCurrentUserInfo(Context context) {
        if (context == null)
            return false;

        List<DBCurrentUserInfo> list;
        try {
            list = new DaoUtil<>(context, DBCurrentUserInfo.class).queryOrder("createTime", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (list == null || list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

}
