/*
 * Checks the check-user path: setup starts a CheckUserServer and a FluxBackend, opens MainActivity
 * and takes the first synced config. The tests read the account through the status card's dialog
 * and through FluxHtmlBridge, show a lookup error on a JSON-rendered home, and confirm a config
 * with an empty check-user URL asks nothing.
 */
package unnamed;

import static com.main.Steps.await;
import static com.main.Steps.click;
import static com.main.Steps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.main.MainActivity;
import com.main.Steps;
import com.main.utils.FluxHtmlBridge;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import google.android.R;
import kotlinx.coroutines.GlobalScope;
import standin.checkuser.CheckUserServer;
import standin.flux.FluxBackend;

/** Check user: the synced config's check-user server asked for the user's account, shown in the dialog, the JSON home and the HTML bridge. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserTest {
    private CheckUserServer checkUser;
    private FluxBackend backend;
    private ActivityController<MainActivity> controller;
    private ConfigHost home;

    @Before
    public void start() throws Exception {
        Steps.newProcess();
        checkUser = new CheckUserServer(CheckUserServer.DATA);
        // start(0) returns the server's URL, which is kept in a JVM-wide property and cleared in
        // stop.
        System.setProperty("checkuser.url", checkUser.start(0));
        backend = new FluxBackend(FluxBackend.DATA);
        backend.start(0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (ConfigHost) controller.get().getSupportFragmentManager().getFragments().get(0);
        await(() -> !home.categories.isEmpty());
        home.selectedConfig = home.categories.get(0).getConfigs().get(0);
    }

    @After
    public void stop() {
        // The activity is torn down before the servers it talks to are stopped.
        controller.pause().stop().destroy();
        backend.stop();
        checkUser.stop();
        System.clearProperty("checkuser.url");
    }

    @Test
    public void statusCardShowsTheTableAccount() throws Exception {
        // Whole days from today to the expiry, as the dialog must show them: one day before the
        // expiry gives 1.
        String days = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2031, 12, 31)));
        controller.get().findViewById(R.id.cardStatus).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        List<String> texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Each label is followed by its value in view order, ending with the OK button.
        assertEquals(List.of("CheckUser", "USUÁRIO", "flux", "CONEXÕES", "1|3", "EXPIRAÇÃO", "31/12/2031", "DIAS RESTANTES", days, "OK"), texts);

        // The script runner returns null, since only checkUserData's JSON is read here.
        FluxHtmlBridge bridge = new FluxHtmlBridge(controller.get(), GlobalScope.INSTANCE, script -> null);
        bridge.updateSelectedConfig(home.selectedConfig);
        JSONObject account = new JSONObject(bridge.checkUserData());
        // The 3 matches the number after the bar in the dialog's 1|3.
        assertEquals(3, account.getInt("limit_connections"));
        assertEquals(days, account.getString("expiration_days"));
    }

    @Test
    public void unknownUserShowsTheErrorOnTheJsonHome() throws Exception {
        Steps.awaitStartUp(home);
        ConfigPrefs.setUsername("nobody"); // the saved user, which check user asks for before the config's
        // A minimal theme: a single screen shown on app.start holding a check_user view and a
        // button whose press runs check_user.load.
        home.homeConfig = ConfigParser.INSTANCE.parseTheme(null, """
                {"format_version": 1, "assignments": [{"event": "app.start", "target": "home"}],
                 "views": [{"id": "home", "presentation": {"type": "screen"}, "root": {"type": "column", "children": [
                  {"type": "check_user"}, {"type": "button", "text": "Check", "on_press": {"action": "check_user.load"}}]}}]}
                """);
        home.renderJsonLayout();
        // The button only exists once the layout is rendered.
        await(() -> home.layoutContainer.currentLayout != null);
        assertTrue(click(home.binding.jsonContainer, "Check"));
        await(() -> texts(home.binding.jsonContainer).contains("Falha ao carregar CheckUser"));
    }

    @Test
    public void configWithoutCheckUserUrlDoesNotAsk() {
        // The second config has an empty check-user URL, which the next line asserts.
        home.selectedConfig = home.categories.get(0).getConfigs().get(1);
        assertEquals("", home.selectedConfig.getConnection_data().getCheckuser_url());
        new ConfigActionTask(home, 2).run();
        // Idling delivers the result the task posts to the main thread.
        ShadowLooper.idleMainLooper();
        assertEquals("CheckUser não disponível", home.checkUserState.getValue().get("error"));
        controller.get().findViewById(R.id.cardStatus).performClick();
        ShadowLooper.idleMainLooper();
        // With no check-user URL, tapping the status card opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
