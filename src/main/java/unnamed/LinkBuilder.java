package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface LinkBuilder {
  void setExtras(Bundle bundle);

  void setFlags(int i);

  void setData(Uri uri);

  LinkContent build();
}
