/*
 * Unchecked exception that carries a message and keeps a reference to the Fragment concerned.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentNotAttachedException extends RuntimeException {
    public final Fragment fragment;

    public FragmentNotAttachedException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
