/*
 * Bundles every setting for one connection as text and lets Android carry it between components
 * inside a Parcel. writeToParcel writes all 21 fields in declaration order, and createFromParcel
 * reads them back positionally into the constructor, so both lists must keep exactly the same
 * order. The constructor defaults apply only when an instance is built in code, never when it is
 * rebuilt from a parcel.
 */
package com.main.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * Ports, DNS addresses and session counts are all kept as strings, such as port "22" and download
 * max sessions "16", so turning them into numbers is left to whoever reads them.
 */
data class ConnectionData(
    val config_mode: String = "0",
    val config_server_ip: String = "",
    val config_server_port: String = "22",
    val config_proxy_ip: String = "",
    val config_proxy_port: String = "",
    val config_payload: String = "",
    val config_sni: String = "",
    val config_first_dns: String = "1.1.1.1",
    val config_secondary_dns: String = "1.0.0.1",
    val config_udpgw_port: String = "7300",
    val config_dnstt_dns: String = "",
    val config_dnstt_nameserver: String = "",
    val config_dnstt_key: String = "",
    val config_xray_cfg: String = "",
    val config_payload_download: String = "",
    val config_ztun_binary_upload_min_sessions: String = "1",
    val config_ztun_binary_upload_max_sessions: String = "8",
    val config_ztun_binary_download_min_sessions: String = "1",
    val config_ztun_binary_download_max_sessions: String = "16",
    val checkuser_format: String = "",
    val checkuser_url: String = ""
) : Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<ConnectionData> {
        /**
         * Each read takes the next string in sequence, so an added, dropped or reordered field
         * shifts every later value, and a null read fails at the !! check.
         */
        override fun createFromParcel(parcel: Parcel) = ConnectionData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        /**
         * Supplies a null-filled array of the requested size for parcelling arrays of this type.
         */
        override fun newArray(size: Int)      = arrayOfNulls<ConnectionData>(size)
    }
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0
    /**
     * The flags argument is ignored; only the write order matters.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(config_mode)
        dest.writeString(config_server_ip)
        dest.writeString(config_server_port)
        dest.writeString(config_proxy_ip)
        dest.writeString(config_proxy_port)
        dest.writeString(config_payload)
        dest.writeString(config_sni)
        dest.writeString(config_first_dns)
        dest.writeString(config_secondary_dns)
        dest.writeString(config_udpgw_port)
        dest.writeString(config_dnstt_dns)
        dest.writeString(config_dnstt_nameserver)
        dest.writeString(config_dnstt_key)
        dest.writeString(config_xray_cfg)
        dest.writeString(config_payload_download)
        dest.writeString(config_ztun_binary_upload_min_sessions)
        dest.writeString(config_ztun_binary_upload_max_sessions)
        dest.writeString(config_ztun_binary_download_min_sessions)
        dest.writeString(config_ztun_binary_download_max_sessions)
        dest.writeString(checkuser_format)
        dest.writeString(checkuser_url)
    }
}
