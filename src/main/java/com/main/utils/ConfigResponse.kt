/*
 * Holds one configuration record as an immutable Parcelable value, with defaults on every field so
 * it can be built without arguments.
 */
package com.main.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code from these constructor properties, so adding
 * or removing one changes what is parcelled.
 */
@Parcelize
data class ConfigResponse(
    val id: String = "",
    val category_id: String = "",
    val config_name: String = "",
    val config_description: String = "",
    val config_color: String = "",
    val config_icon: String = "",
    val style: ComponentStyle = ComponentStyle(),
    val connection_data: ConnectionData = ConnectionData(),
    val auth_data: AuthData = AuthData(),
    val config_mode_name: String = "",


    ) : Parcelable
