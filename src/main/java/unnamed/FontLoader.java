/*
 * Fetches a typeface for a list of font requests synchronously and keeps each created typeface in
 * a 16-entry LRU cache, keyed by the request identifiers and style. A cache hit returns at once.
 * Otherwise FontProvider is queried, its status and each font's result code are folded into one
 * code, and a typeface is built from the first family only when that code is 0. Failures come back
 * as a TypefaceResult carrying a code instead of a typeface. All work runs inside a trace section.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.FontProvider.LoadResult;

public abstract class FontLoader {
    /**
     * Keys are strings built by buildCacheKey; values are Typefaces.
     */
    public static final LruCache fontCache = new LruCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SimpleArrayMap fontLock;

    static {
        // At most one worker, so queued tasks run one at a time in order. The idle thread exits
        // after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        fontLock = new SimpleArrayMap(0);
    }

    /**
     * Joins identifier-style pairs with ";". For example, identifiers "a" and "b" with style 1
     * give "a-1;b-1", and an empty list gives "".
     */
    public static String buildCacheKey(List requests, int style) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < requests.size(); index++) {
            sb.append(((FontRequest) requests.get(index)).getIdentifier());
            sb.append("-");
            sb.append(style);
            if (index < requests.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * cacheId is both the lookup key and the store key, so callers must build it from the same
     * requests and style.
     */
    public static TypefaceResult fetchTypefaceSync(String cacheId, Context context, List requests, int style) {
        final LruCache lruCache = fontCache;
        Trace.beginSection("getFontSync");
        try {
            Typeface typeface = (Typeface) lruCache.get(cacheId);
            if (typeface != null) {
                return new TypefaceResult(typeface);
            }
            try {
                LoadResult fetch = FontProvider.fetch(context, requests);
                List fonts = fetch.fonts;
                int status = fetch.status;
                // Possible codes: 0 when every font in the first family reports 0; the first
                // positive font code; 1 for an empty or null first family; -2 for provider status
                // 1; -3 for any other status or a negative font code.
                int resultCode = -3;
                if (status == 0) {
                    FontInfo[] fontInfoArr = (FontInfo[]) fonts.get(0);
                    if (fontInfoArr != null && fontInfoArr.length != 0) {
                        int length = fontInfoArr.length;
                        int index = 0;
                        while (true) {
                            if (index < length) {
                                FontInfo fontInfo = fontInfoArr[index];
                                int code = fontInfo.getResultCode();
                                // The scan stops at the first font with a non-zero code.
                                if (code != 0) {
                                    // negative codes are reported as a generic failure
                                    if (code >= 0) {
                                        resultCode = code;
                                    }
                                    break;
                                }
                                index++;
                            } else {
                                resultCode = 0;
                                break;
                            }
                        }
                    } else {
                        resultCode = 1;
                    }
                } else if (status != 1) {
                    resultCode = -3;
                } else {
                    resultCode = -2;
                }
                if (resultCode != 0) {
                    return new TypefaceResult(resultCode);
                }
                Typeface createdTypeface;
                // A fallback chain is built only on API 29 and above with more than one family.
                // Otherwise only the first family is used. The served androidx.core (1.13) has no
                // fallback chain (createFromFontInfoWithFallback), so there too the first family
                // is used.
                if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                    Trace.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                    try {
                        createdTypeface = TypefaceCompat.createFromFontInfo(context, null, (FontInfo[]) fonts.get(0), style);
                    } finally {
                        Trace.endSection();
                    }
                } else {
                    FontInfo[] fontInfos = (FontInfo[]) fonts.get(0);
                    Trace.beginSection("TypefaceCompat.createFromFontInfo");
                    try {
                        createdTypeface = TypefaceCompat.createFromFontInfo(context, null, fontInfos, style);
                    } finally {
                        Trace.endSection();
                    }
                }
                // Only successful creations are cached. A null typeface yields -3 and stores
                // nothing, so the next call fetches again.
                if (createdTypeface != null) {
                    lruCache.put(cacheId, createdTypeface);
                    return new TypefaceResult(createdTypeface);
                }
                return new TypefaceResult(-3);
            } catch (PackageManager.NameNotFoundException unused) {
                // A PackageManager.NameNotFoundException raised while fetching or creating the
                // font is reported as code -1.
                return new TypefaceResult(-1);
            }
        } finally {
            // Ends the outer "getFontSync" section on every return path, including the cache hit.
            Trace.endSection();
        }
    }
}
