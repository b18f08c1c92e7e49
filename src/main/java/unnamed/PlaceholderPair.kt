package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One [key] placeholder of the catalog and the text that replaces it. */
@Parcelize
data class PlaceholderPair(val key: String = "", val value: String = "") : Parcelable
