package unnamed;

import android.view.View;

/**
 * The platform delegate AccessibilityDelegateCompat keeps as its bridge (the library's own is
 * package-private); it holds the wrapper it was made for, nothing calls into it.
 */
public final class AccessibilityHelper extends View.AccessibilityDelegate {
    public final AccessibilityDelegateWrapper owner;

    public AccessibilityHelper(AccessibilityDelegateWrapper owner) {
        this.owner = owner;
    }
}
