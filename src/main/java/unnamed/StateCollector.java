package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/** Collects the AppState of a binding scope: each state applied to one binder with the scope's params and item. */
public final class StateCollector implements FlowCollector<Object> {
    public final Function1<Object, Unit> listener;
    public final ParamBuilder owner;
    public final Map params;
    public final Map item;

    public StateCollector(Function1<Object, Unit> listener, ParamBuilder owner, Map params, Map item) {
        this.listener = listener;
        this.owner = owner;
        this.params = params;
        this.item = item;
    }

    @Override
    public Object emit(Object state, Continuation<? super Unit> continuation) {
        listener.invoke(new BindingContext((AppState) state, owner.document, params, item));
        return Unit.INSTANCE;
    }
}
