/*
 * A stateless value whose instances all compare equal and share one hash code; clone returns a
 * shallow copy.
 */
package unnamed;

import com.bumptech.glide.request.transition.NoTransition;

public final class EmptyValue implements Cloneable {
    @Override // java.lang.Object
    public final EmptyValue clone() {
        try {
            return (EmptyValue) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * equals repeats this same instanceof test, so any two instances are equal.
     */
    public final boolean matchesType(Object obj) {
        return obj instanceof EmptyValue;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof EmptyValue) && matchesType(obj);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash does not depend on the instance, so equal instances always agree.
        return NoTransition.getFactory().hashCode();
    }
}
