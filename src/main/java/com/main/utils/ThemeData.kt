package com.main.utils

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.HomeStyleData

/**
 * Propiedades de estilo para un tema completo de la app.
 */
@Parcelize
data class ThemeData(
    val id: String = "",
    val name: String = "",
    val style: StyleConfig = StyleConfig(),
    val darkMode: Boolean = true,
    val homeStyle: HomeStyleData = HomeStyleData(),
    val homeCardStyle: ComponentStyle = ComponentStyle(),
    val selectConfigStyle: ComponentStyle = ComponentStyle(),
    val userPassStyle: ComponentStyle = ComponentStyle(),
    val startStopStyle: ComponentStyle = ComponentStyle(),
    val logsStyle: ComponentStyle = ComponentStyle(),
    val updateStyle: ComponentStyle = ComponentStyle(),
    val configScreenStyle: ComponentStyle = ComponentStyle(),
    val logsScreenStyle: ComponentStyle = ComponentStyle(),
    val networkInfoStyle: ComponentStyle = ComponentStyle(),
    val bottomBarStyle: ComponentStyle = ComponentStyle(),
    val checkuserDialogStyle: ComponentStyle = ComponentStyle(),
    val htmlThemeEnabled: Boolean = false,
    val htmlThemeCode: String = "",
    val layoutMode: String = "",
    val jsonLayoutRevision: String = "",
    val jsonLayout: String = "",
) : Parcelable
