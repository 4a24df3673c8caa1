package com.gartelin.pictorial;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the system does, for the start command and the job tests: starts an activity, then each
 * activity it starts in turn, lets background work and main-thread posts finish, finds and prints the views
 * shown. The server stand-in must run before the Application starts ({@link #startServer()} in a
 * {@code @BeforeClass}).
 */
public final class AppRunner {
    static String server;
    /** When set, settle() lets the main thread's clock run too, so delayed posts and timers fire (start command). */
    static boolean clockRuns;

    private AppRunner() {
    }

    /** Starts the server stand-in once for the whole run; its state carries over from test to test. */
    public static synchronized String startServer() throws Exception {
        if (server == null) server = stubserver.StubServer.start(Integer.getInteger("start.port", 0));
        System.setProperty("pictorial.server", server);
        return server;
    }

    /** Starts the activity the intent resolves to, then each activity it starts in turn (trampolines). */
    public static Activity launch(Intent intent) throws Exception {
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

    /** Starts the activity the current one started, if any. */
    public static Activity follow(Activity current) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return current;
        if (next.getComponent() == null
                && next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) == null) {
            System.out.println("== not started (no activity of this app answers it): " + next);
            return follow(current);
        }
        return launch(next);
    }

    /**
     * The device's advertising-id service (GMS, absent here): the app asked for the id at its start and waits (up to
     * 10 s) on its connection; this connects it to a binder that answers id to the interface's call.
     */
    public static void answerAdvertisingId(String id) {
        android.os.IBinder service = new android.os.Binder() {
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
        android.content.ComponentName gms = new android.content.ComponentName("com.google.android.gms", "AdvertisingIdService");
        // a copy: the app's other start work may bind services meanwhile
        for (android.content.ServiceConnection c : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()))
            if (c.getClass().getName().startsWith(com.gartelin.base.utils.AdvertisingIdClient.class.getName())) c.onServiceConnected(gms, service);
    }

    /** Lets background threads (requests, database) finish and the posts to the main thread run. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
        while (System.currentTimeMillis() < end) {
            if (clockRuns) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            else shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and main-thread posts run until the condition holds (at most timeoutMs). */
    public static boolean await(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return true;
    }

    /** The root views of all windows shown (activities, dialogs, popups), oldest first. */
    public static List<View> roots() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) views.add(wmg.getRootView(name));
        return views;
    }

    /**
     * A finger's tap at the middle of the view as drawn on the screen: the touch goes to the window that shows it,
     * so whatever lies at that point takes it (the view, the row around it, or nothing). False, and no touch, when
     * that point is not on the screen (the view is 0 px, hidden, clipped or below the screen's edge).
     */
    public static boolean tap(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return tapAt(v, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /** A finger's tap at (x, y) of the view's window, where the view is drawn; false, and no touch, when it isn't there. */
    public static boolean tapAt(View v, int x, int y) throws InterruptedException {
        android.graphics.Rect shown = new android.graphics.Rect();
        View root = v.getRootView();
        if (!v.isShown() || !v.getGlobalVisibleRect(shown) || !shown.contains(x, y)
                || x >= root.getWidth() || y >= root.getHeight()) return false;
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + (action == 0 ? 0 : 60), action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Taps the shown words (a TextView whose text is exactly this), newest window first; false if none is tapped. */
    public static boolean tapText(String words) throws InterruptedException {
        View v = findText(words);
        return v != null && tap(v);
    }

    /** The shown TextView whose text is exactly these words, looked up from the newest window down; null if none. */
    public static TextView findText(String words) {
        return (TextView) find(v -> v instanceof TextView && words.contentEquals(((TextView) v).getText()));
    }

    /** The shown view with this id name, looked up from the newest window down; null if none. */
    public static View findById(String name) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        return find(v -> v.getId() == id);
    }

    /** The first shown view that matches, in tree order, looked up from the newest window down; null if none. */
    public static View find(java.util.function.Predicate<View> match) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), match);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, java.util.function.Predicate<View> match) {
        if (!v.isShown()) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of all shown TextViews, in tree order. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) texts(root, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Prints every window's view tree: class, id name and text of each shown view. */
    public static void print() {
        for (View root : roots()) {
            System.out.println("== window " + root.getClass().getName());
            print(root, 1);
        }
    }

    private static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0) {
            line.append(" #").append(v.getId());
        } else if (v.getId() != View.NO_ID) {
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
}
