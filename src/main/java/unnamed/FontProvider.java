package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * androidx.core's FontProvider (package-private in the library) for a list of requests: each goes
 * to FontsContractCompat.fetchFonts, and the first status that is not OK ends the list.
 */
public final class FontProvider {
    private FontProvider() {
    }

    public static LoadResult fetch(Context context, List requests)
            throws PackageManager.NameNotFoundException {
        List<FontsContractCompat.FontInfo[]> fonts = new ArrayList<>();
        for (Object request : requests) {
            FontsContractCompat.FontFamilyResult result =
                    FontsContractCompat.fetchFonts(context, null, (FontRequest) request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                return new LoadResult(result.getStatusCode(), fonts);
            }
            fonts.add(result.getFonts());
        }
        return new LoadResult(FontsContractCompat.FontFamilyResult.STATUS_OK, fonts);
    }

    /** The fetch status and, per request, its fonts. */
    public static final class LoadResult {
        public final int status;
        public final List fonts;

        LoadResult(int status, List fonts) {
            this.status = status;
            this.fonts = fonts;
        }
    }
}
