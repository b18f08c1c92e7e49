/*
 * Static one-line wrappers around notification, icon, view-configuration and menu-item platform
 * calls that exist only from API 26 on, so a caller on an older SDK must check the level before
 * reaching them. The class holds no state and, being abstract with only static members, is not
 * meant to be instantiated. Each helper either forwards its arguments unchanged or passes a fixed
 * value.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;

public abstract class CompatApi {
    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void clearTimeoutAfter(Notification.Builder builder) {
        builder.setTimeoutAfter(0L);
    }

    public static Notification.Builder createNotificationBuilder(Service service, String channelId) {
        return new Notification.Builder(service, channelId);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static float getHorizontalScrollFactor(ViewConfiguration config) {
        return config.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration config) {
        return config.getScaledVerticalScrollFactor();
    }

    /**
     * modifiers is a KeyEvent meta-state mask such as KeyEvent.META_CTRL_ON, applied together with
     * the shortcut character.
     */
    public static void setAlphabeticShortcut(MenuItem menuItem, char c, int modifiers) {
        menuItem.setAlphabeticShortcut(c, modifiers);
    }

    public static void setBadgeIconTypeNone(Notification.Builder builder) {
        // 0 is Notification.BADGE_ICON_NONE, so launchers show no badge icon for this
        // notification.
        builder.setBadgeIconType(0);
    }

    public static void setGroupAlertBehaviorAll(Notification.Builder builder) {
        // 0 is Notification.GROUP_ALERT_ALL, so both the group summary and its children may make
        // sound or vibrate.
        builder.setGroupAlertBehavior(0);
    }

    public static void setItemContentDescription(MenuItem menuItem, CharSequence description) {
        menuItem.setContentDescription(description);
    }

    public static void setItemTooltipText(MenuItem menuItem, CharSequence text) {
        menuItem.setTooltipText(text);
    }

    public static void setIconTintList(MenuItem menuItem, ColorStateList tint) {
        menuItem.setIconTintList(tint);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void setNumericShortcut(MenuItem menuItem, char c, int modifiers) {
        menuItem.setNumericShortcut(c, modifiers);
    }
}
