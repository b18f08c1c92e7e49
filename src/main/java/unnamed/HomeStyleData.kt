package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The home screen's part of a theme: background colour or image and the logo. */
@Parcelize
data class HomeStyleData(
    @JvmField val backgroundColor: String = "",
    @JvmField val backgroundImageUrl: String = "",
    @JvmField val logoUrl: String = "",
    @JvmField val logoWidth: String = "",
    @JvmField val logoHeight: String = "",
) : Parcelable
