package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** A suspend function's continuation frame (kotlin's ContinuationImpl): complete is its invokeSuspend. */
public abstract class ChainedStep extends ContinuationImpl {
    protected ChainedStep(ChainedStep parent) {
        super(parent);
    }

    public abstract Object complete(Object value);

    @Override
    protected final Object invokeSuspend(Object result) {
        return complete(result);
    }
}
