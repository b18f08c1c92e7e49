/*
 * A task whose step, fixed at construction, selects one action on a ConfigHost: reload it, launch
 * a sync coroutine, check the user, or clear the selected configuration and then sync. Coroutines
 * are launched in the host's lifecycle scope with the default start. The user check validates the
 * selected configuration and a credential first. It reports each outcome through checkUserState as
 * a map with "loading" and "error" keys. Every branch returns Unit.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import com.main.utils.ConfigResponse;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfigActionTask implements ResultSupplier {
    public final int step;
    public final ConfigHost host;

    public ConfigActionTask(ConfigHost configHost, int step) {
        this.step = step;
        this.host = configHost;
    }

    @Override
    public final Object run() {
        ConfigHost configHost = this.host;
        Unit unit = Unit.INSTANCE;
        // Steps 0 and 3 both reload. Step 1 launches ConfigSyncContinuation with code 3. Step 4
        // and any other value clear the selection and launch it with codes 4 and 1.
        switch (this.step) {
            case 0:
                configHost.reload();
                return unit;
            case 1:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(configHost.lifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigSyncContinuation(configHost, null, 3));
                return unit;
            case 2:
                CheckUserState state = configHost.checkUserState;
                ConfigResponse configResponse = configHost.selectedConfig;
                // With no configuration selected, an error is posted with loading false and
                // nothing is launched.
                if (configResponse != null) {
                    String checkuser_format = configResponse.getConnection_data().getCheckuser_format();
                    String checkuser_url = configResponse.getConnection_data().getCheckuser_url();
                    // The check needs both a format and a URL, so a blank in either reports it as
                    // unavailable.
                    if (StringUtils.isNullOrBlank(checkuser_format) || StringUtils.isNullOrBlank(checkuser_url)) {
                        state.postState(MapsKt.mapOf(new Pair("loading", Boolean.FALSE), new Pair("error", "CheckUser não disponível")));
                        return unit;
                    } else if (checkuser_format.equals("0")) {
                        state.postState(MapsKt.mapOf(new Pair("loading", Boolean.FALSE), new Pair("error", "CheckUser não disponível")));
                        return unit;
                    } else {
                        String credential;
                        // Config mode "5" uses a UUID as the credential and other modes use a
                        // username. In both cases the stored preference wins and the
                        // configuration's auth_data value is the fallback.
                        if (LightBarController.areEqual(configResponse.getConnection_data().getConfig_mode(), "5")) {
                            credential = ConfigPrefs.getUuid();
                            if (StringUtils.isNullOrBlank(credential)) {
                                credential = configResponse.getAuth_data().getConfig_xray_uuid();
                            }
                        } else {
                            credential = ConfigPrefs.getUsername();
                            if (StringUtils.isNullOrBlank(credential)) {
                                credential = configResponse.getAuth_data().getConfig_username();
                            }
                        }
                        // Only when both the stored and configured values are blank is the
                        // missing-credential error posted.
                        if (StringUtils.isNullOrBlank(credential)) {
                            state.postState(MapsKt.mapOf(new Pair("loading", Boolean.FALSE), new Pair("error", "Credencial não informada")));
                            return unit;
                        }
                        // Loading is set to true with an empty error before the check coroutine is
                        // launched.
                        state.postState(MapsKt.mapOf(new Pair("loading", Boolean.TRUE), new Pair("error", "")));
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(configHost.lifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckUserDialog(configHost, checkuser_format, checkuser_url, credential, null, 0));
                        return unit;
                    }
                } else {
                    state.postState(MapsKt.mapOf(new Pair("loading", Boolean.FALSE), new Pair("error", "Nenhuma configuração selecionada")));
                    return unit;
                }
            case 3:
                configHost.reload();
                return unit;
            case 4:
                // Step 4 also blanks the user count, status and profile date fields before
                // dropping the selection.
                configHost.binding.serverUsers.setText("");
                configHost.binding.totalUsers.setText("");
                configHost.binding.statusUsers.setText("");
                configHost.selectedConfig = null;
                configHost.binding.profileExpiration.setText("");
                configHost.binding.profileCreated.setText("");
                // The views are refreshed after selectedConfig is nulled, so they show no
                // selection.
                configHost.refreshConfigViews();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(configHost.lifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigSyncContinuation(configHost, null, 4));
                return unit;
            default:
                // Any step other than 0 to 4 clears the selection without blanking the user and
                // profile fields.
                configHost.selectedConfig = null;
                configHost.refreshConfigViews();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(configHost.lifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigSyncContinuation(configHost, null, 1));
                return unit;
        }
    }
}
