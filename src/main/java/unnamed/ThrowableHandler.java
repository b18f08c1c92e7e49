package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ThrowableHandler extends AbstractCoroutine<Unit> {
  @Override
  public final boolean handleJobException(Throwable th) {
    CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), th);
    return true;
  }

  public ThrowableHandler(CoroutineContext context2, boolean z) {
    super(context2, true, z);
  }
}
