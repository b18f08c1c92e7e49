package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Emoji2's DefaultEmojiCompatConfigHelper (getSigningSignatures) under the name Layout declares. */
public interface PackageSignatureSource {
    Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException;
}
