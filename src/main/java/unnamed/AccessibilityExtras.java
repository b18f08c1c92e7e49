package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityExtras extends AccessibilityBase {

    public AccessibilityExtras(AccessibilityOwner owner) {
        super(owner);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int nVirtualViewId, AccessibilityNodeInfo info, String strExtraDataKey, Bundle arguments) {
    }
}
