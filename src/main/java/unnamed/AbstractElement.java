package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractElement implements CoroutineContext.Element {
    public final CoroutineContext.Key key;

    public AbstractElement(CoroutineContext.Key key) {
        this.key = key;
    }

    /**
     * With a single element, the fold is one operation call on initial and this.
     */
    @Override
    public final Object fold(Object initial, Function2 operation) {
        Object result = initial;

        return operation.invoke(result, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();
        // Combining with the empty context returns this directly, without folding.
        if(context == EmptyCoroutineContext.INSTANCE) {
            return this;
        }
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    /**
     * Only this element's own key matches; any other key yields null.
     */
    @Override
    public CoroutineContext.Element get(final CoroutineContext.Key key) {
        key.getClass();
        if(Intrinsics.areEqual(this.getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.key;
    }

    /**
     * The own key yields the empty context; any other key returns this unchanged.
     */
    @Override
    public CoroutineContext minusKey(final CoroutineContext.Key key) {
        key.getClass();
        return Intrinsics.areEqual(this.getKey(), key) ? EmptyCoroutineContext.INSTANCE : this;
    }
}
