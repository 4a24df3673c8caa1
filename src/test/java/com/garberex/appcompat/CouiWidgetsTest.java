/*
 * Robolectric tests that set up a small host activity and drive the COUI popup list window and a
 * bottom single-choice dialog. Each test shows the widget and idles the main looper so the posted
 * show and layout work runs. It then checks the rows built from the given items, simulates a row
 * click, checks the position reported to the listener, and checks that the widget closes.
 */
package com.garberex.appcompat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter;
import com.garberex.appcompat.poplist.COUIPopupListWindow;
import com.garberex.appcompat.poplist.PopupListItem;
import com.gartelin.pictorial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The COUI popup list and choice dialog: the items they are given are listed, and the one clicked
 * is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CouiWidgetsTest {

    /**
     * Gives the COUI widgets a themed activity and a fixed-size button to anchor the popup to.
     */
    public static class HostActivity extends AppCompatActivity {
        Button anchor;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the window and the AppCompat widgets are
            // built with it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            anchor = new Button(this);
            anchor.setText("More");
            root.addView(anchor, new FrameLayout.LayoutParams(200, 100));
            setContentView(root);
        }
    }

    @Test
    public void popupListWindowListsItemsAndReportsTheClickedOne() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<PopupListItem> items = new ArrayList<>();
        // Three titled items; the expected count of 3 and the title of row 2 come from this list.
        for (String t : new String[]{"Share", "Save", "Report"}) {
            items.add(new PopupListItem(0, null, t, null));
        }
        // A one-element array lets the lambda record the clicked position. It starts at -1, so a
        // missing click fails the check.
        int[] clicked = {-1};
        COUIPopupListWindow window = new COUIPopupListWindow(activity);
        window.setItemList(items);
        window.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        window.show(activity.anchor);
        // Runs the work the show posted to the main looper before isShowing and the list are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(window.isShowing());
        ListView list = window.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // Builds row 2 directly from the adapter, so its title view can be read without depending
        // on layout.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Report", ((TextView) row.findViewById(R.id.coui_popup_list_item_title)).getText().toString());
        // Position 2 and id 2 go to the listener, which stores 2 in clicked.
        list.performItemClick(row, 2, 2);
        assertEquals(2, clicked[0]);
        window.dismiss();
        // Lets the queued dismissal finish before the window is checked as closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
    }

    @Test
    public void builderSingleChoiceListReportsTheChosenIndex() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        CharSequence[] items = {"default", "three", "five", "none"};
        // Index 2 ("five") is marked in the adapter and is also passed as the checked item below.
        boolean[] selected = {false, false, true, false};
        ChoiceListAdapter adapter = new ChoiceListAdapter(activity, R.layout.coui_select_dialog_singlechoice,
                items, null, selected, false);
        int[] chosen = {-1};
        // Filled after create, so the listener, which is made first, can dismiss the dialog.
        AlertDialog[] holder = new AlertDialog[1];
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            chosen[0] = which;
            holder[0].dismiss();
        };
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomAssignment);
        builder.setTitle("Rate");
        builder.setSingleChoiceItems(adapter, 2, listener);
        builder.setWindowGravity(Gravity.BOTTOM);
        builder.setWindowAnimStyle(R.style.Animation_COUI_Dialog);
        AlertDialog dialog = builder.create();
        holder[0] = dialog;
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals(R.style.Animation_COUI_Dialog, dialog.getWindow().getAttributes().windowAnimations);
        ListView list = dialog.getListView();
        assertEquals(4, list.getCount());
        assertEquals(2, list.getCheckedItemPosition());
        // The child index equals the item position only while the list shows item 0 first, as it
        // does for these four rows.
        CheckedTextView row = (CheckedTextView) list.getChildAt(2);
        assertEquals("five", row.getText().toString());
        assertTrue(row.isChecked());
        // Clicking row 1 ("three") moves the check there and calls the listener with which = 1.
        // The listener then dismisses the dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, chosen[0]);
        assertEquals(1, list.getCheckedItemPosition());
        // The dismissal runs through the looper, so it is idled before the dialog is checked as
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}

