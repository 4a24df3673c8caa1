/*
 * Keeps post drafts in the local database: the draft rows, the picture rows they list and the
 * @-mention keyword rows, plus the picture folders on disk. A draft's imgList holds picture row
 * ids joined by DRAFT_IDS_SPIT, and the delete methods split it to find the picture rows that
 * belong to a draft. Writes run on the RxJava single scheduler, one after another on one shared
 * thread, and deletes run on io workers. The callback-based list read runs on io and reports on
 * the main thread, while the other reads block the caller. Draft ids begin with the signed-in
 * account's uid and an underscore.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.FileUtil;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DraftAtPersonKeyWord;
import com.gartelin.database.tables.DraftDBUploadBean;
import com.gartelin.database.tables.DraftImgBean;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.events.EventSaveDraftSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DraftUploadModel {
    /**
     * Separator used to split a draft's imgList into picture row ids, so the same value has to be
     * used wherever that list is built.
     */
    public static final String DRAFT_IDS_SPIT = ",";

    // 获取草稿箱ID前缀
    public static String getDraftPrefix() {
        // Reads mUID at call time, so an id made after an account switch gets the new account's
        // prefix; for uid 42 the prefix is 42_.
        return HkAccount.getInstance().mUID + "_";
    }

    public static String generateDraftrId() {
        // For uid 42 at time 1700000000000 ms, this yields 42_1700000000000.
        return getDraftPrefix() + System.currentTimeMillis();
    }

    public static String generateDraftrResId(String draftId) {
        // Appends a second timestamp to a draft id, so 42_1700000000000 becomes, for example,
        // 42_1700000000000_1700000000500, and a resource id always starts with the id of its
        // draft.
        return draftId + "_" + System.currentTimeMillis();
    }

    //草稿DB数据
    public static void addDraftUploadData(final Context context, final DraftDBUploadBean draftDBUploadBean) {
        if (draftDBUploadBean == null) {
            return;
        }

        // The id is filled in before scheduling, so the caller can read it as soon as this
        // returns. Draft rows and their picture and keyword rows are written in turn on one
        // background thread, so a draft row is stored after the rows it lists.
        if (TextUtils.isEmpty(draftDBUploadBean.draftId)) {
            draftDBUploadBean.draftId = generateDraftrId();
        }
        final Scheduler.Worker worker = Schedulers.single().createWorker();
        worker.schedule(() -> {
            try {
                DaoUtil daoUtil = new DaoUtil<>(context, DraftDBUploadBean.class);
                // createTime is stamped on the background thread and overwrites any value the
                // caller set; both list reads order drafts by this field.
                draftDBUploadBean.createTime = System.currentTimeMillis();
                daoUtil.createOrUpdate(draftDBUploadBean);
                // Posted only after a successful write, from the draft-writing thread.
                EventBus.getDefault().post(new EventSaveDraftSuccess());

            } catch (Exception e) {
                e.printStackTrace();
            }

            worker.dispose();
        });
    }

    //获取内部列表
    public static List<UploadBean> getDraftUploadDataList(final Context context, int size) {
        // Synchronous: the query runs on the caller's thread. A negative size means no limit;
        // otherwise at most size drafts are kept, counting only drafts whose UploadBean has
        // pictures. For example, size 2 with rows A (no pictures), B, C and D yields B and C.
        // Returns null only for a null context; a failed query yields the list built so far.
        if (context == null) {
            return null;
        }

        List<UploadBean> bkUploadBeanList = new ArrayList<>();

        List<DraftDBUploadBean> draftDBUploadBeans;
        try {
            DaoUtil daoUtil = new DaoUtil<>(context, DraftDBUploadBean.class);
            draftDBUploadBeans = daoUtil.queryOrder("createTime", false);
            if (draftDBUploadBeans != null) {
                List<DraftDBUploadBean> wrongData = new ArrayList<>();

                for (int i = 0; i < draftDBUploadBeans.size(); i++) {
                    DraftDBUploadBean draftDBUploadBean = draftDBUploadBeans.get(i);
                    // split drops trailing empty strings, so the count is zero only when imgList
                    // holds nothing but separators, such as ,, . Those rows are gathered and
                    // deleted after the loop, which keeps scanning past the size limit so that
                    // every such row is found.
                    if (draftDBUploadBean.imgList.split(DRAFT_IDS_SPIT).length <= 0) {
                        wrongData.add(draftDBUploadBean);
                        continue;
                    }

                    if (size < 0) {
                        UploadBean bkUploadBean = new UploadBean(context, draftDBUploadBean);
                        if (bkUploadBean.imgList != null && bkUploadBean.imgList.size() > 0) {
                            bkUploadBeanList.add(bkUploadBean);
                        }

                    } else {
                        if (bkUploadBeanList.size() < size) {
                            UploadBean bkUploadBean = new UploadBean(context, draftDBUploadBean);
                            if (bkUploadBean.imgList != null && bkUploadBean.imgList.size() > 0) {
                                bkUploadBeanList.add(bkUploadBean);
                            }
                        }
                    }
                }
                if (wrongData.size() > 0) {
                    daoUtil.delete(wrongData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bkUploadBeanList;
    }

    //获取内部列表 用于列表
    public static void getDraftUploadDataList(final Context context, final onDataResponseListener<List<UploadBean>> dataResponseListener) {
        // onBegin fires on the caller's thread, the query runs on an io thread and the result
        // arrives on the main thread. Unlike the sized version, drafts whose UploadBean has no
        // pictures are still returned.
        if (context == null || dataResponseListener == null) {
            return;
        }
        dataResponseListener.onBegin();
        Observable.create((ObservableOnSubscribe<List<UploadBean>>) emitter -> {
            List<UploadBean> bkUploadBeanList = new ArrayList<>();

            List<DraftDBUploadBean> draftDBUploadBeans;
            try {
                DaoUtil daoUtil = new DaoUtil<>(context, DraftDBUploadBean.class);
                draftDBUploadBeans = daoUtil.queryOrder("createTime", false);
                if (draftDBUploadBeans != null) {
                    List<DraftDBUploadBean> wrongData = new ArrayList<>();

                    for (int i = 0; i < draftDBUploadBeans.size(); i++) {
                        DraftDBUploadBean draftDBUploadBean = draftDBUploadBeans.get(i);
                        if (draftDBUploadBean.imgList.split(DRAFT_IDS_SPIT).length <= 0) {
                            wrongData.add(draftDBUploadBean);
                            continue;
                        }
                        UploadBean bkUploadBean = new UploadBean(context, draftDBUploadBean);
                        bkUploadBeanList.add(bkUploadBean);
                    }
                    if (wrongData.size() > 0) {
                        daoUtil.delete(wrongData);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Exceptions inside the try are only printed, so the list built so far is still
            // emitted; onError is reached only by a failure outside it.
            emitter.onNext(bkUploadBeanList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<UploadBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<UploadBean> value) {
                // A null or empty list becomes onDataEmpty, so a query that threw before any draft
                // was added is reported as empty.
                if (value != null && value.size() > 0) {
                    dataResponseListener.onDataSucess(value);
                } else {
                    dataResponseListener.onDataEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                dataResponseListener.onDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    //删除某个草稿
    public static void removeDraftUploadData(final Context context, final String id, final onDataResponseListener<Object> listener) {
        // A missing context, id or listener returns without any callback. The draft's picture rows
        // are deleted first, one per id in imgList, and then the draft row itself.
        if (context == null || TextUtils.isEmpty(id) || listener == null) {
            return;
        }
        listener.onBegin();
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                DaoUtil daoUtil = new DaoUtil<>(context, DraftDBUploadBean.class);
                DaoUtil imgDaoUtil = new DaoUtil<>(context, DraftImgBean.class);

                DraftDBUploadBean draftDBUploadBean = (DraftDBUploadBean) daoUtil.queryForId(id);
                String[] imgIdList = draftDBUploadBean.imgList.split(DRAFT_IDS_SPIT);

                for (int i = 0; i < imgIdList.length; i++) {
                    imgDaoUtil.deleteById(imgIdList[i]);
                }

                daoUtil.delete(draftDBUploadBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted after the try block, so the listener receives success on the main thread even
            // when a step above threw.
            BaseHanlder.mainHanlder.post(() -> listener.onDataSucess(null));
            worker.dispose();
        });
    }

    //添加批量删除
    public static void removeBatchDraftUploadList(final Context context,final ArrayList<DraftDBUploadBean> list, final onDataResponseListener<Object> listener) {
        // An empty list still produces onBegin and a success callback. One try wraps all drafts,
        // so an exception on one draft leaves the drafts after it in place while success is still
        // reported.
        if (context == null || list == null || listener == null) {
            return;
        }

        listener.onBegin();
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                DaoUtil daoUtil = new DaoUtil<>(context, DraftDBUploadBean.class);
                DaoUtil imgDaoUtil = new DaoUtil<>(context, DraftImgBean.class);

                for (int i = 0; i < list.size(); i++) {
                    DraftDBUploadBean draftDBUploadBean = list.get(i);
                    String[] imgIdList = draftDBUploadBean.imgList.split(DRAFT_IDS_SPIT);

                    for (int j = 0; j < imgIdList.length; j++) {
                        imgDaoUtil.deleteById(imgIdList[j]);
                    }

                    daoUtil.delete(draftDBUploadBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            BaseHanlder.mainHanlder.post(() -> listener.onDataSucess(null));
            worker.dispose();
        });
    }



    //草稿箱At 数据
    public static void addDraftPersonKeyWordData(final Context context, final DraftAtPersonKeyWord bean) {
        // Uses the same single-thread write path as draft rows, and createTime is stamped when the
        // task runs.
        if (bean == null) {
            return;
        }
        final Scheduler.Worker worker = Schedulers.single().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    DaoUtil daoUtil = new DaoUtil<>(context, DraftAtPersonKeyWord.class);
                    bean.createTime = System.currentTimeMillis();
                    daoUtil.createOrUpdate(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                worker.dispose();
            }

        });
    }

    /**
     * Blocking lookup on the caller's thread; returns null when the query throws, and otherwise
     * whatever queryForId gives for this id.
     */
    public static DraftAtPersonKeyWord getDraftPersonKeyWord(final Context context, final String id) {
        DraftAtPersonKeyWord draftAtPersonKeyWord = null;
        try {
            DaoUtil daoUtil = new DaoUtil<>(context, DraftAtPersonKeyWord.class);
            draftAtPersonKeyWord = (DraftAtPersonKeyWord) daoUtil.queryForId(id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return draftAtPersonKeyWord;
    }

    //草稿箱图片data
    public static void addDraftImgBeanData(final Context context, final DraftImgBean draftImgBean) {
        if (draftImgBean == null) {
            return;
        }
        final Scheduler.Worker worker = Schedulers.single().createWorker();
        worker.schedule(() -> {
            try {
                DaoUtil daoUtil = new DaoUtil<>(context, DraftImgBean.class);
                draftImgBean.createTime = System.currentTimeMillis();
                daoUtil.createOrUpdate(draftImgBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

            worker.dispose();
        });
    }

    /**
     * Blocking lookup on the caller's thread; returns null when the query throws.
     */
    public static DraftImgBean getDraftImgBean(final Context context, final String id) {
        DraftImgBean draftImgBean = null;
        try {
            DaoUtil daoUtil = new DaoUtil<>(context, DraftImgBean.class);
            draftImgBean = (DraftImgBean) daoUtil.queryForId(id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return draftImgBean;
    }

    /**
     * The row is deleted before the folder, and one try covers both steps, so if the row delete
     * throws, the folder from UploadImgFileUtil.getDraftDir for the same id is left in place.
     */
    public static void removeDraftImgBean(final Context context, final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                DaoUtil daoUtil = new DaoUtil<>(context, DraftImgBean.class);

                daoUtil.deleteById(id);

                //file 删除
                File draftDir = UploadImgFileUtil.getDraftDir(context, id);
                FileUtil.deleteContents(draftDir, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

            worker.dispose();
        });
    }
}
