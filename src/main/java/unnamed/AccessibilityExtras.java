/*
 * Wraps an accessibility node provider and answers extra-data requests for virtual views by
 * leaving the node info unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class AccessibilityExtras extends AccessibilityBase {

    public AccessibilityExtras(AccessibilityNodeProviderCompat owner) {
        super(owner);
    }

    /**
     * Ignores the key and arguments, so nothing is attached.
     */
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int nVirtualViewId, AccessibilityNodeInfo info, String strExtraDataKey, Bundle arguments) {
    }
}
