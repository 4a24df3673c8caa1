package com.gartelin.pictorial;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.gartelin.pictorial.utils.Prefs;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): Robolectric, the host here, starts the app the way a user or the system does,
 * with the server stand-in on 127.0.0.1, and prints what the screen shows. Not part of the test run (surefire
 * excludes it); run it with {@code mvn -B test -Dtest=StartApp} and these options:
 * <ul>
 * <li>{@code -Dstart.activity=ui.slide.PictorialSlideActivity} (a class, relative to com.gartelin.pictorial) or
 * {@code -Dstart.action=ACTION}: what to start instead of the manifest's launcher;</li>
 * <li>{@code -Dstart.data=hkmagazine://home}: the intent's data; {@code -Dstart.extras=key=value,key2=value2}
 * string extras;</li>
 * <li>{@code -Dstart.click=id1,Words}: views (by id name, or shown words) tapped one after the other on the screen
 * shown, as a finger does: a touch at the view's middle on the screen;</li>
 * <li>{@code -Dstart.qualifiers=w360dp-h800dp}: the device's screen (Robolectric qualifiers);</li>
 * <li>{@code -Dstart.settings=name=1,name2=0}: system settings (Settings.System, set by the system's lock screen
 * on a device, e.g. {@code oplus_customize_pictorial_apply=1}: the magazine on) written before the start; the
 * app's process then starts again with them;</li>
 * <li>{@code -Dstart.preinstalled=true}: the app runs as a preinstalled system app; {@code -Dstart.ota=true}: an
 * OTA update left the privacy consent pending (the process starts again on that device);</li>
 * <li>{@code -Dstart.gaid=ID}: the device's advertising-id service (GMS, absent here) answers ID to the app's
 * waiting request (the app's own ads, e.g. the AppNext cards, need it);</li>
 * <li>{@code -Dstart.scroll=recycleview:2}: after the clicks, the list or scroll view (by id name) is swiped on one page at a time
 * to that position, as a finger does;</li>
 * <li>{@code -Dstart.wait=3000}: milliseconds given to background work after each step;</li>
 * <li>{@code -Dstart.png=target/start/screen.png}: where the screenshot goes.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The server stand-in runs before the Application starts, so the app's first requests reach it. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.clockRuns = true;
        for (String kv : System.getProperty("start.settings", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) Settings.System.putString(app.getContentResolver(), kv.substring(0, eq), kv.substring(eq + 1));
        }
        if (Boolean.getBoolean("start.preinstalled")) app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        if (Boolean.getBoolean("start.ota")) Prefs.putAgreeOtaPrivacy(app, 0);
        // the process starts again and reads the settings, as on a device where they were there before it started
        boolean restart = Boolean.getBoolean("start.ota") || !System.getProperty("start.settings", "").isBlank();
        if (restart) app.onCreate();
        System.out.println("== Application: " + app.getClass().getName() + ", server stand-in at " + AppRunner.server);
        String gaid = System.getProperty("start.gaid", "");
        if (!gaid.isEmpty()) AppRunner.answerAdvertisingId(gaid);
        // its start work (guest account, strategy, ad slots) is done before an activity shows, as on a device
        if (restart) AppRunner.settle();
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = AppRunner.launch(startIntent(app));
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (id.isBlank()) continue;
            View v = AppRunner.findById(id.trim());
            if (v == null) v = AppRunner.findText(id.trim());
            boolean tapped = v != null && AppRunner.tap(v);
            System.out.println("== tap " + id + (v == null ? ": no such view shown"
                    : ": " + v.getClass().getName() + (tapped ? "" : ", not on the screen: not tapped")));
            if (tapped) {
                AppRunner.settle();
                activity = AppRunner.follow(activity);
            }
        }
        String[] scroll = System.getProperty("start.scroll", "").split(":");
        if (scroll.length == 2) {
            View list = AppRunner.findById(scroll[0]);
            for (int i = 1; list != null && i <= Integer.parseInt(scroll[1]); i++) {
                swipe(list);
                AppRunner.settle();
            }
            System.out.println("== scroll " + scroll[0] + (list == null ? ": no such list shown" : " to " + scroll[1]));
        }
        AppRunner.print();
        screenshot(activity);
    }

    /** A finger drags the list one page on, slowly (no fling), and lifts: the list stops on the next page. */
    public static void swipe(View list) {
        boolean across = list instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) list).getLayoutManager().canScrollHorizontally();
        float page = across ? list.getWidth() : list.getHeight(), slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        float[] at = {page - 1, page - 2 - slop, -1 - slop, -1 - slop};
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k <= at.length; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == at.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float p = at[Math.min(k, at.length - 1)], q = (across ? list.getHeight() : list.getWidth()) / 2f;
            MotionEvent e = MotionEvent.obtain(t, t + (k < 3 ? 10 * k : 400), action, across ? p : q, across ? q : p, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static Intent startIntent(Application app) {
        String cls = System.getProperty("start.activity", "");
        String action = System.getProperty("start.action", "");
        Intent intent;
        if (!cls.isEmpty()) {
            intent = new Intent().setComponent(new ComponentName(app, cls.startsWith(".") || !cls.contains("com.")
                    ? "com.gartelin.pictorial." + cls.replaceFirst("^\\.", "") : cls));
        } else if (!action.isEmpty()) {
            intent = new Intent(action).setPackage(app.getPackageName());
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        return intent;
    }

    static void screenshot(Activity activity) throws Exception {
        List<View> roots = AppRunner.roots();
        View top = roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(0);
        int w = Math.max(1, top.getWidth()), h = Math.max(1, top.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View root : roots) root.draw(canvas); // a first frame starts the drawables' fades (Glide's cross-fade), as on a device
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("start.png", "target/start/screen.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot " + out.getAbsolutePath() + " (" + w + "x" + h + ")");
    }
}
