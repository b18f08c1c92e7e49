package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

public class ThrowableHandler extends AbstractCoroutine<Unit> {
  @Override
  public final boolean handleJobException(Throwable th) {
    MathUtils.handleException(getContext(), th);
    return true;
  }

  public ThrowableHandler(CoroutineContext context2, boolean z) {
    super(context2, true, z);
  }
}
