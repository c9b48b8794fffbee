package com.evvatro.terminal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evvatro.terminal.data.ScanningSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Drives the app as a user would, against the backend stand-in on a free loopback port. */
public class AppDriver {
    public final Backend backend;
    public MainActivity activity;

    public AppDriver(boolean https) throws Exception {
        // These statics outlive a single test; without the reset, a test could start logged in or
        // with the previous test's settings.
        MainActivity.LoggedIn = false;
        MainActivity.appSettings = null;
        ScanningSettings.clearScanningSettings();
        // Port 0 lets the system pick a free port.
        backend = Backend.start(0, https);
        // commit writes synchronously, so the URL is stored before start() creates the activity
        // that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedSettings", Context.MODE_PRIVATE)
                .edit().putString("webserviceadress", backend.url()).commit();
    }

    public MainActivity start() {
        start(null);
        return activity;
    }

    /** Starts MainActivity from the launcher (launch null) or from the intent; its controller delivers later intents. */
    public ActivityController<MainActivity> start(Intent launch) {
        // setup takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = (launch == null ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivity.class, launch)).setup();
        activity = controller.get();
        idle();
        return controller;
    }

    public static void idle() {
        // Work posted to the main looper runs only when it is idled; this runs everything queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the network threads answer until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 s. Network replies are posted from other threads, so each
        // round idles the looper first to run them.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling until the deadline.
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
        // findViewById returns null when the login section is not in the current layout.
        return activity.findViewById(R.id.section_login) != null && activity.findViewById(R.id.section_login).isShown();
    }

    /** Waits for a single-choice dialog titled with the given string, picks the item and presses the positive button. */
    public void choose(int titleId, int item) {
        String title = activity.getString(titleId);
        waitFor(title, () -> dialogTitled(title) != null);
        AlertDialog dialog = dialogTitled(title);
        ListView list = dialog.getListView();
        // The item has to be picked before the positive button is pressed.
        shadowOf(list).performItemClick(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static AlertDialog dialogTitled(String title) {
        // Only the latest dialog is examined. A matching dialog under a newer one is not found.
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

    /** Logs in and starts a session from a grid button (arrival comment off, resource skipped). */
    public void startSession(String user, int button, Enums.ScanType type) {
        backend.store().setSetting("ArrivalCommentEnabled", false);
        start();
        loginAsHub(user);
        tapGrid(R.id.gridview, button);
        tapGrid(R.id.gridviewPkgOrFrB, type.nameId);
        // Assumes the latest dialog at this point is the resource chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChooseResourceSkip).performClick();
        idle();
    }

    /** Taps the item of the grid that shows the label. */
    public void tapGrid(int gridId, int labelId) {
        GridView grid = activity.findViewById(gridId);
        String label = activity.getString(labelId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by equality with the label text, so the grid adapter must hold
            // those strings.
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
        // Goes through the field's editor-action handling, as the keyboard's Done would.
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
        // The adapter is null until the list is filled. The count must be exact, so too many rows
        // keeps waiting until the timeout.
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
        // Throws if the background is not a ColorDrawable.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor() == Color.YELLOW;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the app use the camera; FileProvider caches the file roots of the first test in a static, each test has new ones. */
    public static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** A small JPEG photo. */
    public static byte[] testImage() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 30 bitmap at quality 90 gives a non-empty JPEG; the tests check only that bytes
        // > 0.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** Answers a camera request as the camera app does: the photo goes to the file of its EXTRA_OUTPUT. */
    public void writeCameraFile(Intent camera) throws IOException {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file is named by the URI's last segment inside the app's Pictures directory, so the
        // URI must point at that directory.
        Files.write(new File(dir, output.getLastPathSegment()).toPath(), testImage());
    }

    /** A list of the stand-in's stored state. */
    public JsonArray stored(String list) {
        return backend.store().snapshot().getAsJsonArray(list);
    }

    /** The entry of the stored list whose id field has that value. */
    public JsonObject stored(String list, String idName, int id) {
        for (JsonElement e : stored(list)) {
            // An entry without that field throws a NullPointerException instead of being skipped.
            if (e.getAsJsonObject().get(idName).getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + idName + " " + id + " in " + list);
    }

    public void stop() {
        backend.stop();
    }
}
