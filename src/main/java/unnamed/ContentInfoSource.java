/*
 * Declares accessors for a clip description, a data object and two URIs, plus release.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfoSource {
    ClipDescription getDescription();
    Object getData();
    Uri getUri();
    Uri getLinkUri();
    public void release();
}
