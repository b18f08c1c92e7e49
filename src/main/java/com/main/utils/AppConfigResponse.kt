/*
 * Carries a list of categories and a list of placeholder pairs through a Parcel, nesting each
 * element's own writeToParcel output inside this one.
 */
package com.main.utils

import android.os.Parcel
import android.os.Parcelable
import unnamed.PlaceholderPair
import unnamed.ParcelCreator

data class AppConfigResponse(
    val categories: List<CategoryResponse> = emptyList(),
    val placeholders: List<PlaceholderPair> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list goes out as its count followed by its items, so the categories block comes
        // before the placeholders block, and an empty list writes only 0.
        parcel.writeInt(categories.size)
        categories.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(placeholders.size)
        placeholders.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        // Shared creator; the argument selects which type it builds
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AppConfigResponse> =
            ParcelCreator(2) as Parcelable.Creator<AppConfigResponse>
    }
}
