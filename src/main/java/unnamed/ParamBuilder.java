package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.json.JSONObject;

/**
 * The binding scope of one screen, dialog or list row: each binder collects the AppState (applied
 * to every state, the current one first) until the scope is cleared, and its cleanups run then.
 */
public final class ParamBuilder {
    public final StateHolder store;
    public final CoroutineScope scope;
    public final JSONObject document;
    private final List<Job> bindings = new ArrayList<>();
    private final List<Function0> cleanups = new ArrayList<>();

    public ParamBuilder(StateHolder store, CoroutineScope scope, JSONObject document) {
        this.store = store;
        this.scope = scope;
        this.document = document;
    }

    public BindingContext createContext(Map params, Map item) {
        return new BindingContext(store.current(), document, params, item);
    }

    public void bind(Map params, Map item, Function1 binder) {
        UserInfoLoader collect = new UserInfoLoader(this, binder, params, item, 1);
        bindings.add(BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> collect.invoke(s, (Continuation) continuation)));
    }

    public void addCleanup(Function0 cleanup) {
        cleanups.add(cleanup);
    }

    /** Stops the bindings and runs the cleanups. */
    public void clear() {
        for (Job job : bindings) {
            job.cancel(null);
        }
        bindings.clear();
        for (Function0 cleanup : new ArrayList<>(cleanups)) {
            cleanup.invoke();
        }
        cleanups.clear();
    }

    public void dispose() {
        clear();
    }
}
