package com.service.ssh.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Invisible activity that finishes itself as soon as it is created.
 */
public final class DummyActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes in the same call that creates it, so the activity never stays on screen or in the
        // back stack.
        finish();
    }
}
