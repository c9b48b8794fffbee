package com.evvatro.terminal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.evvatro.terminal.data.ScanningSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Drives the app as a user would, against the backend stand-in on a free loopback port. */
public class AppDriver {
    public final Backend backend;
    public MainActivity activity;

    public AppDriver(boolean https) throws Exception {
        MainActivity.LoggedIn = false;
        MainActivity.appSettings = null;
        ScanningSettings.clearScanningSettings();
        backend = Backend.start(0, https);
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedSettings", Context.MODE_PRIVATE)
                .edit().putString("webserviceadress", backend.url()).commit();
    }

    public MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the network threads answer until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    public Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public void typeLogin(String user, String password) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    public boolean loginShown() {
        return activity.findViewById(R.id.section_login) != null && activity.findViewById(R.id.section_login).isShown();
    }

    /** Waits for a single-choice dialog titled with the given string, picks the item and presses the positive button. */
    public void choose(int titleId, int item) {
        String title = activity.getString(titleId);
        waitFor(title, () -> dialogTitled(title) != null);
        AlertDialog dialog = dialogTitled(title);
        ListView list = dialog.getListView();
        shadowOf(list).performItemClick(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static AlertDialog dialogTitled(String title) {
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest instanceof AlertDialog && latest.isShowing()
                && latest.findViewById(R.id.header1) != null
                && title.contentEquals(((android.widget.TextView) latest.findViewById(R.id.header1)).getText())) {
            return (AlertDialog) latest;
        }
        return null;
    }

    /** Logs in as a hub log-on user (printing place chosen) and waits for the welcome grid. */
    public void loginAsHub(String user) {
        typeLogin(user, "secret");
        choose(R.string.choose_tpp, 0);
        waitFor("welcome grid", () -> MainActivity.LoggedIn && activity.findViewById(R.id.section_welcome) != null
                && activity.findViewById(R.id.section_welcome).isShown());
        assertNotNull(ScanningSettings.InitialSelectedTerminalPrintingPlace);
    }

    /** Taps the item of the grid that shows the label. */
    public void tapGrid(int gridId, int labelId) {
        GridView grid = activity.findViewById(gridId);
        String label = activity.getString(labelId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) {
                shadowOf(grid).performItemClick(i);
                idle();
                return;
            }
        }
        fail("no " + label + " on the grid");
    }

    public ScanInFragment scanScreen() {
        waitFor("scan screen", () -> shown() instanceof ScanInFragment && shown().getView() != null);
        return (ScanInFragment) shown();
    }

    /** Types the barcode into the scan screen's field and confirms it with the keyboard's Done. */
    public void scan(String barcode) {
        EditText field = scanScreen().getView().findViewById(R.id.etBarcode);
        field.setText(barcode);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Scans the barcode and waits for the scan screen to list that many rows. */
    public ListView scan(String barcode, int rowsAfter) {
        scan(barcode);
        return rows(rowsAfter);
    }

    /** The scan screen's list of scanned rows. */
    public ListView rows() {
        return activity.findViewById(R.id.adapter_listview);
    }

    public ListView rows(int count) {
        waitFor(count + " rows", () -> rows() != null && rows().getAdapter() != null && rows().getAdapter().getCount() == count);
        return rows();
    }

    /** Waits for a shown dialog that holds the view. */
    public static Dialog dialogWith(int viewId) {
        waitFor("dialog with view " + viewId, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static void select(Activity screen, int spinnerId, String name) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int k = 0; k < spinner.getCount(); k++) {
            if (name.equals(spinner.getItemAtPosition(k))) {
                spinner.setSelection(k);
                idle();
                return;
            }
        }
        fail("no " + name);
    }

    /** A required value still missing is marked yellow. */
    public static boolean yellow(Activity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor() == Color.YELLOW;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A list of the stand-in's stored state. */
    public JsonArray stored(String list) {
        return backend.store().snapshot().getAsJsonArray(list);
    }

    /** The entry of the stored list whose id field has that value. */
    public JsonObject stored(String list, String idName, int id) {
        for (JsonElement e : stored(list)) {
            if (e.getAsJsonObject().get(idName).getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + idName + " " + id + " in " + list);
    }

    public void stop() {
        backend.stop();
    }
}
