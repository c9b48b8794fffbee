/*
 * Robolectric tests that drive MainActivity through an AppDriver from login to logout. Each test
 * builds and starts its own driver, and the @After method stops it. The tests cover the hub and
 * printing place choice after an employee login, the welcome grid and its logout entry, and three
 * logout routes: grid, navigation drawer and options menu. They also cover a wrong password, a
 * user whose hub list is empty, and a server certificate the app asks about. Results are read from
 * views, toasts, the latest dialog, shared preferences and the static MainActivity.LoggedIn flag.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login against the backend stand-in, the hub and printing place choice, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Assigned at the start of every test; stop() uses it after each one.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void employeeLogsInPicksHubAndLogsOutWithBack() throws Exception {
        app = new AppDriver(false);
        app.start();
        ((CheckBox) app.activity.findViewById(R.id.chRememberMe)).performClick();
        app.typeLogin("emp1", "secret");
        // Hub list index 1 is the hub whose name, "South Hub", is then expected in tvName.
        app.choose(R.string.choose_hub, 1);
        app.choose(R.string.choose_tpp, 0);
        AppDriver.waitFor("welcome grid", () -> app.activity.findViewById(R.id.section_welcome).isShown());

        assertTrue(((TextView) app.activity.findViewById(R.id.tvName)).getText().toString().contains("South Hub"));
        GridView grid = app.activity.findViewById(R.id.gridview);
        // Nine grid entries, with logout as the last one at index 8.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(app.activity.getString(R.string.logout), grid.getAdapter().getItem(8));

        // Back on the welcome grid asks a question in an AlertDialog, and its positive button
        // confirms the logout.
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        assertFalse(MainActivity.LoggedIn);
        assertTrue(app.loginShown());
        assertEquals("emp1", ((EditText) app.activity.findViewById(R.id.etUserName)).getText().toString());
    }

    @Test
    public void logoutFromGridDrawerAndMenu() throws Exception {
        app = new AppDriver(false);
        app.start();
        app.loginAsHub("hub1");
        // Remember-me is left untouched here, so the saved PassWord is expected to be an empty
        // string. A null would mean the key was never written.
        assertEquals("", app.activity.getSharedPreferences("sharedSettings", Context.MODE_PRIVATE).getString("PassWord", null));
        GridView grid = app.activity.findViewById(R.id.gridview);
        // Logout is the last grid entry, hence count - 1.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        AppDriver.idle();
        assertTrue(app.loginShown());

        app.loginAsHub("hub1");
        // The drawer fragment's view is the ListView itself, and its item 1 is logout.
        ListView drawer = (ListView) app.activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        assertEquals(app.activity.getString(R.string.logout), drawer.getAdapter().getItem(1));
        shadowOf(drawer).performItemClick(1);
        AppDriver.idle();
        assertTrue(app.loginShown());

        app.loginAsHub("hub1");
        // A RoboMenuItem carrying action_logoff goes straight to the options handler without
        // inflating a menu.
        app.activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_logoff));
        AppDriver.idle();
        assertTrue(app.loginShown());
        assertFalse(MainActivity.LoggedIn);
    }

    @Test
    public void wrongPasswordShowsLoginFailed() throws Exception {
        app = new AppDriver(false);
        app.start();
        app.typeLogin("hub1", "wrong");
        AppDriver.waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.LoggedIn);
        // After the failed login the button is enabled again, so the user can retry.
        assertTrue(app.activity.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void chooseWithNoActiveHubsLeavesTheLoginScreen() throws Exception {
        app = new AppDriver(false);
        app.start();
        // emp2 gets a hub dialog with an empty list. OK closes it and the login screen stays.
        app.typeLogin("emp2", "secret");
        String title = app.activity.getString(R.string.choose_hub);
        // The dialog title doubles as the label of the wait.
        AppDriver.waitFor(title, () -> AppDriver.dialogTitled(title) != null);
        AlertDialog hubs = AppDriver.dialogTitled(title);
        assertEquals(0, hubs.getListView().getAdapter().getCount());
        hubs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertFalse(hubs.isShowing());
        assertTrue(app.loginShown());
    }

    /**
     * Waits until the newest dialog contains a btnTrust view, which marks the certificate
     * question, then returns that dialog.
     */
    private Dialog waitForCertDialog() {
        AppDriver.waitFor("certificate question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnTrust) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void untrustedCertificateIsAskedForTrustGoesOnCancelFails() throws Exception {
        // The other tests pass false. With true, each login here raises the certificate question.
        app = new AppDriver(true);
        app.start();
        app.typeLogin("hub1", "secret");
        // Cancel on the certificate question fails the login with the same toast as a wrong
        // password.
        waitForCertDialog().findViewById(R.id.btnCancel).performClick();
        AppDriver.waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());

        // The second attempt asks again. After Trust, hub1 goes straight to the printing place
        // choice, with no hub dialog.
        app.typeLogin("hub1", "secret");
        View trust = waitForCertDialog().findViewById(R.id.btnTrust);
        trust.performClick();
        app.choose(R.string.choose_tpp, 0);
        AppDriver.waitFor("welcome grid", () -> app.activity.findViewById(R.id.section_welcome).isShown());
        assertTrue(MainActivity.LoggedIn);
    }
}
