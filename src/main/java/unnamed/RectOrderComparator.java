/*
 * Comparator for sorting AccessibilityNodeInfoCompat nodes by where their bounds in parent lie.
 * Each compare call copies both nodes' bounds into two Rect fields that every call reuses. Because
 * of that shared scratch state, one instance should not serve concurrent sorts.
 */
package unnamed;

import android.graphics.Rect;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Comparator;

// Orders nodes by top edge, then left edge (mirrored when right-to-left), then bottom, then right.
public final class RectOrderComparator implements Comparator {
    /**
     * Scratch rects that each compare call overwrites. Their contents only mean something during a
     * single call.
     */
    public final Rect firstBounds = new Rect();
    public final Rect secondBounds = new Rect();
    public final boolean rightToLeft;
    public final Layout owner;

    public RectOrderComparator(Layout owner, boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Arguments that are not AccessibilityNodeInfoCompat throw ClassCastException here.
        AccessibilityNodeInfoCompat firstFocus = (AccessibilityNodeInfoCompat) first;
        Rect b1 = this.firstBounds;
        Rect b2 = this.secondBounds;
        firstFocus.getBoundsInParent(b1);
        AccessibilityNodeInfoCompat sF = (AccessibilityNodeInfoCompat) second;
        sF.getBoundsInParent(b2);
        int t1 = b1.top;
        int t2 = b2.top;
        // If t1 is less than t2, the final -1 is returned. If t1 is greater, 1 is returned. Only
        // equal tops reach the left-edge test.
        if (t1 >= t2) {
            if (t1 <= t2) {
                int l1 = b1.left;
                int l2 = b2.left;
                if (l1 < l2) {
                    // With lefts of 10 and 40, this returns -1 left-to-right but 1 right-to-left,
                    // so the farther-right node sorts first in RTL.
                    return this.rightToLeft ? 1 : -1;
                }
                if (l1 > l2) {
                    return this.rightToLeft ? -1 : 1;
                }
                int b3 = b1.bottom;
                int b4 = b2.bottom;
                // The bottom test is not mirrored. The node with the smaller bottom sorts first in
                // either direction.
                if (b3 < b4) {
                    return -1;
                }
                if (b3 <= b4) {
                    int r5 = b1.right;
                    int r6 = b2.right;
                    if (r5 < r6) {
                        return this.rightToLeft ? 1 : -1;
                    }
                    // Reaching 0 requires all four edges to be equal.
                    if (r5 <= r6) {
                        return 0;
                    }
                    return this.rightToLeft ? -1 : 1;
                }
                return 1;
            }
            return 1;
        }
        return -1;
    }
}
