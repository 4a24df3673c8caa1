package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout inflates through its binding class, in an activity on the app's theme, without a missing view or resource. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void everyBindingInflates() throws Exception {
        // An activity on the app's theme: some views (the login and image-picker views) take their context as one.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create(), so the activity's context already carries it when the
        // inflater is taken from it.
        controller.get().setTheme(R.style.Theme_Pictorial);
        LayoutInflater inflater = controller.create().get().getLayoutInflater();
        // new File(URI) takes only file: URIs, so this needs the compiled classes as plain files
        // on disk.
        File dir = new File(ActivityEmptyBinding.class.getResource("ActivityEmptyBinding.class").toURI()).getParentFile();
        TreeSet<String> names = new TreeSet<>();
        for (String f : dir.list()) {
            // Nested classes (with a $) are skipped, and the 6-character ".class" is cut off:
            // "ActivityEmptyBinding.class" becomes "ActivityEmptyBinding".
            if (f.endsWith("Binding.class") && !f.contains("$")) names.add(f.substring(0, f.length() - 6));
        }
        // A wrong or nearly empty folder would otherwise pass with nothing checked.
        assertTrue(names.size() > 250);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> cls = Class.forName("com.gartelin.pictorial.databinding." + name);
            ViewGroup parent = new FrameLayout(inflater.getContext());
            try {
                Object binding;
                try {
                    Method m = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = m.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    binding = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                if (binding == null) failures.add(name + ": null");
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                while (t.getCause() != null && t.getCause() != t) t = t.getCause();
                failures.add(name + ": " + t);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
