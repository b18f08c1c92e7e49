/*
 * Declares a builder that collects extras, integer flags and a data Uri, then produces a
 * ContentInfoCompat.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public interface LinkBuilder {
  void setExtras(Bundle bundle);

  void setFlags(int i);

  void setData(Uri uri);

  ContentInfoCompat build();
}
