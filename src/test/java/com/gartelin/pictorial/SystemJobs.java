package com.gartelin.pictorial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;
import com.gartelin.pictorial.strategya.dao.SlideInStoryImgDao;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.utils.Prefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/** The device state the system jobs start from, for the job tests: the OEM settings and the network. */
public final class SystemJobs {
    private SystemJobs() {
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The lock-screen magazine applied in the system settings, plan C, and no images stored yet. */
    public static void magazineOn() throws Exception {
        Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Prefs.putPictorialSwitch(app(), true);
        StrategyController.get().setPictorialStrategy(PictorialStrategy.SHOW_INFORMATION_FEED, false);
        waitPullEnd();
        ImgDao.deletePassiveTable(app());
        SlideInStoryImgDao.deleteAll(app());
        ImgDaoCollect.get().delAll(app());
        // FileProvider keeps the paths of the first test's data folder; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Puts the device on Wi-Fi (true) or mobile data (false). */
    public static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the lock-screen image pull running now to end, then returns the stored images. */
    public static List<DetailPageBean> waitPullEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(200);
        } while (PullImgManager.get().isUpdating() && System.currentTimeMillis() < end);
        idle(300);
        return ImgDao.queryImgList(app());
    }

    /** Starts the pull of the lock-screen images as the system jobs do, and waits for it to complete. */
    public static List<DetailPageBean> pull(String from, int action) throws InterruptedException {
        BaseConstant.isProvideImgsFromFirst = false;
        StrategyController.get().pullNextImgList(from, action);
        return waitPullCompleted();
    }

    /** Waits until a pull has completed (stored its images and cleaned them up), or 20 s passed. */
    public static List<DetailPageBean> waitPullCompleted() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!BaseConstant.isProvideImgsFromFirst && System.currentTimeMillis() < end) Thread.sleep(200);
        return waitPullEnd();
    }

    /** Runs the main looper's posts for ms milliseconds, letting background threads post theirs. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored request of a work WorkManager holds. */
    public static WorkSpec workSpec(UUID id) throws Exception {
        // Room refuses the main thread.
        return Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app()).getWorkDatabase().workSpecDao().getWorkSpec(id.toString())).get();
    }

    /** Runs a stored work as WorkManager's runner does: its worker from the configured factory, with its input. */
    public static ListenableWorker.Result runWork(WorkSpec spec) {
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app());
        Configuration c = wm.getConfiguration();
        WorkerParameters p = new WorkerParameters(UUID.fromString(spec.id), spec.input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), spec.runAttemptCount, c.getExecutor(), wm.getWorkTaskExecutor(),
                c.getWorkerFactory(), null, null);
        return ((Worker) c.getWorkerFactory().createWorkerWithDefaultFallback(app(), spec.workerClassName, p)).doWork();
    }
}
