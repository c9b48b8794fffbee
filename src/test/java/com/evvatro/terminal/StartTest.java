/*
 * Robolectric tests of which screen MainActivity opens first. Each test drives the app through an
 * AppDriver that is built anew before the test and stopped after it.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app starts on Settings without a backend address and on the login screen with one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @Before
    public void reset() throws Exception {
        app = new AppDriver(false);
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void withoutAddressSettingsOpenFirst() {
        // Removing and committing this key before start() leaves no stored backend address.
        // commit() writes at once, so the activity sees the change when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedSettings", Context.MODE_PRIVATE)
                .edit().remove("webserviceadress").commit();
        app.start();
        assertTrue(app.shown() instanceof SettingsFragment);
    }

    @Test
    public void withAddressLoginShowsAndRefusesEmptyUserName() {
        // No preference is removed here, so this test expects a backend address to be stored when
        // start() runs.
        MainActivity activity = app.start();
        assertTrue(app.shown() instanceof MainActivity.PlaceholderFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.section_login).getVisibility());

        activity.findViewById(R.id.btnLogin).performClick();
        // One toast must hold both messages, user name first, joined by a newline.
        assertEquals(activity.getString(R.string.no_username) + "\n" + activity.getString(R.string.no_password),
                ShadowToast.getTextOfLatestToast());
    }
}
