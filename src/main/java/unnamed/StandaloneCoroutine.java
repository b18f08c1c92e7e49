package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * A launched coroutine with no result; its failure goes to the context's exception handler, else
 * the thread's.
 */
public class StandaloneCoroutine extends AbstractCoroutine<Unit> {
  @Override
  public final boolean handleJobException(Throwable exception) {
    CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
    return true;
  }

  public StandaloneCoroutine(CoroutineContext parentContext, boolean active) {
    super(parentContext, true, active);
  }
}
