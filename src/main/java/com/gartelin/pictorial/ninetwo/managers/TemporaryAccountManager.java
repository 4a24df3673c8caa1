/*
 * Saves HkAccount snapshots as DBTemporaryAccount rows through DaoUtil and reads them back,
 * looking rows up and deleting them by user id. Reads run at once on the caller's thread. Saves,
 * single deletes and the full clear each go to a new Schedulers.io() worker, which disposes itself
 * when the task is done. Storage errors are printed and swallowed, so callers learn about a
 * failure only through a missing result.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseHanlder;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBTemporaryAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 在本地数据库中保存账号信息，以便再次登入能够恢复
 */
public class TemporaryAccountManager {
    private static final String TAG = "TemporaryAccountManager";

    private static TemporaryAccountManager temporaryAccountManager;

    /**
     * Creates the single instance lazily, under a lock on the class. The context argument is not
     * used or kept.
     */
    public static TemporaryAccountManager getInstance(Context context) {
        if (temporaryAccountManager == null) {
            synchronized (TemporaryAccountManager.class) {
                if (temporaryAccountManager == null) {
                    temporaryAccountManager = new TemporaryAccountManager();
                }
            }
        }
        return temporaryAccountManager;
    }

    /**
     * Copies the profile fields and the guest flag across; the row's createTime is not carried
     * into the HkAccount.
     */
    private HkAccount transformToHkAccount(DBTemporaryAccount dbTemporaryAccount) {
        HkAccount hkAccount = new HkAccount();

        hkAccount.mUID = dbTemporaryAccount.mUID;
        hkAccount.mToken = dbTemporaryAccount.mToken;
        hkAccount.mUserDesc = dbTemporaryAccount.mUserDesc;
        hkAccount.mNickName = dbTemporaryAccount.mNickName;
        hkAccount.bgImage = dbTemporaryAccount.bgImage;
        hkAccount.mHeadUrl = dbTemporaryAccount.mHeadUrl;
        hkAccount.mUserSex = dbTemporaryAccount.mUserSex;
        hkAccount.mUserRegion = dbTemporaryAccount.mUserRegion;
        hkAccount.mUserDescExtra = dbTemporaryAccount.mUserDescExtra;
        hkAccount.mHomepage = dbTemporaryAccount.mHomepage;

        hkAccount.mMobile = dbTemporaryAccount.mMobile;
        hkAccount.mShareUrl = dbTemporaryAccount.mShareUrl;
        hkAccount.isGuest = dbTemporaryAccount.isGuest;
        return hkAccount;
    }

    /**
     * Stamps createTime with the current time, and queryAllTemporaryAccounts sorts by that column.
     */
    private DBTemporaryAccount transformToTemporaryAccount(HkAccount hkAccount) {
        DBTemporaryAccount temporaryAccount = new DBTemporaryAccount();
        temporaryAccount.mUID = String.valueOf(hkAccount.mUID);
        temporaryAccount.mToken = hkAccount.mToken;
        temporaryAccount.mUserDesc = hkAccount.mUserDesc;
        temporaryAccount.mNickName = hkAccount.mNickName;
        temporaryAccount.bgImage = hkAccount.bgImage;
        temporaryAccount.mHeadUrl = hkAccount.mHeadUrl;
        temporaryAccount.mUserSex = hkAccount.mUserSex;
        temporaryAccount.mUserRegion = hkAccount.mUserRegion;
        temporaryAccount.mUserDescExtra = hkAccount.mUserDescExtra;
        temporaryAccount.mHomepage = hkAccount.mHomepage;

        temporaryAccount.mMobile = hkAccount.mMobile;
        temporaryAccount.mShareUrl = hkAccount.mShareUrl;
        temporaryAccount.isGuest = hkAccount.isGuest;
        temporaryAccount.createTime = System.currentTimeMillis();
        return temporaryAccount;
    }

    /**
     * An empty user_id returns false at once. Otherwise every stored account is loaded and
     * compared by mUID, so the cost grows with the number of rows.
     */
    public boolean hasDatasInLocalGuestDatas(Context context, String user_id) {
        if (TextUtils.isEmpty(user_id)) {
            return false;
        }

        List<HkAccount> allList = queryAllTemporaryAccounts(context);
        for (HkAccount temp : allList) {
            if (user_id.equals(temp.mUID)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An account with no token is not saved. The row object is built on the caller's thread, so
     * field changes made to the account after this call do not reach the saved row. The write
     * happens later on an io worker, and failures are printed with no callback.
     */
    public void addTemporaryAccountToDB(Context context, HkAccount account) {
        if (account == null || TextUtils.isEmpty(account.mToken))
            return;

        DBTemporaryAccount temporaryAccount = transformToTemporaryAccount(account);

        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                DaoUtil<DBTemporaryAccount> temporaryAccountDaoUtil = new DaoUtil<>(context, DBTemporaryAccount.class);
                temporaryAccountDaoUtil.createOrUpdate(temporaryAccount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            worker.dispose();
        });

    }

    /**
     * Runs on the caller's thread. Returns null for a null context, for a user id with no row, and
     * when the query throws.
     */
    public HkAccount queryTemporaryAccount(Context context, String userId) {
        if (context == null)
            return null;

        DBTemporaryAccount dbTemporaryAccount = null;

        try {
            DaoUtil<DBTemporaryAccount> temporaryAccountDaoUtil = new DaoUtil<>(context, DBTemporaryAccount.class);
            dbTemporaryAccount = temporaryAccountDaoUtil.queryForId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dbTemporaryAccount != null) {
            return transformToHkAccount(dbTemporaryAccount);
        }
        return null;
    }

    /**
     * A null context returns null, not an empty list. If the query throws, list keeps its empty
     * starting value, so the result is an empty list.
     */
    public List<HkAccount> queryAllTemporaryAccounts(Context context) {
        if (context == null)
            return null;

        List<HkAccount> result = new ArrayList();
        List<DBTemporaryAccount> list = new ArrayList();

        try {
            DaoUtil<DBTemporaryAccount> temporaryAccountDaoUtil = new DaoUtil<>(context, DBTemporaryAccount.class);
            list = temporaryAccountDaoUtil.queryOrder("createTime", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < list.size(); i++) {
            DBTemporaryAccount dbTemporaryAccount = list.get(i);
            result.add(transformToHkAccount(dbTemporaryAccount));
        }
        return result;
    }

    public interface RemoveLoginAccountDataListener {
        void removeComplete();
    }

    /**
     * The existence check runs on the caller's thread; only the delete moves to an io worker. The
     * listener is posted to the main handler after the delete, even when the delete threw. It is
     * never called for a null context, an empty id or an account that is not stored.
     */
    public void deleteTemporary(Context context, String userId, RemoveLoginAccountDataListener listener) {
        if (context == null || TextUtils.isEmpty(userId))
            return;

        boolean isExist = false;

        //先确认该账号存在，再执行删除
        List<HkAccount> list = queryAllTemporaryAccounts(context);
        for (HkAccount account : list) {
            if (account.mUID.equals(userId)) {
                isExist = true;
            }
        }

        if (isExist) {
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(() -> {
                try {
                    DaoUtil<DBTemporaryAccount> temporaryAccountDaoUtil = new DaoUtil<>(context, DBTemporaryAccount.class);
                    temporaryAccountDaoUtil.deleteById(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BaseHanlder.mainHanlder.post(() -> {
                    if (listener != null) {
                        listener.removeComplete();
                    }
                });
                worker.dispose();
            });
        }

    }

    /**
     * Drops the whole accounts table by name on an io worker; no callback tells the caller when it
     * is done.
     */
    public void clearDBTemporaryAccount(Context context) {
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                DaoUtil<DBTemporaryAccount> temporaryAccountDaoUtil = new DaoUtil<>(context, DBTemporaryAccount.class);
                temporaryAccountDaoUtil.deleteTable("table_temporaryaccounts");
            } catch (Exception e) {
                e.printStackTrace();
            }
            worker.dispose();
        });
    }

}
