/*
 * Collects static helpers for an Android app alongside a set of abstract hooks that subclasses
 * fill in. The largest group themes a view tree from a ThemeData. applyTheme sets the root
 * background and walks the hierarchy through applyRecursive, applyToChildren and applyToButtons,
 * which send each child, by id and then by widget type, to the style* methods. Those methods
 * resolve each color from the ComponentStyle, then from the theme's StyleConfig, and sometimes
 * from a literal, and parse it with parseColorOrDefault. Other helpers resolve the DNS server list
 * from SharedPreferences, test connectivity, compare focus rectangles for a direction, turn
 * drawables into Glide bitmap resources, replay key events on older APIs, and read JSON values,
 * URLs and dates. The static lookup flags and the reflected Method and Field are process-wide
 * caches that every dispatchKeyEvent call shares.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowCompat;
import androidx.profileinstaller.ProfileInstaller;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.main.MainActivity;
import com.main.utils.ComponentStyle;
import com.main.utils.StyleConfig;
import com.main.utils.ThemeData;

import google.android.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

import kotlin.Result.Failure;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.Symbol;

import org.json.JSONObject;

/**
 * Abstract only because of the hooks declared at the end; every static helper is called on the
 * class directly and needs no instance.
 */
public abstract class ResultKt {
    public static final float[][] XYZ_TO_LMS = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    public static final float[][] LMS_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };

    /**
     * Read by lightnessToArgb, which multiplies its X, Y and Z ratios by these entries; the Y
     * entry of 100 puts luminance on the 0..100 scale that ColorUtils.XYZToColor expects.
     */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /**
     * The middle row's weights sum to 1.0, so equal linear R, G and B values give the same Y.
     */
    public static final float[][] RGB_TO_XYZ = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

    /** Glide's pool for bitmaps the converter did not draw: it keeps them from being recycled. */
    public static final BitmapPool sharedPool = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    /**
     * Set once the reflective lookup of onMenuKeyEvent has run, whether or not it found the
     * method, so a failed lookup is not retried and menuKeyEventMethod then stays null.
     */
    public static boolean menuKeyMethodLookedUp = false;

    public static Method menuKeyEventMethod;

    /**
     * Same one-time rule for Dialog's private mOnKeyListener field: once this flag is set, a
     * missing field is not searched for again and mOnKeyListenerField stays null.
     */
    public static boolean onKeyListenerLookedUp = false;

    public static Field mOnKeyListenerField;

    /**
     * Symbol does not override equals, so each marker below is equal only to itself; its name
     * string shows only in toString.
     */
    public static final Symbol completingAlready = new Symbol("COMPLETING_ALREADY");

    public static final Symbol completingWaitingChildren = new Symbol("COMPLETING_WAITING_CHILDREN");

    public static final Symbol completingRetry = new Symbol("COMPLETING_RETRY");

    public static final Symbol tooLateToCancel = new Symbol("TOO_LATE_TO_CANCEL");

    public static final Symbol sealed = new Symbol("SEALED");

    public static final BooleanHolder falseHolder = new BooleanHolder(false);

    public static final BooleanHolder trueHolder = new BooleanHolder(true);

    public static final Symbol none = new Symbol("NONE");

    public static final Symbol pending = new Symbol("PENDING");

    public ResultKt() {
        new ConcurrentHashMap<>();
    }

    public ResultKt(int i) {
    }

    /**
     * Returns min when v is below it, otherwise max when v is above it, otherwise v. If min > max,
     * a v below min still gets min. Example: clamp(300, 0, 255) gives 255.
     */
    public static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    /**
     * Works on the drawable's current state. A BitmapDrawable's own bitmap is returned directly,
     * an Animatable yields null, and any other drawable is drawn into a pool bitmap.
     * Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL marker, so an original-size request on a
     * drawable without an intrinsic size ends with a warning and a null bitmap, for which Glide's
     * BitmapResource.obtain returns null.
     */
    public static BitmapResource toBitmap(BitmapPool pool, Drawable drawable, int width, int height) {
        Drawable current = drawable.getCurrent();
        boolean drawnIntoPoolBitmap = false;
        Bitmap bitmap;
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else if (!(current instanceof Animatable)) {
            // The width check runs first, so a drawable that lacks both intrinsic sizes logs only
            // the width message.
            if (width == Integer.MIN_VALUE && current.getIntrinsicWidth() <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current
                            + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                }
                bitmap = null;
            } else if (height != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                // Intrinsic sizes win over the requested ones. Example: a 24x24 drawable requested
                // at 100x100 is drawn at 24x24.
                if (current.getIntrinsicWidth() > 0) {
                    width = current.getIntrinsicWidth();
                }
                if (current.getIntrinsicHeight() > 0) {
                    height = current.getIntrinsicHeight();
                }
                // Glide's shared lock keeps this canvas drawing from overlapping other
                // bitmap-drawable work; it is released in the finally block even if draw throws.
                Lock lock = TransformationUtils.getBitmapDrawableLock();
                lock.lock();
                bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    // setBounds changes the drawable's own bounds, which keep the new size after
                    // this method returns.
                    current.setBounds(0, 0, width, height);
                    current.draw(canvas);
                    // Detaches the bitmap from the canvas before the lock is released.
                    canvas.setBitmap(null);
                } finally {
                    lock.unlock();
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current
                            + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                }
                bitmap = null;
            }
            // Also set on the two failing branches; with a null bitmap the pool chosen below has
            // no effect.
            drawnIntoPoolBitmap = true;
        } else {
            bitmap = null;
        }
        // Only bitmaps drawn here may go back to the caller's pool.
        return BitmapResource.obtain(bitmap, drawnIntoPoolBitmap ? pool : sharedPool);
    }

    /**
     * Maps 0, 1, 2, 3, 5 and 6 to FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER_CROP and
     * CENTER_INSIDE. 4 and every other value fall through to CENTER.
     */
    public static ImageView.ScaleType toScaleType(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 5) {
                            return i != 6 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_INSIDE;
                        } else {
                            return ImageView.ScaleType.CENTER_CROP;
                        }
                    } else {
                        return ImageView.ScaleType.FIT_END;
                    }
                } else {
                    return ImageView.ScaleType.FIT_CENTER;
                }
            } else {
                return ImageView.ScaleType.FIT_START;
            }
        } else {
            return ImageView.ScaleType.FIT_XY;
        }
    }

    /**
     * Returns false at once for a null listener. On API 28 and later the listener alone handles
     * the event. Below that, Activity and Dialog callbacks have the platform's dispatch order
     * replayed by hand, so that ViewCompatInternals.handleKeyEvent runs between the window's
     * dispatch and the final KeyEvent.dispatch. For any other callback the root view's handler
     * goes first and the listener second.
     */
    public static boolean dispatchKeyEvent(KeyEventListener listener, View root, Window.Callback callback, KeyEvent event) {
        if (listener == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return listener.dispatchKeyEvent(event);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // Activity.dispatchKeyEvent also reports user interaction before it routes the key, so
            // this step keeps that order.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // 8 is Window.FEATURE_ACTION_BAR and 82 is KeyEvent.KEYCODE_MENU, so only the menu key
            // on a window with an action bar tries the action bar's hidden onMenuKeyEvent.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == 82 && actionBar != null) {
                    boolean result = false;
                    // Runs once per process; NoSuchMethodException leaves menuKeyEventMethod null
                    // and the flag still gets set.
                    if (!menuKeyMethodLookedUp) {
                        try {
                            menuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) {
                        }

                        menuKeyMethodLookedUp = true;
                    }

                    Method method = menuKeyEventMethod;
                    if (method != null) {
                        try {
                            // A null return or a reflective failure leaves result false, so the
                            // key falls through to the window.
                            Object invoke = method.invoke(actionBar, event);
                            if (invoke != null) {
                                result = (Boolean) invoke;
                            }
                        } catch (IllegalAccessException | InvocationTargetException e) {
                        }
                    }

                    if (result) {
                        return true;
                    }
                }
            }

            // The window goes first, then the compat handler on the decor view, then
            // KeyEvent.dispatch, which calls the activity's onKeyDown or onKeyUp as the receiver.
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (ViewCompatInternals.handleKeyEvent(decorView, event)) {
                return true;
            }
            return event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
        }
        if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            // Dialog exposes only a setter for its key listener, so the private field is read
            // reflectively; setAccessible runs once, together with the lookup.
            if (!onKeyListenerLookedUp) {
                try {
                    mOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    mOnKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }

                onKeyListenerLookedUp = true;
            }

            Field field = mOnKeyListenerField;
            DialogInterface.OnKeyListener keyListener = null;
            if (field != null) {
                try {
                    keyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException e) {
                    keyListener = null;
                }
            }

            // The dialog's own key listener gets the first chance, ahead of the window, as in
            // Dialog.dispatchKeyEvent.
            if (keyListener != null && keyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (ViewCompatInternals.handleKeyEvent(decorView, event)) {
                return true;
            }
            return event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
        }
        // The callback is neither an Activity nor a Dialog: the root's compat handler goes first,
        // then the listener; a null root goes straight to the listener.
        if (root != null && ViewCompatInternals.handleKeyEvent(root, event)) {
            return true;
        } else {
            return listener.dispatchKeyEvent(event);
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp times display density. Example:
     * 12 dp at density 2.75 gives 33.0 px. Callers cast the result to int, which truncates.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Lightening moves each channel the given fraction of the way toward 255; darkening scales
     * each channel by 1 - factor. Alpha is dropped, because Color.rgb builds an opaque color.
     * Example: channel 100 with factor 0.35 gives 100 + 155 * 0.35 = 154 when lightening and 65
     * when darkening.
     */
    public static int blend(int color1, boolean lighten, float factor) {
        if (lighten) {
            int r = Color.red(color1);
            int g = Color.green(color1);
            int b = Color.blue(color1);
            int blendR = (int) ((255 - r) * factor + (float) r);
            int blendG = (int) ((255 - g) * factor + (float) g);
            int blendB = (int) ((255 - b) * factor + (float) b);
            // Clamping keeps factors outside 0..1 from producing channels beyond 0..255.
            return Color.rgb(MathUtils.clamp(blendR, 0, 255), MathUtils.clamp(blendG, 0, 255), MathUtils.clamp(blendB, 0, 255));
        } else {
            int r = Color.red(color1);
            int g = Color.green(color1);
            int b = Color.blue(color1);
            float keep = 1.0f - factor;
            int blendR = (int) ((float) r * keep);
            int blendG = (int) ((float) g * keep);
            int blendB = (int) ((float) b * keep);
            return Color.rgb(MathUtils.clamp(blendR, 0, 255), MathUtils.clamp(blendG, 0, 255), MathUtils.clamp(blendB, 0, 255));
        }
    }

    /**
     * Style bit 1 asks for bold (weight 700, otherwise 400) and bit 2 for italic. Each font scores
     * twice its weight distance plus 1 for a slant mismatch, so weight outranks slant. Example:
     * for bold italic, an upright 700 scores 1 and an italic 600 scores 200. Ties keep the earlier
     * font, and an empty array returns null.
     */
    public static FontInfo selectFont(FontInfo[] fontInfos, int style) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        FontInfo bestMatch = null;
        int bestMatchScore = Integer.MAX_VALUE;

        for (FontInfo font : fontInfos) {
            int score = Math.abs(font.getWeight() - targetWeight) * 2 + (font.isItalic() == targetItalic ? 0 : 1);
            if (bestMatch == null || bestMatchScore > score) {
                bestMatch = font;
                bestMatchScore = score;
            }
        }

        return bestMatch;
    }

    /**
     * When neither context reports a copyable element (the Step(2) fold from FALSE), the two are
     * simply added. Otherwise context is folded from EmptyCoroutineContext with Step(3), and other
     * is folded with Step(4) only if it has copyable elements, before they are joined.
     */
    public static final CoroutineContext merge(CoroutineContext context, CoroutineContext other, boolean foldCopies) {
        Object otherContext = other;
        Boolean initial = Boolean.FALSE;
        boolean hasCopyable = (Boolean) context.fold(initial, new Step(2));
        boolean otherHasCopyable = (Boolean) other.fold(initial, new Step(2));
        // With nothing to copy, plus merges directly, and elements of other replace elements of
        // context that have the same key.
        if (!hasCopyable && !otherHasCopyable) {
            return context.plus(other);
        }
        Step copyStep = new Step(3);
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // Both folds start from EmptyCoroutineContext, so each rebuilt context holds only what its
        // Step adds; other's elements still win on a key clash through plus.
        return ((CoroutineContext) context.fold(empty, copyStep))
                .plus((CoroutineContext) (otherHasCopyable ? ((CoroutineContext) other).fold(empty, new Step(4)) : otherContext));
    }

    /**
     * A ColorDrawable gives a single-color list. On API 29 and later a ColorStateListDrawable
     * gives its own list. Every other drawable gives null.
     */
    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        } else {
            return Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable ? ((ColorStateListDrawable) drawable).getColorStateList() : null;
        }
    }

    /**
     * The given public resolvers, or the one address the system property flux.dns.upstream names
     * (runs and tests point it at this machine).
     */
    public static String[] defaultDnsServers(String... servers) {
        String local = System.getProperty("flux.dns.upstream");
        return local == null ? servers : new String[]{local};
    }

    /**
     * Reads a '|'-separated server list stored under ConfigPrefs.keyDns in ProxyAppHelper.prefs,
     * and uses a default pair when the stored value is empty or missing. Entries are trimmed,
     * empty ones are dropped, and only those InetAddress resolves as IPv4 or IPv6 stay. If none
     * are left, or none is IPv4, and hasInternet reports an IPv4 route, defaultDnsV4 is appended.
     * A null prefs object goes to Diagnostics.illegalState.
     */
    public static String[] resolveDnsServers(Context context) {
        ArrayList<String> servers = new ArrayList<>();
        List defaultDnsV4 = CollectionUtilsKt.listOf(defaultDnsServers("1.1.1.1", "1.0.0.1"));
        CollectionUtilsKt.listOf(new String[]{"2606:4700:4700::1111", "2606:4700:4700::1001"});
        String key = ConfigPrefs.keyDns;
        SharedPreferences prefs = ProxyAppHelper.prefs;
        if (prefs != null) {
            String stored = "";
            String value = prefs.getString(key, "");
            if (value != null) {
                stored = value;
            }
            // An empty stored value is replaced by the default pair joined with '|', so both cases
            // go through the same split and trim steps.
            Iterable parts = StringUtils.split(stored.length() == 0 ? TextUtils.join("|", defaultDnsServers("8.8.8.8", "1.1.1.1")) : stored, new String[]{"|"}, 6);
            ArrayList<String> trimmed = new ArrayList<>(CollectionsUtils.sizeOrDefault(parts));
            for (String part : (Iterable<String>) parts) {
                trimmed.add(StringUtils.trim(part).toString());
            }
            ArrayList<String> nonEmpty = new ArrayList<>();
            for (int index = 0; index < trimmed.size(); index++) {
                String item = trimmed.get(index);
                if (item.length() > 0) {
                    nonEmpty.add(item);
                }
            }
            for (int index = 0; index < nonEmpty.size(); index++) {
                String dns = nonEmpty.get(index);
                boolean isV4 = false;
                try {
                    // getByName also resolves host names, so a name entry costs a lookup and is
                    // kept under whatever family it resolves to. Text that cannot be resolved
                    // throws; both catches turn that into false, and the entry is skipped.
                    isV4 = InetAddress.getByName(dns) instanceof Inet4Address;
                } catch (Exception e) {
                }
                if (!isV4) {
                    boolean isV6 = false;
                    try {
                        isV6 = InetAddress.getByName(dns) instanceof Inet6Address;
                    } catch (Exception e) {
                    }
                    if (!isV6) {
                        continue;
                    }
                }
                servers.add(dns);
            }

            // Checked once, before the family scans, and reused by both fallbacks below.
            boolean hasInternet = hasInternet(context);
            boolean hasIPv4 = false;
            // hasIPv4 is decided before the IPv6 removal below, but that removal never drops an
            // IPv4 entry, so the flag still matches the final list.
            if (!servers.isEmpty()) {
                for (int index = 0; index < servers.size(); index++) {
                    boolean isV4 = false;
                    try {
                        isV4 = InetAddress.getByName(servers.get(index)) instanceof Inet4Address;
                    } catch (Exception e) {
                    }
                    if (isV4) {
                        hasIPv4 = true;
                        break;
                    }
                }
            }

            boolean hasIPv6 = false;
            if (!servers.isEmpty()) {
                for (int index = 0; index < servers.size(); index++) {
                    boolean isV6 = false;
                    try {
                        isV6 = InetAddress.getByName(servers.get(index)) instanceof Inet6Address;
                    } catch (Exception e) {
                    }
                    if (isV6) {
                        hasIPv6 = true;
                        break;
                    }
                }
            }

            // Once any IPv6 server is present, all IPv6 entries are dropped.
            if (hasIPv6) {
                // In-place compaction: non-IPv6 entries move down to index kept in their original
                // order, then the tail from kept onward is cut. Example: [v4a, v6, v4b] becomes
                // [v4a, v4b].
                int kept = 0;
                int last = servers.size() - 1;
                for (int index = 0; index <= last; index++) {
                    String item = servers.get(index);
                    boolean isV6 = false;
                    try {
                        isV6 = InetAddress.getByName(item) instanceof Inet6Address;
                    } catch (Exception e) {
                    }
                    if (!isV6) {
                        if (kept != index) {
                            servers.set(kept, item);
                        }
                        kept++;
                    }
                }
                // Removing from the end keeps the lower indices valid while elements are removed.
                for (int index = servers.size() - 1; index >= kept; index--) {
                    servers.remove(index);
                }
            }

            // Example: a stored value holding only IPv6 literals leaves the list empty, so the
            // result is the default IPv4 pair when hasInternet is true and an empty array when it
            // is false.
            if (servers.isEmpty()) {
                if (hasInternet) {
                    servers.addAll(defaultDnsV4);
                }
            } else if (!hasIPv4 && hasInternet) {
                servers.addAll(defaultDnsV4);
            }

            return servers.toArray(new String[0]);
        }
        // Reached only when prefs is null; the null return follows only if
        // Diagnostics.illegalState returns instead of throwing.
        Diagnostics.illegalState("Chame ConfigPrefs.init(context) antes de usar.");
        return null;
    }

    /**
     * Below API 34 the untyped result is filtered to ActivityResult, so a missing key or another
     * type returns null.
     */
    public static Object getParcelableCompat(String key, Bundle bundle) {
        // On API 34 and later the typed getParcelable does the type filtering itself.
        if (Build.VERSION.SDK_INT >= 34) {
            return bundle.getParcelable(key, ActivityResult.class);
        }
        Class<ActivityResult> type = ActivityResult.class;
        Parcelable parcelable = bundle.getParcelable(key);
        if (type.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    /**
     * True only when the active network is connected and some up, non-loopback interface carries a
     * non-loopback IPv4 address, so an IPv6-only network reports false. A SocketException while
     * listing interfaces also gives false. The service name "connectivity" is the value of
     * Context.CONNECTIVITY_SERVICE.
     */
    public static boolean hasInternet(Context context) {
        Object systemService = context.getSystemService("connectivity");

        NetworkInfo activeNetwork = ((ConnectivityManager) systemService).getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return false;
        } else {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                        Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                        while (addresses.hasMoreElements()) {
                            InetAddress addr = addresses.nextElement();
                            if (addr instanceof Inet4Address && !((Inet4Address) addr).isLoopbackAddress()) {
                                return true;
                            }
                        }
                    }
                }
            } catch (SocketException e) {
            }

            return false;
        }
    }

    /**
     * Turns a single-bit flag from 1 to 256 into its bit position from 0 to 8. Example: 32 gives
     * 5. Combined bits or other values go to Diagnostics.illegalArgument, and 0 comes back only if
     * that call returns.
     */
    public static int flagToIndex(int flag) {
        if (flag == 1) {
            return 0;
        } else if (flag == 2) {
            return 1;
        } else if (flag == 4) {
            return 2;
        } else if (flag == 8) {
            return 3;
        } else if (flag == 16) {
            return 4;
        } else if (flag == 32) {
            return 5;
        } else if (flag == 64) {
            return 6;
        } else if (flag == 128) {
            return 7;
        } else if (flag == 256) {
            return 8;
        } else {
            Diagnostics.illegalArgument("type needs to be >= FIRST and <= LAST, type=" + flag);
            return 0;
        }
    }

    /**
     * L* below 1 gives opaque black (0xFF000000) and above 99 gives opaque white (-1). In between,
     * fy = (L* + 16) / 116. The Y ratio is fy cubed above L* = 8 and L* / 903.2963 below it, using
     * the CIE constants, and X and Z take the cube when it exceeds 0.008856452. Each ratio is then
     * scaled by WHITE_POINT. Example: L* = 50 gives fy of about 0.569, a Y ratio of about 0.184,
     * and Y of about 18.4.
     */
    public static int lightnessToArgb(float lightness) {
        if (lightness < 1.0f) {
            return -16777216;
        } else if (lightness > 99.0f) {
            return -1;
        } else {
            float fy = (lightness + 16.0f) / 116.0f;
            float yRatio = lightness > 8.0f ? fy * fy * fy : lightness / 903.2963f;
            float cube = fy * fy * fy;
            boolean aboveEpsilon = cube > 0.008856452f;
            float x = aboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
            float z = !aboveEpsilon ? (fy * 116.0f - 16.0f) / 903.2963f : cube;
            float[] whitePoint = WHITE_POINT;
            return ColorUtils.XYZToColor(x * whitePoint[0], yRatio * whitePoint[1], z * whitePoint[2]);
        }
    }

    /**
     * 17, 33, 66 and 130 are View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and FOCUS_DOWN. For left, dest
     * counts when source's left edge lies right of dest's left edge, and source either reaches
     * past dest's right edge or starts at or after it. Example: source spanning 100..200 and dest
     * spanning 0..50 gives true; dest spanning 150..250 gives false.
     */
    public static boolean isInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17:
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
            case 33:
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
            case 66:
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            case 130:
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
            default:
                Diagnostics.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
        }
    }

    /**
     * The 299/587/114 per-mille weights give a 0..255 luma, and alpha is ignored. Example: pure
     * red gives 76, which is dark, and pure green gives 149, which is not.
     */
    public static boolean isDark(int color) {
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 128;
    }

    /**
     * Climbs through ancestors while they are ViewGroups, so the search stops at the first parent
     * that is not a ViewGroup or is null. Climbing matters because TextInputLayout puts its
     * EditText inside an inner frame rather than as a direct child.
     */
    public static boolean isInTextInputLayout(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = ((ViewGroup) parent).getParent()) {
            if (parent instanceof TextInputLayout) {
                return true;
            }
        }

        return false;
    }

    /**
     * Text counts as small when its resource entry name is one of three ids, its text is one of
     * three fixed labels, or its size is 14 sp or less. Example: 42 px at scaledDensity 3 is 14
     * sp, so it is small. getResourceEntryName throws for a view without a resource id, and the
     * catch then applies only the size test. Callers give small text the icon or hint color
     * instead of the text color.
     */
    public static boolean isSmallText(Context context, TextView view) {
        try {
            String idName = context.getResources().getResourceEntryName(view.getId());
            return LightBarController.areEqual(idName, "tvStatusSub")
                    || LightBarController.areEqual(idName, "tvConfigDescription")
                    || LightBarController.areEqual(idName, "tvUpdateLabel")
                    || ListUtils.setOf(new String[]{"Usu\u00e1rio", "Senha", "Buscar atualiza\u00e7\u00e3o"}).contains(view.getText().toString())
                    || view.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity <= 14.0f;
        } catch (Exception e) {
            return view.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity <= 14.0f;
        }
    }

    /**
     * Skips self-suppression, which Throwable.addSuppressed rejects with IllegalArgumentException.
     * Below API 19 the method is called through reflection. Any failure there, including a missing
     * method, is rethrown unchanged through rethrowUnchecked, so checked reflective exceptions
     * escape without a throws clause.
     */
    public static void addSuppressedSafe(Throwable t, Throwable suppressed) {
        try {
            if (t != suppressed) {
                Integer sdk = Build.VERSION.SDK_INT;
                if (sdk != null && sdk.intValue() < 19) {
                    Method addSuppressed = Throwable.class.getMethod("addSuppressed", Throwable.class);
                    if (addSuppressed != null) {
                        addSuppressed.invoke(t, suppressed);
                        return;
                    }
                } else {
                    t.addSuppressed(suppressed);
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Undoes the sRGB transfer curve on one 0..255 channel and scales the result to 0..100, using
     * the linear segment at or below 0.04045 and the 2.4 power above it. Example: 128 becomes
     * 0.502 normalized, about 0.216 linear, and 21.6 returned.
     */
    public static float toLinearPercent(int component) {
        float norm = (float) component / 255.0f;
        float linear = norm <= 0.04045f ? norm / 12.92f : (float) Math.pow((double) ((norm + 0.055f) / 1.055f), (double) 2.4f);
        return linear * 100.0f;
    }

    /**
     * Resolves the StyleSet. A theme with a blank id only gets the tree walk: the background and
     * bottom bar are left alone. Otherwise the background color is the home style's, else the
     * legacy style's. A background image URL is loaded with Glide, center-cropped into a
     * BackgroundTarget on the view, with that color (or #121212) as placeholder and error
     * drawable. Then the tree is walked, and the bottom bar card and its buttons are styled last.
     */
    public static final void applyTheme(Context context, View view, ThemeData data) {
        StyleSet styles = LightBarController.resolveStyles(data);
        HomeStyleData homeStyle = styles.home;

        StyleConfig legacy = data.getStyle();
        data.getName();
        legacy.getBackgroundColor();
        legacy.getPrimaryColor();
        if (StringUtils.isBlank(data.getId())) {
            applyRecursive(context, view, data, styles);
            return;
        }

        String bgColor = homeStyle.backgroundColor;
        bgColor = StringUtils.isBlank(bgColor) ? null : bgColor;
        if (bgColor == null) {
            bgColor = legacy.getBackgroundColor();
            bgColor = StringUtils.isBlank(bgColor) ? null : bgColor;
        }

        String bgImageUrl = homeStyle.backgroundImageUrl;
        if (!StringUtils.isBlank(bgImageUrl)) {
            // The color is set on the view at once, so it shows while the image loads or if the
            // load fails.
            int bgColorInt = parseColorOrDefault(bgColor == null ? "#121212" : bgColor);
            view.setBackgroundColor(bgColorInt);
            Glide.with(context).load(bgImageUrl).placeholder(new ColorDrawable(bgColorInt))
                    .error(new ColorDrawable(bgColorInt)).transform(new CenterCrop())
                    .into(new BackgroundTarget(view));
        } else if (bgColor != null) {
            view.setBackgroundColor(parseColorOrDefault(bgColor));
        }

        applyRecursive(context, view, data, styles);

        ComponentStyle bottomBar = LightBarController.resolveStyles(data).bottomBar;
        // findViewById returns null when this layout has no bottom bar card, and the whole
        // bottom-bar section is then skipped.
        MaterialCardView cardBottomBar = (MaterialCardView) view.findViewById(R.id.cardBottomBar);
        if (cardBottomBar != null) {
            styleCard(cardBottomBar, bottomBar, data);
            ViewGroup bottomBarGroup = (ViewGroup) view.findViewById(R.id.bottomBar);
            if (bottomBarGroup != null) {
                int childCount = bottomBarGroup.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    View c = bottomBarGroup.getChildAt(index);
                    // A bar slot may wrap its button in a container; only that container's first
                    // child is examined.
                    if (c instanceof ViewGroup) {
                        c = ((ViewGroup) c).getChildAt(0);
                    }

                    if (c instanceof ImageButton) {
                        ImageButton button = (ImageButton) c;
                        styleImageButton(button, bottomBar, data);
                        // The clear button gets the theme's error color (or #F44336) only when
                        // bottomBar.hasStyle() is false, which replaces the filter
                        // styleImageButton just set.
                        if (button.getId() == R.id.btnClearApp && !bottomBar.hasStyle()) {
                            String errorColor = data.getStyle().getErrorColor();
                            errorColor = StringUtils.isBlank(errorColor) ? null : errorColor;
                            if (errorColor == null) {
                                errorColor = "#F44336";
                            }

                            button.setColorFilter(parseColorOrDefault(errorColor));
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the app edge to edge with transparent status and navigation bars, then uses light bar
     * icons unless the theme is in dark mode or isDark judges its background dark. The background
     * is the home style's color, else the legacy style's; a missing one parses to black, which
     * counts as dark. Any exception is only logged, so a failure leaves the window partly
     * configured.
     */
    public static final void applySystemBars(MainActivity activity, ThemeData data) {
        try {
            String background = LightBarController.resolveStyles(data).home.backgroundColor;
            if (StringUtils.isBlank(background)) {
                background = null;
            }
            int backgroundInt = parseColorOrDefault(background == null ? data.getStyle().getBackgroundColor() : background);
            boolean darkTheme = data.getDarkMode() || isDark(backgroundInt);
            // Lets content draw behind the system bars, which are then made fully transparent.
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
            activity.getWindow().setStatusBarColor(0);
            activity.getWindow().setNavigationBarColor(0);
            if (Build.VERSION.SDK_INT >= 29) {
                // API 29 added enforced contrast scrims behind the bars; turning them off keeps
                // the transparent bars free of a scrim.
                activity.getWindow().setStatusBarContrastEnforced(false);
                activity.getWindow().setNavigationBarContrastEnforced(false);
            }

            Window window = activity.getWindow();
            View decorView = activity.getWindow().getDecorView();
            SoftwareKeyboardControllerCompat decorHolder = new SoftwareKeyboardControllerCompat(decorView);
            int sdk = Build.VERSION.SDK_INT;
            LightBarController controller;
            // The controller is chosen by the running API level: 35 and up, 30 and up, 26 and up,
            // or the base controller.
            if (sdk >= 35) {
                controller = new LightBarControllerApi35(window, decorHolder);
            } else if (sdk >= 30) {
                controller = new LightBarControllerApi30(window, decorHolder);
            } else if (sdk >= 26) {
                controller = new LightBarControllerApi26(window, decorHolder);
            } else {
                controller = new LightBarControllerBase(window, decorHolder);
            }
            boolean lightBars = !darkTheme;
            controller.setLightStatusBars(lightBars);
            controller.setLightNavigationBars(lightBars);
        } catch (Exception ex) {
            Log.e("ThemeApplier", "Erro ao aplicar system bars: " + ex.getMessage());
        }
    }

    /**
     * Fills root with the style's input background, else the legacy background, and black when
     * both are missing. A MaterialCardView also gets a 1 dp stroke and divider color from the
     * border color, and a corner radius when the rounding string is numeric; other views only get
     * the color. The subtree is then themed through applyRecursive with a freshly resolved
     * StyleSet.
     */
    public static final void applyToRoot(Context context, View root, ThemeData data, ComponentStyle style) {
        StyleConfig legacy = data.getStyle();
        String bgColor = style.getInputBackground();
        bgColor = StringUtils.isBlank(bgColor) ? null : bgColor;
        int bgColorInt = parseColorOrDefault(bgColor == null ? legacy.getBackgroundColor() : bgColor);

        if (root instanceof MaterialCardView) {
            MaterialCardView card = (MaterialCardView) root;
            card.setCardBackgroundColor(bgColorInt);
            String borderColor = style.getInputBorderColor();
            borderColor = StringUtils.isBlank(borderColor) ? null : borderColor;
            if (borderColor != null) {
                int borderColorInt = parseColorOrDefault(borderColor);
                card.setStrokeColor(borderColorInt);
                card.setStrokeWidth((int) dpToPx(card.getContext(), 1.0f));
                View divider = root.findViewById(R.id.divider);

                if (divider != null) {
                    divider.setBackgroundColor(borderColorInt);
                }
            }

            Float roundingVal = StringsKt.toFloatOrNull(style.getInputBorderRounding());
            if (roundingVal != null) {
                card.setRadius(dpToPx(card.getContext(), roundingVal.floatValue()));
            }
        } else {
            root.setBackgroundColor(bgColorInt);
        }

        applyRecursive(context, root, data, LightBarController.resolveStyles(data));
    }

    /**
     * Depth-first walk of a button container: btnStart, btnLogs and btnUpdate each get their own
     * component style, with the styling method chosen by widget type. Every ViewGroup child is
     * searched again, so these buttons may sit at any depth. Views with other ids are left
     * untouched.
     */
    public static void applyToButtons(ViewGroup group, ThemeData data, StyleSet styles) {
        ComponentStyle updateStyle = styles.update;
        ComponentStyle logsStyle = styles.logs;
        ComponentStyle startStyle = styles.start;

        for (int index = 0; index < group.getChildCount(); ++index) {
            View child = group.getChildAt(index);
            // getChildAt gives null only for an index out of range, which the loop bound rules out
            // unless children are removed during the walk.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }

            ComponentStyle style;
            int id = child.getId();
            // btn start: usa style primary se disponível
            if (id == R.id.btnStart) {
                style = startStyle;
                // MaterialButton is tested before Button because it is a subclass; in the other
                // order Material buttons would go to styleButton.
                if (child instanceof MaterialButton) {
                    styleButtonPrimary((MaterialButton) child, style, data);
                } else if (child instanceof Button) {
                    styleButton((Button) child, style, data);
                }
            }
            // btn logs: usa componentStyle .logs
            else if (id == R.id.btnLogs) {
                style = logsStyle;
                if (child instanceof MaterialButton) {
                    styleMaterialButton((MaterialButton) child, style, data);
                } else if (child instanceof ImageButton) {
                    styleImageButton((ImageButton) child, style, data);
                }
            }
            // btn update: usa componentStyle .update
            else if (id == R.id.btnUpdate) {
                style = updateStyle;
                if (child instanceof MaterialButton) {
                    styleMaterialButton((MaterialButton) child, style, data);
                } else if (child instanceof ImageButton) {
                    styleImageButton((ImageButton) child, style, data);
                }
            }

            if (child instanceof ViewGroup) {
                applyToButtons((ViewGroup) child, data, styles);
            }
        }
    }

    /**
     * Uses the same per-mille weights as isDark and returns the 0..255 value. Example: #808080
     * gives 128.
     */
    public static int luma(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /**
     * Missing keys and JSON null give defInt. Numbers are truncated by intValue, so 2.9 gives 2.
     * Numeric strings are parsed, so "42" gives 42. Anything else, including "2.5" or a boolean,
     * gives defInt.
     */
    public static int optInt(JSONObject object, String key, int defInt) {
        if (!object.has(key) || object.isNull(key)) {
            return defInt;
        } else {
            Object value = object.opt(key);
            if (value == null) {
                return defInt;
            }
            if (value instanceof Number) {
                return ((Number) value).intValue();
            } else {
                if (value instanceof String) {
                    Integer parsed = StringsKt.toIntOrNull((String) value);
                    if (parsed != null) {
                        return parsed.intValue();
                    }
                }

                return defInt;
            }
        }
    }

    /**
     * The icon is mutated first so the tint does not spread to other drawables that share its
     * constant state. A stateful tint is resolved once against the layout's drawable state
     * followed by the button's, and applied as one color. Example: a focused layout around an
     * unfocused button still picks the focused color. A stateless or null tint is set as it is,
     * and the mode only when it is non-null.
     */
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tint, PorterDuff.Mode mode) {
        Drawable icon = button.getDrawable();
        if (icon != null) {
            icon = icon.mutate();
            if (tint != null && tint.isStateful()) {
                int[] layoutState = layout.getDrawableState();
                int[] buttonState = button.getDrawableState();
                int originalLength = layoutState.length;
                int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
                System.arraycopy(buttonState, 0, mergedState, originalLength, buttonState.length);
                icon.setTintList(ColorStateList.valueOf(tint.getColorForState(mergedState, tint.getDefaultColor())));
            } else {
                icon.setTintList(tint);
            }
            if (mode != null) {
                icon.setTintMode(mode);
            }
        }
        // mutate may return a new instance; setting it keeps the button showing the tinted
        // drawable.
        if (button.getDrawable() != icon) {
            button.setImageDrawable(icon);
        }
    }

    /**
     * Runs only when the component has a background or text color, or the theme has a non-blank
     * id. The background falls back to the theme primary color and the text to the theme text
     * color, and each is applied only when some value exists. setBackgroundColor on a
     * MaterialButton sets its background tint, so the button keeps its Material shape.
     */
    public static void styleButtonPrimary(MaterialButton button, ComponentStyle componentStyle, ThemeData data) {
        componentStyle.getInputBackground();
        componentStyle.getInputTextColor();
        boolean useComponent = !StringUtils.isBlank(componentStyle.getInputBackground()) || !StringUtils.isBlank(componentStyle.getInputTextColor());
        boolean defaultTheme = StringUtils.isBlank(data.getId());

        if (useComponent || !defaultTheme) {
            String background = componentStyle.getInputBackground();
            background = StringUtils.isBlank(background) ? null : background;
            if (background == null) {
                background = data.getStyle().getPrimaryColor();
                background = StringUtils.isBlank(background) ? null : background;
            }

            if (background != null) {
                button.setBackgroundColor(parseColorOrDefault(background));
            }

            String textColor = componentStyle.getInputTextColor();
            textColor = StringUtils.isBlank(textColor) ? null : textColor;
            if (textColor == null) {
                textColor = data.getStyle().getTextColor();
                textColor = StringUtils.isBlank(textColor) ? null : textColor;
            }

            if (textColor != null) {
                button.setTextColor(parseColorOrDefault(textColor));
            }
        }
    }

    /**
     * Also triggered by a rounding or border color. A rounded GradientDrawable is built in the
     * background color, with the component's numeric rounding or 12 dp, and a 1 dp stroke when a
     * border color is set. The background tint list is cleared first so a theme tint does not
     * recolor the new drawable.
     */
    public static void styleButton(Button button, ComponentStyle componentStyle, ThemeData data) {
        componentStyle.getInputBackground();
        componentStyle.getInputTextColor();
        boolean useComponent = !StringUtils.isBlank(componentStyle.getInputBackground()) || !StringUtils.isBlank(componentStyle.getInputTextColor()) || !StringUtils.isBlank(componentStyle.getInputBorderRounding()) || !StringUtils.isBlank(componentStyle.getInputBorderColor());
        boolean defaultTheme = StringUtils.isBlank(data.getId());
        if (useComponent || !defaultTheme) {
            String background = componentStyle.getInputBackground();
            background = StringUtils.isBlank(background) ? null : background;
            if (background == null) {
                background = data.getStyle().getPrimaryColor();
                background = StringUtils.isBlank(background) ? null : background;
            }

            if (background != null) {
                int bgInt = parseColorOrDefault(background);
                Float rounding = StringsKt.toFloatOrNull(componentStyle.getInputBorderRounding());
                float radiusDp = rounding != null ? rounding.floatValue() : 12.0F;
                GradientDrawable bgDrawable = createRoundedDrawable(bgInt, radiusDp, button.getContext());
                String borderColor = componentStyle.getInputBorderColor();
                borderColor = StringUtils.isBlank(borderColor) ? null : borderColor;
                if (borderColor != null) {
                    bgDrawable.setStroke((int) dpToPx(button.getContext(), 1.0F), parseColorOrDefault(borderColor));
                }

                button.setBackgroundTintList(null);
                button.setBackground(bgDrawable);
            }

            String textColor = componentStyle.getInputTextColor();
            textColor = StringUtils.isBlank(textColor) ? null : textColor;
            if (textColor == null) {
                textColor = data.getStyle().getTextColor();
                textColor = StringUtils.isBlank(textColor) ? null : textColor;
            }
            if (textColor != null) {
                button.setTextColor(parseColorOrDefault(textColor));
            }
        }
    }

    /**
     * Distance between the two centers across the direction of travel: vertical centers for left
     * and right, horizontal centers for up and down, each halved with integer division. Example:
     * moving right from a rect spanning 0..100 vertically to one spanning 40..60 gives |50 - 50| =
     * 0.
     */
    public static int beamDistance(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17:
            case 66:
                return Math.abs(source.top + source.height() / 2 - (dest.top + dest.height() / 2));
            case 33:
            case 130:
                return Math.abs(source.left + source.width() / 2 - (dest.left + dest.width() / 2));
            default:
                Diagnostics.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
    }

    /**
     * Themes the content of a styled card, with parentStyle as that card's style. Text and icon
     * colors come from parentStyle, else from the theme's text and hint colors, and are worked out
     * once per group; for a default theme they stay null unless parentStyle sets one. Children are
     * matched by id first, then by widget type. The config and network-info cards recurse with
     * their own styles; TextInputLayouts and plain ViewGroups recurse with parentStyle.
     */
    public static void applyToChildren(Context context, ViewGroup group, ComponentStyle parentStyle, StyleSet styles, ThemeData data) {
        ComponentStyle startStyle = styles.start;
        ComponentStyle configStyle = styles.config;
        ComponentStyle netInfoStyle = styles.networkInfo;
        ComponentStyle textInputStyle = styles.textInput;
        boolean useComponent = !StringUtils.isBlank(parentStyle.getInputTextColor()) || !StringUtils.isBlank(parentStyle.getInputIconColor());
        boolean defaultTheme = StringUtils.isBlank(data.getId());

        String parentText;
        if (useComponent || !defaultTheme) {
            parentText = parentStyle.getInputTextColor();
            parentText = StringUtils.isBlank(parentText) ? null : parentText;
            if (parentText == null) {
                parentText = data.getStyle().getTextColor();
                parentText = StringUtils.isBlank(parentText) ? null : parentText;
            }
        } else {
            parentText = null;
        }

        String parentIconColor;
        if (useComponent || !defaultTheme) {
            parentIconColor = parentStyle.getInputIconColor();
            parentIconColor = StringUtils.isBlank(parentIconColor) ? null : parentIconColor;
            if (parentIconColor == null) {
                parentIconColor = data.getStyle().getHintColor();
                parentIconColor = StringUtils.isBlank(parentIconColor) ? null : parentIconColor;
            }
        } else {
            parentIconColor = null;
        }

        for (int index = 0; index < group.getChildCount(); ++index) {
            View child = group.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            // These ids get their own styles ahead of the type-based branches, which would
            // otherwise treat them as a plain ViewGroup.
            if (child.getId() == R.id.selectConfigButton && child instanceof MaterialCardView) {
                styleCard((MaterialCardView) child, configStyle, data);
                applyToChildren(context, (ViewGroup) child, configStyle, styles, data);
            } else if (child.getId() == R.id.dividerNetworkInfo) {
                // The divider color comes from the network-info border color, else the theme text
                // color.
                String dividerColor = netInfoStyle.getInputBorderColor();
                dividerColor = StringUtils.isBlank(dividerColor) ? null : dividerColor;
                if (dividerColor == null) {
                    dividerColor = data.getStyle().getTextColor();
                    dividerColor = StringUtils.isBlank(dividerColor) ? null : dividerColor;
                }

                if (dividerColor != null) {
                    child.setBackgroundColor(parseColorOrDefault(dividerColor));
                }
            } else if (child.getId() == R.id.cardNetworkInfo && child instanceof MaterialCardView) {
                styleCard((MaterialCardView) child, netInfoStyle, data);
                applyToChildren(context, (ViewGroup) child, netInfoStyle, styles, data);
            } else if (child instanceof TextInputLayout) {
                styleTextInput((TextInputLayout) child, textInputStyle, data);
                applyToChildren(context, (ViewGroup) child, parentStyle, styles, data);
            } else if (child instanceof TextInputEditText) {
                styleEditText((EditText) child, textInputStyle, data);
            } else if (child instanceof EditText) {
                styleEditText((EditText) child, textInputStyle, data);
            } else if (child instanceof MaterialButton) {
                MaterialButton button = (MaterialButton) child;
                int id = button.getId();
                if (id == R.id.btnStart) {
                    styleButtonPrimary(button, startStyle, data);
                } else if (id == R.id.btnLogs) {
                    styleMaterialButton(button, styles.logs, data);
                } else if (id == R.id.btnUpdate) {
                    styleMaterialButton(button, styles.update, data);
                } else {
                    styleButtonPrimary(button, parentStyle, data);
                }
            } else if (child instanceof Button) {
                // Plain Buttons always take the start style, whatever their id.
                styleButton((Button) child, startStyle, data);
            } else if (child instanceof ImageButton) {
                // Icons inside a TextInputLayout take the text-input icon color, else the theme
                // text color, as a color filter.
                if (isInTextInputLayout(child)) {
                    String iconColor = textInputStyle.getInputIconColor();
                    iconColor = StringUtils.isBlank(iconColor) ? null : iconColor;
                    if (iconColor == null) {
                        iconColor = data.getStyle().getTextColor();
                        iconColor = StringUtils.isBlank(iconColor) ? null : iconColor;
                    }

                    if (iconColor != null) {
                        ((ImageButton) child).setColorFilter(parseColorOrDefault(iconColor));
                    }
                } else {
                    styleImageButton((ImageButton) child, parentStyle, data);
                }
            } else if (child instanceof TextView) {
                if (parentText != null || parentIconColor != null) {
                    TextView textView = (TextView) child;
                    String color;
                    if (isSmallText(context, textView)) {
                        color = parentIconColor;
                    } else {
                        color = parentText;
                    }

                    if (color != null) {
                        textView.setTextColor(parseColorOrDefault(color));
                    }
                }
            } else if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                // The theme logo keeps its own colors; other images are tinted with the text color
                // and are left alone when none resolved.
                if (imageView.getId() != R.id.ivThemeLogo && parentText != null) {
                    imageView.setColorFilter(parseColorOrDefault(parentText));
                }
            } else if (child instanceof ViewGroup) {
                applyToChildren(context, (ViewGroup) child, parentStyle, styles, data);
            }
        }
    }

    /**
     * Gap from the source's leading edge to the dest's trailing edge along the direction, floored
     * at 0 so overlapping rects report 0. Example: moving up from a source with top 200 to a dest
     * with bottom 150 gives 50.
     */
    public static int beamGap(int direction, Rect source, Rect dest) {
        int near;
        int far;
        switch (direction) {
            case 17:
                near = source.left;
                far = dest.right;
                break;
            case 33:
                near = source.top;
                far = dest.bottom;
                break;
            case 66:
                near = dest.left;
                far = source.right;
                break;
            case 130:
                near = dest.top;
                far = source.bottom;
                break;
            default:
                Diagnostics.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }

        return Math.max(0, near - far);
    }

    /**
     * Null, blank or unparseable strings all become opaque black (0xFF000000), and only the
     * unparseable case is logged. Color.parseColor accepts #RRGGBB, #AARRGGBB and a fixed set of
     * names, such as "#2196F3" or "red".
     */
    public static int parseColorOrDefault(String color) {
        if (color != null && !StringUtils.isBlank(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                Log.w("ThemeApplier", "Cor inv\u00e1lida: " + color);
                return -16777216;
            }
        } else {
            return -16777216;
        }
    }

    /**
     * Triggered by a background, rounding or border in the component, or by any non-default theme.
     * The background falls back to the theme card color. Rounding and border come only from the
     * component, so a theme without them keeps the card's layout values. A rounding that is not a
     * number is ignored, and a border gives a 1 dp stroke.
     */
    public static void styleCard(MaterialCardView card, ComponentStyle componentStyle, ThemeData data) {
        boolean useComponent = !StringUtils.isBlank(componentStyle.getInputBackground()) || !StringUtils.isBlank(componentStyle.getInputBorderRounding()) || !StringUtils.isBlank(componentStyle.getInputBorderColor());
        boolean defaultTheme = StringUtils.isBlank(data.getId());
        if (useComponent || !defaultTheme) {
            String background = componentStyle.getInputBackground();
            background = StringUtils.isBlank(background) ? null : background;
            if (background == null) {
                background = data.getStyle().getCardColor();
                background = StringUtils.isBlank(background) ? null : background;
            }

            if (background != null) {
                card.setCardBackgroundColor(parseColorOrDefault(background));
            }

            String rounding = componentStyle.getInputBorderRounding();
            rounding = StringUtils.isBlank(rounding) ? null : rounding;
            Float radiusDp = rounding != null ? StringsKt.toFloatOrNull(rounding) : null;
            if (radiusDp != null) {
                card.setRadius(dpToPx(card.getContext(), radiusDp));
            }

            String border = componentStyle.getInputBorderColor();
            border = StringUtils.isBlank(border) ? null : border;
            if (border != null) {
                card.setStrokeColor(parseColorOrDefault(border));
                card.setStrokeWidth((int) dpToPx(card.getContext(), 1.0F));
            }
        }
    }

    /**
     * Writes the package's lastUpdateTime as an 8-byte big-endian long, replacing any earlier file
     * in filesDir. Try-with-resources closes the stream, and IO errors are ignored.
     */
    public static void writeProfileStamp(PackageInfo pInfo, File filesDir) {
        File destFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(destFile))) {
            out.writeLong(pInfo.lastUpdateTime);
        } catch (IOException e) {
        }
    }

    /**
     * Top-level tree walk; views that are not ViewGroups are ignored. Text and icon colors come
     * from styles.base, else from the theme, and only for a non-default theme, so in the default
     * theme TextViews and ImageViews keep their own colors. Cards are styled by id and their
     * content is passed to applyToChildren. btnContainer goes to applyToButtons, TextInputLayouts
     * are styled and walked again here, and other ViewGroups recurse.
     */
    public static void applyRecursive(Context context, View v, ThemeData data, StyleSet styles) {
        ComponentStyle startStyle = styles.start;
        ComponentStyle textInputStyle = styles.textInput;
        ComponentStyle parentStyle = styles.base;
        if (v instanceof ViewGroup) {
            boolean defaultTheme = StringUtils.isBlank(data.getId());
            String parentText;
            if (!defaultTheme) {
                parentText = parentStyle.getInputTextColor();
                parentText = StringUtils.isBlank(parentText) ? null : parentText;
                if (parentText == null) {
                    parentText = data.getStyle().getTextColor();
                    parentText = StringUtils.isBlank(parentText) ? null : parentText;
                }
            } else {
                parentText = null;
            }

            String parentIconColor;
            if (!defaultTheme) {
                parentIconColor = parentStyle.getInputIconColor();
                parentIconColor = StringUtils.isBlank(parentIconColor) ? null : parentIconColor;
                if (parentIconColor == null) {
                    parentIconColor = data.getStyle().getHintColor();
                    parentIconColor = StringUtils.isBlank(parentIconColor) ? null : parentIconColor;
                }
            } else {
                parentIconColor = null;
            }

            ViewGroup group = (ViewGroup) v;

            for (int index = 0; index < group.getChildCount(); ++index) {
                View c = group.getChildAt(index);
                if (c == null) {
                    throw new IndexOutOfBoundsException();
                }
                if (c instanceof MaterialCardView) {
                    MaterialCardView card = (MaterialCardView) c;
                    int id = card.getId();
                    if (id == R.id.cardStatus) {
                        styleCard(card, parentStyle, data);
                    } else if (id == R.id.cardConfig) {
                        styleCard(card, parentStyle, data);
                    } else if (id == R.id.cardAuth) {
                        styleCard(card, parentStyle, data);
                    } else if (id == R.id.cardNetworkInfo) {
                        styleCard(card, styles.networkInfo, data);
                    } else if (id == R.id.selectConfigButton) {
                        styleCard(card, styles.config, data);
                    } else {
                        styleCard(card, parentStyle, data);
                    }

                    // Card content always uses the base style, even for cards styled above with
                    // the networkInfo or config style.
                    applyToChildren(context, (ViewGroup) c, parentStyle, styles, data);
                } else if (c.getId() == R.id.btnContainer) {
                    ViewGroup btnGroup;
                    if (c instanceof ViewGroup) {
                        btnGroup = (ViewGroup) c;
                    } else {
                        btnGroup = null;
                    }

                    if (btnGroup != null) {
                        applyToButtons(btnGroup, data, styles);
                    }
                } else if (c instanceof TextInputLayout) {
                    styleTextInput((TextInputLayout) c, textInputStyle, data);
                    applyRecursive(context, c, data, styles);
                } else if (c instanceof TextInputEditText) {
                    styleEditText((EditText) c, textInputStyle, data);
                } else if (c instanceof EditText) {
                    styleEditText((EditText) c, textInputStyle, data);
                } else if (c instanceof MaterialButton) {
                    styleButtonPrimary((MaterialButton) c, startStyle, data);
                } else if (c instanceof Button) {
                    styleButton((Button) c, startStyle, data);
                } else if (c instanceof ImageButton) {
                    if (isInTextInputLayout(c)) {
                        String iconColor = textInputStyle.getInputIconColor();
                        iconColor = StringUtils.isBlank(iconColor) ? null : iconColor;
                        if (iconColor == null) {
                            iconColor = data.getStyle().getTextColor();
                            iconColor = StringUtils.isBlank(iconColor) ? null : iconColor;
                        }

                        if (iconColor != null) {
                            ((ImageButton) c).setColorFilter(parseColorOrDefault(iconColor));
                        }
                    } else {
                        // ImageButtons outside input layouts take the logs style here, not the
                        // base style.
                        styleImageButton((ImageButton) c, styles.logs, data);
                    }
                } else if (c instanceof TextView) {
                    if (parentText != null || parentIconColor != null) {
                        TextView textView = (TextView) c;
                        String color;
                        if (isSmallText(context, textView)) {
                            color = parentIconColor;
                        } else {
                            color = parentText;
                        }

                        if (color != null) {
                            textView.setTextColor(parseColorOrDefault(color));
                        }
                    }
                } else if (c instanceof ImageView) {
                    ImageView imageView = (ImageView) c;
                    if (imageView.getId() != R.id.ivThemeLogo && parentText != null) {
                        imageView.setColorFilter(parseColorOrDefault(parentText));
                    }
                } else if (c instanceof ViewGroup) {
                    applyRecursive(context, c, data, styles);
                }
            }
        }
    }

    /**
     * Turns the layout into an outlined box (mode 2 is BOX_BACKGROUND_OUTLINE) and colors it; each
     * value falls back from the component style to the theme to a literal. Darkness, which picks
     * the fallback border shade and the blend direction, comes from the dark-mode flag or the card
     * color (#1E1E1E when missing). Stroke widths are at least 2 px normal and 3 px focused,
     * whatever the density.
     */
    public static void styleTextInput(TextInputLayout layout, ComponentStyle componentStyle, ThemeData data) {
        boolean useComponent = !StringUtils.isBlank(componentStyle.getInputBackground()) || !StringUtils.isBlank(componentStyle.getInputBorderColor()) || !StringUtils.isBlank(componentStyle.getInputIconColor()) || !StringUtils.isBlank(componentStyle.getInputTextColor());
        boolean defaultTheme = StringUtils.isBlank(data.getId());
        if (useComponent || !defaultTheme) {
            String cardColor = data.getStyle().getCardColor();
            cardColor = StringUtils.isBlank(cardColor) ? null : cardColor;
            // Stays the box background when neither the component nor the theme card color gives
            // one.
            String inputBg = "#1E1E1E";
            int cardColorInt = parseColorOrDefault(cardColor == null ? "#1E1E1E" : cardColor);
            boolean darkTheme = data.getDarkMode() || isDark(cardColorInt);

            String background = componentStyle.getInputBackground();
            background = StringUtils.isBlank(background) ? null : background;
            if (background == null) {
                background = data.getStyle().getCardColor();
                background = StringUtils.isBlank(background) ? null : background;
                if (background != null) {
                    inputBg = background;
                }
            } else {
                inputBg = background;
            }
            int inputBgInt = parseColorOrDefault(inputBg);

            String inputText = componentStyle.getInputTextColor();
            inputText = StringUtils.isBlank(inputText) ? null : inputText;
            if (inputText == null) {
                inputText = data.getStyle().getTextColor();
                inputText = StringUtils.isBlank(inputText) ? null : inputText;
                if (inputText == null) {
                    inputText = "#FFFFFF";
                }
            }
            int inputTextInt = parseColorOrDefault(inputText);

            String inputIcon = componentStyle.getInputIconColor();
            inputIcon = StringUtils.isBlank(inputIcon) ? null : inputIcon;
            if (inputIcon == null) {
                inputIcon = data.getStyle().getHintColor();
                inputIcon = StringUtils.isBlank(inputIcon) ? null : inputIcon;
                if (inputIcon == null) {
                    inputIcon = "#909090";
                }
            }
            int inputIconInt = parseColorOrDefault(inputIcon);

            String inputBorder = componentStyle.getInputBorderColor();
            inputBorder = StringUtils.isBlank(inputBorder) ? null : inputBorder;
            if (inputBorder == null) {
                // The border falls back to the theme hint color before the literal grey, which is
                // lighter on dark themes.
                inputBorder = data.getStyle().getHintColor();
                inputBorder = StringUtils.isBlank(inputBorder) ? null : inputBorder;
                if (inputBorder == null) {
                    if (darkTheme) {
                        inputBorder = "#787878";
                    } else {
                        inputBorder = "#505050";
                    }
                }
            }
            int inputBorderInt = parseColorOrDefault(inputBorder);

            String primary = data.getStyle().getPrimaryColor();
            primary = StringUtils.isBlank(primary) ? null : primary;
            int primaryInt = parseColorOrDefault(primary == null ? "#2196F3" : primary);

            componentStyle.getInputBackground();
            componentStyle.getInputBorderColor();
            componentStyle.getInputTextColor();
            componentStyle.getInputIconColor();
            layout.setBoxBackgroundMode(2);
            layout.setHintEnabled(true);
            layout.setHintAnimationEnabled(true);
            layout.setBoxBackgroundColor(inputBgInt);

            int normal = Math.max((int) dpToPx(layout.getContext(), 1.0F), 2);
            int focused = Math.max((int) dpToPx(layout.getContext(), 2.0F), 3);
            layout.setBoxStrokeWidth(normal);
            layout.setBoxStrokeWidthFocused(focused);
            // Colors too close to the box background are shifted so the outline stays visible.
            int safeBorder = Math.abs(luma(inputBgInt) - luma(inputBorderInt)) < 40 ? blend(inputBorderInt, darkTheme, 0.35F) : inputBorderInt;
            // Example: box #1E1E1E (luma 30) and primary #333333 (luma 51) differ by 21, under 40,
            // so on a dark theme each primary channel is lightened 35%: 51 + 204 * 0.35 = 122.
            int safeFocused = Math.abs(luma(inputBgInt) - luma(primaryInt)) < 40 ? blend(primaryInt, darkTheme, 0.35F) : primaryInt;
            // ColorStateList takes the first matching row, so focus wins over hover or press; the
            // empty last row matches any state left over.
            ColorStateList strokeColors = new ColorStateList(
                    new int[][]{
                            {android.R.attr.state_focused, android.R.attr.state_enabled},
                            {android.R.attr.state_hovered, android.R.attr.state_enabled},
                            {android.R.attr.state_pressed, android.R.attr.state_enabled},
                            {android.R.attr.state_enabled},
                            {-android.R.attr.state_enabled},
                            new int[0]},
                    new int[]{safeFocused, safeBorder, safeBorder, safeBorder, safeBorder, safeBorder}
            );
            layout.setBoxStrokeColorStateList(strokeColors);
            ColorStateList hintColorCsl = ColorStateList.valueOf(inputIconInt);
            // The collapsed and the floating hint both use the icon color.
            layout.setDefaultHintTextColor(hintColorCsl);
            layout.setHintTextColor(hintColorCsl);

            // Without a numeric rounding the layout keeps its default corner radii.
            Float outlineRadius = StringsKt.toFloatOrNull(componentStyle.getInputBorderRounding());
            if (outlineRadius != null) {
                float radiusDp = outlineRadius.floatValue();
                float radiusPx = dpToPx(layout.getContext(), radiusDp);
                layout.setBoxCornerRadii(radiusPx, radiusPx, radiusPx, radiusPx);
            }

            // The inner EditText also gets the text and hint colors directly.
            EditText editText = layout.getEditText();
            if (editText != null) {
                editText.setTextColor(inputTextInt);
                editText.setHintTextColor(inputIconInt);
            }
        }
    }

    /**
     * Sets text and hint colors from the component, else from the theme's text and hint colors. A
     * rounded background is drawn only for edit texts outside a TextInputLayout, since
     * styleTextInput frames the others with its outlined box.
     */
    public static void styleEditText(EditText editText, ComponentStyle componentStyle, ThemeData data) {
        boolean useComponent = !StringUtils.isBlank(componentStyle.getInputTextColor()) || !StringUtils.isBlank(componentStyle.getInputIconColor()) || !StringUtils.isBlank(componentStyle.getInputBackground());
        boolean defaultTheme = StringUtils.isBlank(data.getId());
        if (useComponent || !defaultTheme) {
            String text = componentStyle.getInputTextColor();
            text = StringUtils.isBlank(text) ? null : text;
            if (text == null) {
                text = data.getStyle().getTextColor();
                text = StringUtils.isBlank(text) ? null : text;
            }

            if (text != null) {
                editText.setTextColor(parseColorOrDefault(text));
            }

            String hint = componentStyle.getInputIconColor();
            hint = StringUtils.isBlank(hint) ? null : hint;
            if (hint == null) {
                hint = data.getStyle().getHintColor();
                hint = StringUtils.isBlank(hint) ? null : hint;
            }

            if (hint != null) {
                editText.setHintTextColor(parseColorOrDefault(hint));
            }

            if (!isInTextInputLayout(editText)) {
                String bg = componentStyle.getInputBackground();
                bg = StringUtils.isBlank(bg) ? null : bg;
                if (bg == null) {
                    bg = data.getStyle().getCardColor();
                    bg = StringUtils.isBlank(bg) ? null : bg;
                }

                if (bg != null) {
                    String cardColor = data.getStyle().getCardColor();
                    cardColor = StringUtils.isBlank(cardColor) ? null : cardColor;
                    int cardColorInt = parseColorOrDefault(cardColor == null ? "#1E1E1E" : cardColor);
                    boolean darkTheme = data.getDarkMode() || isDark(cardColorInt);
                    int bgColor = parseColorOrDefault(bg);
                    // A nearly transparent or card-colored background is shifted to stand out from the card.
                    int fillColor = Color.alpha(bgColor) < 30 || bgColor == cardColorInt ? blend(cardColorInt, darkTheme, 0.15F) : bgColor;
                    Float rounding = StringsKt.toFloatOrNull(componentStyle.getInputBorderRounding());
                    float radiusDp = rounding != null ? rounding.floatValue() : 12.0F;
                    GradientDrawable backgroundDrawable = createRoundedDrawable(fillColor, radiusDp, editText.getContext());
                    String borderColor = componentStyle.getInputBorderColor();
                    borderColor = StringUtils.isBlank(borderColor) ? null : borderColor;
                    if (borderColor != null) {
                        int stroke = (int) dpToPx(editText.getContext(), 1.0F);
                        // Flooring at 1 px keeps the border on screens with density below 1, where
                        // 1 dp would truncate to 0.
                        backgroundDrawable.setStroke(stroke >= 1 ? stroke : 1, parseColorOrDefault(borderColor));
                    }

                    // Padding is read before setBackground and reapplied after it, so the text
                    // keeps its inset whatever padding the new drawable reports.
                    int pL = editText.getPaddingStart();
                    int pT = editText.getPaddingTop();
                    int pE = editText.getPaddingEnd();
                    int pB = editText.getPaddingBottom();
                    editText.setBackground(backgroundDrawable);
                    editText.setPaddingRelative(pL, pT, pE, pB);
                }
            }
        }
    }

    /**
     * Uses the same trigger and background rule as styleButton, but falls back to the theme card
     * color. The icon is tinted through setColorFilter with the icon color, else the theme text
     * color.
     */
    public static void styleImageButton(ImageButton button, ComponentStyle componentStyle, ThemeData data) {
        boolean useComponent = !StringUtils.isBlank(componentStyle.getInputBackground()) || !StringUtils.isBlank(componentStyle.getInputIconColor()) || !StringUtils.isBlank(componentStyle.getInputBorderRounding()) || !StringUtils.isBlank(componentStyle.getInputBorderColor());
        boolean defaultTheme = StringUtils.isBlank(data.getId());
        if (useComponent || !defaultTheme) {
            String bg = componentStyle.getInputBackground();
            bg = StringUtils.isBlank(bg) ? null : bg;
            if (bg == null) {
                bg = data.getStyle().getCardColor();
                bg = StringUtils.isBlank(bg) ? null : bg;
            }

            if (bg != null) {
                int bgInt = parseColorOrDefault(bg);
                Float rounding = StringsKt.toFloatOrNull(componentStyle.getInputBorderRounding());
                float radiusDp = rounding != null ? rounding.floatValue() : 12.0F;
                GradientDrawable bgDrawable = createRoundedDrawable(bgInt, radiusDp, button.getContext());
                String borderColor = componentStyle.getInputBorderColor();
                borderColor = StringUtils.isBlank(borderColor) ? null : borderColor;
                if (borderColor != null) {
                    bgDrawable.setStroke((int) dpToPx(button.getContext(), 1.0F), parseColorOrDefault(borderColor));
                }

                button.setBackgroundTintList(null);
                button.setBackground(bgDrawable);
            }

            String icon = componentStyle.getInputIconColor();
            icon = StringUtils.isBlank(icon) ? null : icon;
            if (icon == null) {
                icon = data.getStyle().getTextColor();
                icon = StringUtils.isBlank(icon) ? null : icon;
            }

            if (icon != null) {
                button.setColorFilter(parseColorOrDefault(icon));
            }
        }
    }

    /**
     * Triggered only by a background or icon color in the component, or by a non-default theme.
     * The background falls back to the card color and is set as a tint, and the icon tint falls
     * back to the theme text color. Rounding and border are not applied here.
     */
    public static void styleMaterialButton(MaterialButton button, ComponentStyle componentStyle, ThemeData data) {
        boolean useComponent = !StringUtils.isBlank(componentStyle.getInputBackground()) || !StringUtils.isBlank(componentStyle.getInputIconColor());
        boolean defaultTheme = StringUtils.isBlank(data.getId());
        if (useComponent || !defaultTheme) {
            String bg = componentStyle.getInputBackground();
            bg = StringUtils.isBlank(bg) ? null : bg;
            if (bg == null) {
                bg = data.getStyle().getCardColor();
                bg = StringUtils.isBlank(bg) ? null : bg;
            }

            if (bg != null) {
                button.setBackgroundColor(parseColorOrDefault(bg));
            }

            String icon = componentStyle.getInputIconColor();
            icon = StringUtils.isBlank(icon) ? null : icon;
            if (icon == null) {
                icon = data.getStyle().getTextColor();
                icon = StringUtils.isBlank(icon) ? null : icon;
            }

            if (icon != null) {
                button.setIconTint(ColorStateList.valueOf(parseColorOrDefault(icon)));
            }
        }
    }

    /**
     * The button is focusable when it already has a click listener or a non-null long-click
     * listener is passed. The long-click flag depends only on the argument, so the listener itself
     * is set elsewhere. Accessibility importance is 1 (YES) when the button is focusable and 2
     * (NO) otherwise.
     */
    public static void updateClickable(CheckableImageButton button, View.OnLongClickListener onLongClickListener) {
        WeakHashMap animatorMap = ViewCompatInternals.viewMap;
        boolean isClickable = button.hasOnClickListeners();
        boolean isLongClickable = onLongClickListener != null;
        boolean isFocusable = isClickable || isLongClickable;
        button.setFocusable(isFocusable);
        button.setClickable(isClickable);
        button.setPressable(isClickable);
        button.setLongClickable(isLongClickable);
        button.setImportantForAccessibility(!isFocusable ? 2 : 1);
    }

    /**
     * Trims whitespace and trailing slashes, adds a "check" segment unless the base already ends
     * in one, then adds the path segment and a deviceId query. Example: a base ending in "/api/"
     * with path "x" ends in "/api/check/x?deviceId=…". appendPath encodes its argument, so a path
     * containing '/' becomes one escaped segment.
     */
    public static String buildCheckUrl(String baseUrl, String path, String deviceId) {
        String trimmed = StringUtils.trim(baseUrl).toString();
        int end = trimmed.length();
        while (end > 0 && trimmed.charAt(end - 1) == '/') {
            end--;
        }
        String base = trimmed.subSequence(0, end).toString();
        Uri parsedBase = Uri.parse(base);
        Uri.Builder builder = parsedBase.buildUpon();
        if (!LightBarController.areEqual(parsedBase.getLastPathSegment(), "check")) {
            builder.appendPath("check");
        }

        return builder.appendPath(path).appendQueryParameter("deviceId", deviceId).build().toString();
    }

    /**
     * Trims the base and adds user, device_id and a fixed app_version query, each encoded by
     * Uri.Builder; query parameters already on the base stay.
     */
    public static String buildUserUrl(String baseUrl, String user, String deviceId) {
        return Uri.parse(StringUtils.trim(baseUrl).toString()).buildUpon().appendQueryParameter("user", user)
                .appendQueryParameter("device_id", deviceId).appendQueryParameter("app_version", "0.1.0").build().toString();
    }

    /**
     * Like applyIconTint, but it acts only on a stateful tint; otherwise nothing changes. The
     * color for the combined layout-then-button state is set as a single-color tint on the mutated
     * drawable.
     */
    public static void tintIcon(TextInputLayout layout, CheckableImageButton button, ColorStateList tint) {
        Drawable icon = button.getDrawable();
        if (button.getDrawable() != null && tint != null && tint.isStateful()) {
            int[] layoutState = layout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            int originalLength = layoutState.length;
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, mergedState, originalLength, buttonState.length);
            int color = tint.getColorForState(mergedState, tint.getDefaultColor());
            Drawable tintedIcon = icon.mutate();
            tintedIcon.setTintList(ColorStateList.valueOf(color));
            button.setImageDrawable(tintedIcon);
        }
    }

    /**
     * Shape 0 is GradientDrawable.RECTANGLE, and the dp radius is converted to px for all four
     * corners. Example: 12 dp at density 2 gives 24 px.
     */
    public static GradientDrawable createRoundedDrawable(int color, float radiusDp, Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(dpToPx(context, radiusDp));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * True when dest overlaps the source's band across the direction of travel: the vertical
     * extent for left and right, the horizontal extent for up and down. Touching edges count.
     * Example: vertical spans 0..100 and 100..200 meet at 100 and count.
     */
    public static boolean overlapsInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17:
            case 66:
                return dest.bottom >= source.top && dest.top <= source.bottom;
            case 33:
            case 130:
                return dest.right >= source.left && dest.left <= source.right;
            default:
                Diagnostics.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
        }
    }

    /**
     * Decides whether rect, which overlaps the source's beam, beats dest, which does not. rect
     * wins outright unless dest lies fully beyond source in the direction. For left and right it
     * then always wins. For up and down it wins only when its gap is below dest's far-edge
     * distance, taken as at least 1. Example, down: source bottom 100, rect top 150 (gap 50), dest
     * spanning 250..300 (far edge 200) gives true.
     */
    public static boolean isBestCandidate(int direction, Rect source, Rect rect, Rect dest) {
        boolean rectOverlaps = overlapsInDirection(direction, source, rect);
        if (!overlapsInDirection(direction, source, dest) && rectOverlaps) {
            switch (direction) {
                case 17:
                    if (source.left < dest.right) {
                        return true;
                    }
                    break;
                case 33:
                    if (source.top < dest.bottom) {
                        return true;
                    }
                    break;
                case 66:
                    if (source.right > dest.left) {
                        return true;
                    }
                    break;
                case 130:
                    if (source.bottom > dest.top) {
                        return true;
                    }
                    break;
                default:
                    Diagnostics.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    return false;
            }

            if (direction != 17 && direction != 66) {
                int gap = beamGap(direction, source, rect);
                int farEdge;
                switch (direction) {
                    case 17:
                        farEdge = source.left - dest.left;
                        break;
                    case 33:
                        farEdge = source.top - dest.top;
                        break;
                    case 66:
                        farEdge = dest.right - source.right;
                        break;
                    case 130:
                        farEdge = dest.bottom - source.bottom;
                        break;
                    default:
                        Diagnostics.illegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                }
                if (gap >= Math.max(1, farEdge)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Missing keys, JSON null and the literal string "null" all give defStr. Other values come
     * back through JSONObject.optString in string form, so 5 becomes "5".
     */
    public static String optString(String key, String defStr, JSONObject object) {
        if (!object.has(key) || object.isNull(key)) {
            return defStr;
        } else {
            String s = object.optString(key, defStr);

            if (LightBarController.areEqual(s, "null")) {
                return defStr;
            } else {
                return s;
            }
        }
    }

    /**
     * A Kotlin Result holding a Failure rethrows its exception unchanged, checked ones included,
     * through rethrowUnchecked; any other value returns normally.
     */
    public static final void throwIfFailure(Object result) {
        if (result instanceof Failure) {
            throw rethrowUnchecked(((Failure) result).exception);
        }
    }

    /**
     * kotlinx's updateUndispatchedCompletion: when context holds the undispatched marker, the
     * first UndispatchedCoroutine up the caller frames receives context and completion and is
     * returned; otherwise the result is null.
     */
    public static final UndispatchedCoroutine<?> notifyCompletion(Continuation<?> continuation, CoroutineContext context, Object completion) {
        return CoroutineContextKt.updateUndispatchedCompletion(continuation, context, completion);
    }

    /**
     * Parses dd/MM/yyyy as midnight in the default time zone and returns whole days left,
     * truncated toward zero and floored at 0. Empty, unparseable or past dates give 0. Example: a
     * date 36 hours ahead gives 1. SimpleDateFormat is lenient by default, so out-of-range day or
     * month values roll over instead of failing.
     */
    public static int daysUntil(String date) {
        if (date.length() == 0) {
            return 0;
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                Date expDate = sdf.parse(date);
                if (expDate == null) {
                    return 0;
                } else {
                    long remaining = expDate.getTime() - System.currentTimeMillis();
                    // 86400000 ms is one day; the cast to int happens after the division, so the
                    // long difference fits.
                    int days = (int) (remaining / 86400000L);
                    return days < 0 ? 0 : days;
                }
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * ProfileInstaller.writeProfile: copies the baseline profile asset into the runtime's
     * current-profile file and reports each outcome to b as a numeric code. The library's forced
     * write (skipFileWrite) is not public, so both forms take its normal path.
     */
    public static void installProfile(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback b, boolean skipFileWrite) {
        ProfileInstaller.writeProfile(context, executor, b);
    }

    /** Relative luminance Y for L* = 50. */
    public static float defaultBackgroundLuminance() {
        // 0.5689655… is (50 + 16) / 116, so the result is 0.5689655 cubed times 100, about 18.42.
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0F;
    }

    /**
     * Takes the message first; a false condition goes to Diagnostics.illegalArgument with it.
     */
    public static void checkArgument(String message, boolean condition) {
        if (condition) {
            return;
        }
        Diagnostics.illegalArgument(message);
    }

    /**
     * Zero passes; only a negative value throws, and the exception carries no message.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The base version always throws IllegalStateException, so callers get a working version only
     * through an override.
     */
    public Typeface createFromFontInfoWithFallback(Context context, List entries, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the font resource into a temp file from TypefaceCompatUtil, loads a Typeface from
     * that path, and deletes the file in finally whether or not loading worked. Returns null when
     * no temp file is available, the copy fails, or createFromFile throws a RuntimeException.
     */
    public Typeface createFromResourcesFile(Context context, Resources resources, int id, String path, int style) {
        File tempFile = TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyToFile(tempFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public abstract int clampHorizontal(View child, int left);

    public abstract int clampVertical(View child, int top);

    public abstract Typeface createFromFontFamily(Context context, FontFamilyFilesResourceEntry family, Resources resources, int style);

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);

    public abstract void onStateChanged(int state);

    public abstract void onPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xVelocity, float yVelocity);

    public abstract void setNext(Object prev, Object next);

    public abstract void setThread(Object prev, Thread thread);

    public abstract boolean tryCapture(View child, int pointerId);

    public abstract boolean compareAndSetState(AbstractResolvableFuture<?> instance, Object state);

    public abstract boolean compareAndSetValue(AbstractResolvableFuture<?> instance, Object expect, Object update);

    public abstract boolean compareAndSetWaiter(AbstractResolvableFuture<?> instance, Object expect, Object update);

    /**
     * The cast to T is erased, so the checked exception is thrown as it is while callers see a
     * RuntimeException return type and can write "throw rethrowUnchecked(e)". The method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
