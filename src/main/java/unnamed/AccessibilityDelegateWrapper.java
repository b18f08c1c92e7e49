/*
 * Wraps a platform View.AccessibilityDelegate and forwards accessibility callbacks to it,
 * converting between platform types and their AndroidX compat wrappers where the signatures
 * differ. The no-argument constructor uses one shared plain delegate instance.
 * performAccessibilityAction tries three handlers in order: compat actions stored in a view tag,
 * then the wrapped delegate, then a clickable-span lookup driven by a second view tag. The helper
 * receives this wrapper when it is built.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import google.android.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {
    /**
     * A single static instance serves every wrapper built with the no-argument constructor.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityHelper helper;

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate accessibilityDelegate) {
        this.delegate = accessibilityDelegate;
        this.helper = new AccessibilityHelper(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * Returns null when the wrapped delegate supplies no provider. Otherwise the platform provider
     * is wrapped in its compat type.
     */
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider accessibilityNodeProviderOfView = this.delegate.getAccessibilityNodeProvider(view);
        if (accessibilityNodeProviderOfView != null) {
            return new AccessibilityNodeProviderCompat(accessibilityNodeProviderOfView);
        }
        return null;
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoWrapper) {
        // unwrap hands the delegate the platform node inside the compat wrapper, so its changes
        // show through nodeInfoWrapper.
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.unwrap());
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // The tag holds AccessibilityActionCompat entries. A view without the tag is treated as
        // having no custom actions.
        List orEmpty = (List) view.getTag(R.id.tag_accessibility_actions);
        if (orEmpty == null) {
            orEmpty = Collections.EMPTY_LIST;
        }
        boolean z = false;
        boolean performed = false;
        // Only the first action whose id matches is run. If it returns false, the wrapped delegate
        // still gets a turn below.
        for (int i2 = 0; i2 < orEmpty.size(); i2++) {
            AccessibilityNodeInfoCompat.AccessibilityActionCompat actionInfo = (AccessibilityNodeInfoCompat.AccessibilityActionCompat) orEmpty.get(i2);
            if (actionInfo.getId() != i) {
                continue;
            }
            performed = actionInfo.perform(view, bundle);
            break;
        }
        if (!performed) {
            performed = this.delegate.performAccessibilityAction(view, i, bundle);
        }
        // The clickable-span fallback runs only for that action id, only when a bundle is present,
        // and only after both earlier handlers failed.
        if (!performed && i == R.id.accessibility_action_clickable_span && bundle != null) {
            // A missing span id becomes -1, which finds a span only if the tag maps that key.
            int i3 = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray tag = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (tag != null) {
                // Spans are held weakly, so a collected span yields null and the action reports
                // false.
                Reference reference = (WeakReference) tag.get(i3);
                if (reference != null) {
                    ClickableSpan clickableSpan = (ClickableSpan) reference.get();
                    if (clickableSpan != null) {
                        // The span is clicked only if it still appears among the ClickableSpans of
                        // the view's current accessibility text. If the text has changed and no
                        // longer contains that span, nothing is clicked and the result is false.
                        CharSequence text = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] clickableSpanArr = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : null;
                        for (int i4 = 0; clickableSpanArr != null && i4 < clickableSpanArr.length; i4++) {
                            if (clickableSpan.equals(clickableSpanArr[i4])) {
                                clickableSpan.onClick(view);
                                z = true;
                                break;
                            }
                        }
                    }
                }
            }
            // The result of the span search replaces the earlier false.
            performed = z;
        }
        return performed;
    }

    public void sendAccessibilityEvent(View view, int i) {
        this.delegate.sendAccessibilityEvent(view, i);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}
