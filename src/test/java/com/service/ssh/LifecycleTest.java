package com.service.ssh;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.main.MainActivity;
import com.main.Steps;
import com.service.ssh.util.DummyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowVpnService;

import google.android.R;
import standin.flux.FluxBackend;
import unnamed.ConfigHost;

/**
 * VPN life cycle: the service the home started ends on the home's stop and on the system's revoke.
 * Its start thread dies at the blank settings keys (see SshTest), so it stays connecting and holds
 * no tunnel runner.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FluxBackend backend;
    private MainActivity activity;
    private ServiceController<SshVpnService> service;

    @Before
    public void start() throws Exception {
        Steps.newProcess();
        backend = new FluxBackend(FluxBackend.DATA);
        backend.start(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigHost home = (ConfigHost) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        await(() -> !home.categories.isEmpty());
        home.selectConfig(home.categories.get(0).getConfigs().get(0));
        ShadowVpnService.setPrepareResult(null);
        activity.findViewById(R.id.btnStart).performClick();
        service = Robolectric.buildService(SshVpnService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TextView button = activity.findViewById(R.id.btnStart);
        await(() -> button.getText().toString().equals(app.getString(R.string.stop)));
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The start button again: the stop broadcast reaches the service, which ends itself. */
    @Test
    public void stopFromHome() throws Exception {
        activity.findViewById(R.id.btnStart).performClick();
        ShadowLooper.idleMainLooper();
        assertEnded();
    }

    /** Removing the task shows DummyActivity; a revoke ends the service like a stop. */
    @Test
    public void revoke() throws Exception {
        service.get().onTaskRemoved(new Intent());
        assertEquals(DummyActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.get().onRevoke();
        assertEnded();
    }

    /** Ended and destroyed as the system does after stopSelf: no foreground, notification, wakelock or stop receiver. */
    private void assertEnded() throws InterruptedException {
        ShadowService shadow = Shadows.shadowOf(service.get());
        assertTrue(shadow.isStoppedBySelf());
        assertTrue(shadow.isForegroundStopped());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        TextView status = activity.findViewById(R.id.tvStatus);
        await(() -> status.getText().toString().equals(app.getString(R.string.state_disconnected)));
        assertEquals(app.getString(R.string.start), ((TextView) activity.findViewById(R.id.btnStart)).getText().toString());
        service.destroy();
        assertTrue(Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertTrue(Shadows.shadowOf(app).getReceiversForIntent(new Intent(SshVpnService.TUNNEL_SSH_STOP_SERVICE)).isEmpty());
    }
}
