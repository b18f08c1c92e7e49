/*
 * Holds six string settings for an input component's border, background, icon and text, plus a
 * description color, and can report whether any of them is set.
 */
package com.main.utils

import android.os.Parcel
import android.os.Parcelable
import unnamed.ParcelCreator
import unnamed.StringUtils

data class ComponentStyle(
    val inputBorderColor: String = "",
    val inputBorderRounding: String = "",
    val inputBackground: String = "",
    val inputIconColor: String = "",
    val inputTextColor: String = "",
    val descriptionColor: String = ""
) : Parcelable {
    /**
     * Ors the six fields and stops at the first one StringUtils.isBlank rejects, so all six empty
     * gives false, while only descriptionColor being set gives true.
     */
    fun hasStyle(): Boolean {
        return !StringUtils.isBlank(inputBorderColor) || !StringUtils.isBlank(inputBorderRounding)
                || !StringUtils.isBlank(inputBackground) || !StringUtils.isBlank(inputIconColor)
                || !StringUtils.isBlank(inputTextColor) || !StringUtils.isBlank(descriptionColor)
    }

    override fun describeContents(): Int = 0
    /**
     * No count or tag comes before the strings, so the reading side must take them in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inputBorderColor)
        parcel.writeString(inputBorderRounding)
        parcel.writeString(inputBackground)
        parcel.writeString(inputIconColor)
        parcel.writeString(inputTextColor)
        parcel.writeString(descriptionColor)
    }

    companion object {
        // Shared creator; the argument selects which type it builds
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ComponentStyle> =
            ParcelCreator(8) as Parcelable.Creator<ComponentStyle>
    }
}
