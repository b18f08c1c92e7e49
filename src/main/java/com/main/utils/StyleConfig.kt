/*
 * Holds the eight theme colors as hex strings, each with a default, and makes them Parcelable so
 * the set can be passed between Android components. writeToParcel flattens the colors in a fixed
 * order, and CREATOR is the object Android uses to rebuild a StyleConfig from a Parcel.
 */
package com.main.utils

import android.os.Parcel
import android.os.Parcelable
import unnamed.ParcelCreator

data class StyleConfig(
    // Colores principales
    val primaryColor: String = "#2196F3",
    val backgroundColor: String = "#121212",
    val cardColor: String = "#1E1E1E",

    // Colores de texto
    val textColor: String = "#FFFFFF",
    val hintColor: String = "#909090",

    // Colores de estado
    val errorColor: String = "#F44336",
    val successColor: String = "#4CAF50",
    val warningColor: String = "#FFC107"
) : Parcelable {

    /**
     * A Parcel stores values without field names, so reading must take these eight strings back in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryColor)
        parcel.writeString(backgroundColor)
        parcel.writeString(cardColor)
        parcel.writeString(textColor)
        parcel.writeString(hintColor)
        parcel.writeString(errorColor)
        parcel.writeString(successColor)
        parcel.writeString(warningColor)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        // Creador compartido, elegido por índice
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StyleConfig> = ParcelCreator(24) as Parcelable.Creator<StyleConfig>
    }
}
