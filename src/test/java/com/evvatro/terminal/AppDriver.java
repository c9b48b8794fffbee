package com.evvatro.terminal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evvatro.terminal.data.ScanningSettings;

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

    public void stop() {
        backend.stop();
    }
}
