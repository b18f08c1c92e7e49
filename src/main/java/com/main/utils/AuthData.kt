/*
 * Bundles three strings (username, userpass and an xray uuid) into a Parcelable that writes them
 * back to back.
 */
package com.main.utils

import android.os.Parcel
import android.os.Parcelable
import unnamed.ParcelCreator

data class AuthData(
    val config_username: String = "",
    val config_userpass: String = "",
    val config_xray_uuid: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields go out in declaration order with no count or tag, so whatever reads the parcel
        // must take them in exactly this order.
        parcel.writeString(config_username)
        parcel.writeString(config_userpass)
        parcel.writeString(config_xray_uuid)
    }

    companion object {
        // Shared creator; the argument selects which type it builds
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AuthData> =
            ParcelCreator(3) as Parcelable.Creator<AuthData>
    }
}
