package com.gartelin.pictorial;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric, the host here, starts the app the way a user or the system does,
 * with the server stand-in on 127.0.0.1, and prints what the screen shows. Not part of the test run (surefire
 * excludes it); run it with {@code mvn -B test -Dtest=StartApp} and these options:
 * <ul>
 * <li>{@code -Dstart.activity=ui.slide.PictorialSlideActivity} (a class, relative to com.gartelin.pictorial) or
 * {@code -Dstart.action=ACTION}: what to start instead of the manifest's launcher;</li>
 * <li>{@code -Dstart.data=hkmagazine://home}: the intent's data; {@code -Dstart.extras=key=value,key2=value2}
 * string extras;</li>
 * <li>{@code -Dstart.click=id1,id2}: views (by id name) clicked one after the other on the screen shown;</li>
 * <li>{@code -Dstart.wait=4000}: milliseconds given to background work after each step;</li>
 * <li>{@code -Dstart.png=target/start/screen.png}: where the screenshot goes.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static String server;

    /** The server stand-in runs before the Application starts, so the app's first requests reach it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = stubserver.StubServer.start(Integer.getInteger("start.port", 0));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName() + ", server stand-in at " + server);

        Intent intent = startIntent(app);
        Activity activity = launch(intent);
        String clicks = System.getProperty("start.click", "");
        for (String id : clicks.split(",")) {
            if (id.isBlank()) continue;
            View v = findById(id.trim());
            System.out.println("== click " + id + (v == null ? ": no such view shown" : ": " + v.getClass().getName()));
            if (v != null) {
                v.performClick();
                settle();
                activity = follow(activity);
            }
        }
        print();
        screenshot(activity);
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

    /** Starts the activity the intent resolves to, then each activity it starts in turn (trampolines). */
    static Activity launch(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        if (c == null) {
            c = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        System.out.println("== start " + c.getClassName() + " " + intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return follow(controller.get());
    }

    static Activity follow(Activity current) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return current;
        return launch(next);
    }

    /** Lets background threads (requests, database) finish and posts to the main thread run. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 4000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<View> roots() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) views.add(wmg.getRootView(name));
        return views;
    }

    static View findById(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    static void print() {
        for (View root : roots()) {
            System.out.println("== window " + root.getClass().getName());
            print(root, 1);
        }
    }

    static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }

    static void screenshot(Activity activity) throws Exception {
        List<View> roots = roots();
        View top = roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(0);
        int w = Math.max(1, top.getWidth()), h = Math.max(1, top.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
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
