/*
 * Stores tracking events in a local database table and reads them back so they can be handled and
 * then removed. Events are converted to DBEventBean rows and written on an RxJava io worker.
 * getEventLogBeanList reads all rows synchronously on the caller's thread and converts each one
 * back with transFormToEventBean. deleteEventLogBeanList removes rows in the background, looking
 * each one up by the event's time. The one shared instance comes from getInstance, and the manager
 * keeps no per-instance state.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;

import com.gartelin.base.log.LogHelper;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBEventBean;
import com.gartelin.pictorial.ninetwo.haokanugc.tracke.EventTrackingBean;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DBEventBeanManager {
    public static final String TAG = "DBEventBeanManager";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DBEventBeanManager eventBeanManager;


    public static DBEventBeanManager getInstance(){
        if(eventBeanManager == null){
            synchronized(DBEventBeanManager.class){
                if(eventBeanManager == null){
                    eventBeanManager = new DBEventBeanManager();
                }
            }
        }
        return eventBeanManager;
    }

    /**
     * The event is converted on the caller's thread; only the write runs on the io worker, which
     * is disposed once that single task ends. Errors are printed and swallowed, so the caller
     * never learns whether the write succeeded.
     */
    public void addEventLogBeanDB(Context context,EventTrackingBean eventLogBean){
        if(context == null || eventLogBean == null){
            return;
        }

        final DBEventBean dbEventBean = eventLogBean.transFormToDB();
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try{
                DaoUtil daoUtil = new DaoUtil<>(context,DBEventBean.class);
                daoUtil.createOrUpdate(dbEventBean);
                LogHelper.d(TAG,"addEventLogBeanDB " + eventLogBean.getAction());

            }catch (Exception e){
                e.printStackTrace();
            }

            worker.dispose();
        });
    }

    /**
     * Blocks the calling thread on the query. Returns null for a null context or a failed query,
     * an empty list when the table has no rows, and otherwise one converted event per row in the
     * order given by the time column.
     */
    public List<EventTrackingBean> getEventLogBeanList(Context context){
        if(context == null){
            return null;
        }

        List<EventTrackingBean> eventLogBeanList = new ArrayList<>();
        List<DBEventBean> list;
        try{
            DaoUtil daoUtil = new DaoUtil<>(context,DBEventBean.class);
            list = daoUtil.queryOrder("time",false);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        for(DBEventBean eventBean:list){
            eventLogBeanList.add(transFormToEventBean(eventBean));
            LogHelper.d(TAG,"getEventLogBeanList " +
                    eventBean.action);
        }

        return eventLogBeanList;
    }

    public void deleteEventLogBeanList(Context context,List<EventTrackingBean> eventLogBeanList){
        if(context == null || eventLogBeanList == null || eventLogBeanList.size() <= 0){
            return;
        }

        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try{
                DaoUtil daoUtil = new DaoUtil<>(context,DBEventBean.class);
                // One try wraps the whole loop, so an exception on one event stops deletion of the
                // events that follow it.
                for(EventTrackingBean eventLogBean:eventLogBeanList){
                    // The event's time, taken as a long, is the row id used for the lookup; the
                    // returned count is used only to decide whether to log.
                    int temp = daoUtil.deleteById(Long.valueOf(eventLogBean.getTime()));
                    //ret == 1 删除成功
                    if(temp == 1) {
                        LogHelper.d(TAG,"deleteEventLogBeanList " +
                                eventLogBean.getAction() + " did: " + eventLogBean.getDid());
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            worker.dispose();
        });

    }

    /**
     * Copies the listed fields one by one; a field added to both bean classes is lost on the way
     * back from the database unless it is also copied here.
     */
    public EventTrackingBean transFormToEventBean(DBEventBean object){
        EventTrackingBean eventLogBean = new EventTrackingBean();

        eventLogBean.setCountryCode(object.countryCode);
        eventLogBean.setLanguageCode(object.languageCode);
        eventLogBean.setCid(object.cid);
        eventLogBean.setEid(object.eid);
        eventLogBean.setPid(object.pid);
        eventLogBean.setDid(object.did);
        eventLogBean.setAppid(object.appid);
        eventLogBean.setOs(object.os);
        eventLogBean.setAppv(object.appv);
        eventLogBean.setUserId(object.userId);
        eventLogBean.setAction(object.action);
        eventLogBean.setTargetUserId(object.targetUserId);
        eventLogBean.setViewId(object.viewId);
        eventLogBean.setGroupId(object.groupId);
        eventLogBean.setTagId(object.tagId);
        eventLogBean.setWallpaperId(object.wallpaperId);
        eventLogBean.setStoryId(object.storyId);
        eventLogBean.setTime(object.time);
        eventLogBean.setStay_time(object.stay_time);
        eventLogBean.setOldversion(object.oldversion);
        eventLogBean.setNewversion(object.newversion);

        return eventLogBean;
    }
}
