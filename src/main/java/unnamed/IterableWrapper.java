/*
 * Sequence whose iterator depends on kind: 0 makes a new WrapperIterator over this wrapper on each
 * call, and any other kind hands back the source cast to Iterator.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence {
  public final int kind;
  public final Object source;

  public IterableWrapper(int kind, Object source) {
    super();
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Iterator iterator() {
    switch (kind) {
      case 0:
        return new WrapperIterator(this);
      default:
        return (Iterator) source;
    }
  }
}
