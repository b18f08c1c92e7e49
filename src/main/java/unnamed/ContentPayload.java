/*
 * Read-only accessors for a clip, its flags, source and ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}
