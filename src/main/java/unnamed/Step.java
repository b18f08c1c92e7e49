package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * The fold lambdas of kotlinx's foldCopies (private in the library): kind 2 tells whether a
 * context holds a copyable element; kinds 3 and 4 add each element, copyable ones as copies for
 * the child.
 */
public final class Step implements Function2<Object, CoroutineContext.Element, Object> {
    private final int kind;

    public Step(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result, CoroutineContext.Element element) {
        if (kind == 2) {
            return (Boolean) result || element instanceof CopyableThreadContextElement;
        }
        CoroutineContext.Element added = element instanceof CopyableThreadContextElement
                ? ((CopyableThreadContextElement<?>) element).copyForChild() : element;
        return ((CoroutineContext) result).plus(added);
    }
}
