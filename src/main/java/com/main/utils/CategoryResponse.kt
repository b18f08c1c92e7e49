/*
 * Describes one category by id, name, color and icon, plus its ComponentStyle and its configs, and
 * writes the whole tree into a single Parcel.
 */
package com.main.utils

import android.os.Parcel
import android.os.Parcelable
import unnamed.ParcelCreator

data class CategoryResponse(
    val id: String = "",
    val name: String = "",
    val color: String = "",
    val icon: String = "",
    val style: ComponentStyle = ComponentStyle(),
    val configs: List<ConfigResponse> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(icon)
        // The style is written inline by its own writeToParcel as six strings with no marker, even
        // when all six are empty.
        style.writeToParcel(parcel, flags)
        // The configs are written as a count and then each record, so two configs write 2 followed
        // by both records.
        parcel.writeInt(configs.size)
        configs.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        // Shared creator; the argument selects which type it builds
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CategoryResponse> =
            ParcelCreator(7) as Parcelable.Creator<CategoryResponse>
    }
}
