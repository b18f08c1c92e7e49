/*
 * Immutable pair of a required string key and an optional string value, with equality over both
 * fields and a "key: value" text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        // A null key throws NullPointerException here, while value may be null.
        key.getClass();
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if(this != o) {
            final boolean sameType = o instanceof KeyValuePair;
            if(sameType) {
                // Value comparison allows null, so two pairs with the same key and null values are
                // equal.
                if(Intrinsics.areEqual(this.key, ((KeyValuePair)o).key) && Intrinsics.areEqual(this.value, ((KeyValuePair)o).value)) {
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Key hash times 31 plus the value hash, where a null value adds 0; e.g. a null value
        // gives key.hashCode() * 31.
        final int hashCode = this.key.hashCode() * 0x1F;
        return (this.value == null ? 0 : this.value.hashCode()) + hashCode;
    }

    @Override
    public final String toString() {
        return this.key + ": " + this.value;
    }
}
