/*
 * Thin static wrappers over Android platform calls for package info, bundle parcelables and
 * accessibility node properties, each forwarding a single call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CompatUtils {

    /**
     * Looks up the calling app's own package with no extra flags, and a NameNotFoundException from
     * the manager propagates to the caller.
     */
    public static PackageInfo packageInfo(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(
                context.getPackageName(),
                PackageManager.PackageInfoFlags.of(0)
        );
    }

    public static Object parcelable(String key, Bundle bundle) {
        // Reads the value as any Parcelable and returns it as Object, so the caller must cast it.
        return bundle.getParcelable(key, Parcelable.class);
    }

    public static String uniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }
}
