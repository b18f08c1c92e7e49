package unnamed;

import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * The platform provider AccessibilityNodeProviderCompat builds around itself (package-private in
 * the library); it holds the compat it was made for.
 */
public class AccessibilityBase extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat owner;

    public AccessibilityBase(AccessibilityNodeProviderCompat owner) {
        this.owner = owner;
    }
}
