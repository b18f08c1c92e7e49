package unnamed;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/**
 * androidx.core's FontRequestWorker.TypefaceResult (package-private in the library): a typeface,
 * or the code of why none was made (RESULT_OK when there is one).
 */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = FontsContractCompat.FontRequestCallback.RESULT_OK;
    }

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
