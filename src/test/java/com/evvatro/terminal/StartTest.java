package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the app starts on Settings without a backend address and on the login screen with one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        MainActivity.LoggedIn = false;
        MainActivity.appSettings = null;
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void withoutAddressSettingsOpenFirst() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void withAddressLoginShowsAndRefusesEmptyUserName() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedSettings", Context.MODE_PRIVATE)
                .edit().putString("webserviceadress", "http://127.0.0.1:1/").commit();
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof MainActivity.PlaceholderFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.section_login).getVisibility());

        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(activity.getString(R.string.no_username) + "\n" + activity.getString(R.string.no_password),
                ShadowToast.getTextOfLatestToast());
    }
}
