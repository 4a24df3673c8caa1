/*
 * Opens one app-wide SQLite database through ORMLite and keeps its schema at version 28. A lazily
 * built singleton owns the helper, and getDaoQuickly caches one DAO per entity simple name in
 * mDaos. A fresh install runs onCreate, which builds all 18 current tables in one pass. An older
 * database instead runs onUpgrade, a chain of version checks that each add tables or columns and
 * then advance oldVersion. The schema changes in each upgrade step must also appear in the table
 * definitions onCreate uses, because a new install never passes through onUpgrade.
 */
package com.gartelin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gartelin.database.tables.BeanCollectionImage;
import com.gartelin.database.tables.BeanFollowUser;
import com.gartelin.database.tables.BeanHistoryKeySearch;
import com.gartelin.database.tables.DBAccountHasLogin;
import com.gartelin.database.tables.DBCurrentUserInfo;
import com.gartelin.database.tables.DBDetailPageBean;
import com.gartelin.database.tables.DBDetailPageBeanCollect;
import com.gartelin.database.tables.DBDetailPageBeanHoliday;
import com.gartelin.database.tables.DBEventBean;
import com.gartelin.database.tables.DBPassiveRecommendImg;
import com.gartelin.database.tables.DBStoryImg;
import com.gartelin.database.tables.DBTemporaryAccount;
import com.gartelin.database.tables.DraftAtPersonKeyWord;
import com.gartelin.database.tables.DraftDBUploadBean;
import com.gartelin.database.tables.DraftImgBean;
import com.gartelin.database.tables.HistorySearchAccountModel;
import com.gartelin.database.tables.HistorySearchTagModel;
import com.gartelin.database.tables.MultiLangBean;
import com.gartelin.database.tables.PublishHistoryBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class MyDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = MyDatabaseHelper.class.getSimpleName();

    private static final String DB_NAME = "haokanugc.db";
    /**
     * Raising this value makes the framework call onUpgrade with the stored version as oldVersion,
     * so each increase needs a matching oldVersion check at the end of onUpgrade.
     */
    private static final int DB_VERSION = 28;
    private Context mContext;
    private static volatile MyDatabaseHelper sInstance;

    private MyDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile field creates the helper once; only the first
     * caller's context is used, and later contexts are ignored. A null context throws
     * NullPointerException before any locking.
     */
    public static MyDatabaseHelper getInstance(Context context) {
        // Taking the application context keeps the long-lived singleton from holding a
        // shorter-lived context such as an Activity.
        context = context.getApplicationContext();
        if (sInstance == null) {
            synchronized (MyDatabaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new MyDatabaseHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The first call opens the file and, if the stored version differs from DB_VERSION, runs
     * onCreate or onUpgrade before returning.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    //return the DAO; if we haven't defined it before, it will be created
    public synchronized Dao getDaoQuickly(Class<?> entityClass) throws Exception {
        String simpleName = entityClass.getSimpleName();
        Dao dao = null;
        if (mDaos.containsKey(simpleName)) {
            dao = mDaos.get(simpleName);
        }
        if (dao == null) {
            // Here super.getDao builds the ORMLite DAO for the class; each later call for the same
            // simple name reuses the cached DAO instead of calling it again.
            dao = super.getDao(entityClass);
            mDaos.put(simpleName, dao);
        }
        return dao;
    }

    /**
     * This field is initialised in the constructor before the constructor body runs, despite its
     * position below the method. So the map already exists when onUpgrade calls getDaoQuickly
     * during the first database open.
     */
    private Map<String, Dao> mDaos = new HashMap<String, Dao>();

    @Override
    public void close() {
        // Clearing the cache before closing stops DAOs bound to the closed connection from being
        // reused. The singleton itself stays set, so a later getDaoQuickly call builds fresh DAOs.
        mDaos.clear();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // All tables share one try block, so an exception stops the tables after the failing one
        // from being created. The exception is only printed, and onCreate still returns normally.
        try {
            TableUtils.createTable(connectionSource, BeanCollectionImage.class);
            TableUtils.createTable(connectionSource, BeanFollowUser.class);
            TableUtils.createTable(connectionSource, HistorySearchAccountModel.class);
            TableUtils.createTable(connectionSource, HistorySearchTagModel.class);

            TableUtils.createTable(connectionSource, PublishHistoryBean.class);
            TableUtils.createTable(connectionSource, DraftDBUploadBean.class);
            TableUtils.createTable(connectionSource, DraftAtPersonKeyWord.class);
            TableUtils.createTable(connectionSource, DraftImgBean.class);

            TableUtils.createTable(connectionSource, DBAccountHasLogin.class);

            TableUtils.createTable(connectionSource, MultiLangBean.class);
            TableUtils.createTable(connectionSource, DBTemporaryAccount.class);

            TableUtils.createTable(connectionSource, DBCurrentUserInfo.class);
            TableUtils.createTable(connectionSource, DBEventBean.class);

            TableUtils.createTable(connectionSource, DBDetailPageBean.class);

            TableUtils.createTable(connectionSource, DBDetailPageBeanCollect.class);
            TableUtils.createTable(connectionSource, DBStoryImg.class);

            TableUtils.createTable(connectionSource, DBPassiveRecommendImg.class);
            TableUtils.createTable(connectionSource, DBDetailPageBeanHoliday.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            try {
                TableUtils.createTable(connectionSource, BeanCollectionImage.class);
                TableUtils.createTable(connectionSource, BeanFollowUser.class);
                oldVersion = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Versions 2, 3, 5, 7, 8 and 9 changed no schema here, so these checks only move
        // oldVersion forward.
        if (oldVersion < 2) {
            oldVersion = 2;
        }

        if (oldVersion < 3) {
            oldVersion = 3;
        }

        if (oldVersion < 4) {
            try {
                TableUtils.createTable(connectionSource, BeanHistoryKeySearch.class);
                oldVersion = 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 5) {
            oldVersion = 5;
        }

        if (oldVersion < 6) {
            try {
                TableUtils.createTable(connectionSource, HistorySearchAccountModel.class);
                TableUtils.createTable(connectionSource, HistorySearchTagModel.class);
                // The keyword table created in step 4 is dropped after its two replacement tables
                // are created. Passing true for ignoreErrors lets the drop go through even if the
                // table is already gone. This call also caches a DAO for BeanHistoryKeySearch in
                // mDaos.
                TableUtils.dropTable(getDaoQuickly(BeanHistoryKeySearch.class), true);
                oldVersion = 6;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 7) {
            oldVersion = 7;
        }

        if (oldVersion < 8) {
            oldVersion = 8;
        }

        if (oldVersion < 9) {
            oldVersion = 9;
        }

        // From this step through step 14, only SQLException is caught, while the other steps catch
        // every Exception.
        if (oldVersion < 10) {
            try {
                TableUtils.createTable(connectionSource, PublishHistoryBean.class);
                oldVersion = 10;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 11) {
            try {
                TableUtils.createTable(connectionSource, DraftDBUploadBean.class);
                TableUtils.createTable(connectionSource, DraftAtPersonKeyWord.class);
                TableUtils.createTable(connectionSource, DraftImgBean.class);
                oldVersion = 11;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 12) {
            try {
                TableUtils.createTable(connectionSource, DBAccountHasLogin.class);
                oldVersion = 12;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 13) {
            try {
                TableUtils.createTable(connectionSource, MultiLangBean.class);
                oldVersion = 13;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 14) {
            try {
                TableUtils.createTable(connectionSource, DBTemporaryAccount.class);
                oldVersion = 14;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 15) {
            try {
                // The DAO is used only to run raw SQL; any cached entity DAO can run statements on
                // any table. In SQLite, ADD COLUMN appends a nullable column, and existing rows
                // read NULL for it.
                Dao daoDraftImgBean = getDaoQuickly(DraftImgBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_draft_selectimg ADD COLUMN aperture varchar");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_draft_selectimg ADD COLUMN shutter varchar");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_draft_selectimg ADD COLUMN iso varchar");
                oldVersion = 15;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 16) {
            try {
                TableUtils.createTable(connectionSource, DBCurrentUserInfo.class);
                oldVersion = 16;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 17) {
            try {
                TableUtils.createTable(connectionSource, DBEventBean.class);
                oldVersion = 17;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 18) {
            try {
                // The local name is reused from step 15, but this DAO belongs to
                // DBTemporaryAccount and alters the temporary-accounts table.
                Dao daoDraftImgBean = getDaoQuickly(DBTemporaryAccount.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_temporaryaccounts ADD COLUMN bgImage varchar");
                oldVersion = 18;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 19) {
            try {
                // Two columns go into the draft upload table; if the first ALTER fails, the second
                // is skipped and oldVersion stays at 18.
                Dao daoDraftImgBean = getDaoQuickly(DraftDBUploadBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_draft_upload ADD COLUMN authority varchar");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_draft_upload ADD COLUMN albumIds varchar");
                oldVersion = 19;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 20) {
            try {
                TableUtils.createTable(connectionSource, DBDetailPageBean.class);
                oldVersion = 20;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 21) {
            try {
                // Steps 21 to 24 each add columns to the detail-page table created in step 20.
                // Running them again on the same database would fail with a duplicate-column
                // error, which the version checks prevent.
                Dao daoDraftImgBean = getDaoQuickly(DBDetailPageBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN joinCreater INTEGER");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN albumId INTEGER");
                oldVersion = 21;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 22) {
            try {
                Dao daoDraftImgBean = getDaoQuickly(DBDetailPageBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN isFullClick INTEGER");
                oldVersion = 22;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 23) {
            try {
                Dao daoDraftImgBean = getDaoQuickly(DBDetailPageBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN buttonColor varchar");
                oldVersion = 23;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 24) {
            try {
                Dao daoDraftImgBean = getDaoQuickly(DBDetailPageBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN sourceName varchar");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN bannerBackgroundColor varchar");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN moreBtnColor varchar");
                oldVersion = 24;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 25) {
            try {
                // Two new tables are created before the detail-page columns are added, so a
                // failing ALTER cannot prevent their creation. An exception from createTable,
                // however, skips all five ALTER statements.
                TableUtils.createTable(connectionSource, DBDetailPageBeanCollect.class);
                TableUtils.createTable(connectionSource, DBStoryImg.class);

                Dao daoDraftImgBean = getDaoQuickly(DBDetailPageBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN itemType INTEGER");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN recIdType INTEGER");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN recContent varchar");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN recSubTitle varchar");
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN fromActiveCache INTEGER");
                oldVersion = 25;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 26) {
            try {
                // Kept in its own try block with createTableIfNotExists, so the collect table is
                // present after this step whether or not step 25 created it. A failure here does
                // not stop the two tables below from being created.
                TableUtils.createTableIfNotExists(connectionSource, DBDetailPageBeanCollect.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Both createTable calls run in one try block; if either throws, oldVersion stays
                // at 25 and the step-27 and step-28 checks still run.
                TableUtils.createTable(connectionSource, DBPassiveRecommendImg.class);
                TableUtils.createTable(connectionSource, DBDetailPageBeanHoliday.class);
                oldVersion = 26;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // add image source column
        if (oldVersion < 27) {
            try {
                // The same imageSource column is added to two tables, and both ALTER statements
                // share one try block. If the first ALTER fails, the story image table is left
                // without the column.
                Dao daoDraftImgBean = getDaoQuickly(DBDetailPageBean.class);
                daoDraftImgBean.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean ADD COLUMN imageSource INTEGER");

                Dao storyImgBeanDao = getDaoQuickly(DBStoryImg.class);
                storyImgBeanDao.executeRawNoArgs(
                        "ALTER TABLE table_story_img ADD COLUMN imageSource INTEGER");
                oldVersion = 27;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // add image source column
        if (oldVersion < 28) {
            try {
                // These three ALTERs target the tables created in steps 25 and 26. Because they
                // share one try block, a failure on one table skips the column for every table
                // after it.
                Dao collectBeanDao = getDaoQuickly(DBDetailPageBeanCollect.class);
                collectBeanDao.executeRawNoArgs(
                        "ALTER TABLE table_detailpagebean_collect ADD COLUMN imageSource INTEGER");

                Dao holidayBeanDao = getDaoQuickly(DBDetailPageBeanHoliday.class);
                holidayBeanDao.executeRawNoArgs(
                        "ALTER TABLE table_holiday_wallpaper ADD COLUMN imageSource INTEGER");

                Dao passiveRecImgDao = getDaoQuickly(DBPassiveRecommendImg.class);
                passiveRecImgDao.executeRawNoArgs(
                        "ALTER TABLE table_passive_rec_img ADD COLUMN imageSource INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
