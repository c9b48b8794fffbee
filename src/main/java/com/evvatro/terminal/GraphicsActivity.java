/*
 * Thin ComponentActivity base for GetSignature whose onCreate and setContentView overrides only
 * call the superclass versions.
 */
package com.evvatro.terminal;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

public class GraphicsActivity extends ComponentActivity {

    private static final boolean TEST_PICTURE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

}
