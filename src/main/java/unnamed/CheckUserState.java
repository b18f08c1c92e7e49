package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

/**
 * The home's check-user state (the JSON UI's app.check_user): loading, error and, once loaded, the
 * account's username, connections, expiration date and remaining days.
 */
public final class CheckUserState extends MutableLiveData<Map<String, Object>> {
    /** LiveData.postValue: set on the main thread. */
    public void postState(Map<String, Object> state) {
        postValue(state);
    }
}
