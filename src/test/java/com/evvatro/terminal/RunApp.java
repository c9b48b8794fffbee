package com.evvatro.terminal;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, against the backend stand-in and walks it to the
 * welcome grid, printing what each screen shows (README, "Run"). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        // false: login meets no certificate question.
        AppDriver app = new AppDriver(false);
        // stop runs even when a step throws.
        try {
            app.start();
            System.out.println("Backend stand-in at " + app.backend.url());
            System.out.println("Screen: " + app.activity.getActionBar().getTitle());
            app.loginAsHub("hub1");
            System.out.println("Screen: " + app.activity.getActionBar().getTitle());
            System.out.println(((TextView) app.activity.findViewById(R.id.tvName)).getText());
            GridView grid = app.activity.findViewById(R.id.gridview);
            // Prints every grid label in adapter order.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                System.out.println("  [" + grid.getAdapter().getItem(i) + "]");
            }
        } finally {
            app.stop();
        }
    }
}
