package unnamed;

public class ThrowableHandler extends BaseJob {
  @Override
  public final boolean handleError(Throwable th) {
    MathUtils.handleException(context, th);
    return true;
  }

  public ThrowableHandler(Context2 context2, boolean z) {
    super(context2, z);
  }
}
