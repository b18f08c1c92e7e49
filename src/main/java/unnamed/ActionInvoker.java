/*
 * Kotlin no-argument function reference whose invoke() picks an action on the bound receiver from
 * the kind fixed at construction, and always returns Unit. Kind 2 tears down a carousel's
 * builders, kind 3 and every unlisted kind call reload, and kinds 0 and 1 only cast the receiver
 * and call getClass.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActionInvoker extends FunctionReferenceImpl implements Function0 {
  public final int kind;

  public ActionInvoker(int arity, Object receiver, Class ownerType, String name, String signature, int kind) {
    super(arity, receiver, ownerType, name, signature, 0);
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    switch (kind) {
      case 0:
        ((ConfigCategoryAdapter) this.receiver).getClass();
        return Unit.INSTANCE;
      case 1:
        ((ItemAdapter) this.receiver).getClass();
        return Unit.INSTANCE;
      case 2:
        // Disposes every builder first, then empties the set so the adapter keeps no reference to
        // any of them.
        Set set = ((CarouselAdapter) this.receiver).builders;
        // Iterate over a copy so the set can be cleared afterwards.
        Iterator iterator = CollectionUtilsKt.toList(set).iterator();
        while (iterator.hasNext()) {
          ((ParamBuilder) iterator.next()).dispose();
        }
        set.clear();
        return Unit.INSTANCE;
      case 3:
        ((Reloadable) this.receiver).reload();
        return Unit.INSTANCE;
      default:
        ((Reloadable) this.receiver).reload();
        return Unit.INSTANCE;
    }
  }
}
