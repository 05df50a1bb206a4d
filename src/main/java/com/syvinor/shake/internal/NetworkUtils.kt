package com.syvinor.shake.internal

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The kit's network helpers (written from their callers). */
internal object NetworkUtils {

    /** The file as the "file" part of a multipart upload, typed from its extension. */
    @JvmStatic
    fun createFilePart(file: File): MultipartBody.Part {
        val type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody((type ?: "application/octet-stream").toMediaTypeOrNull()))
    }

    /** Has ConnectivityReceiver told of each change of the device's connection (from Shake.start). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun registerConnectivityReceiver(context: Context) {
        context.registerReceiver(ConnectivityReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Whether the device has a network now. */
    @JvmStatic
    fun isConnected(context: Context): Boolean = getNetworkTypeId(context) != 0

    /** 0 without a network, 1 on Wi-Fi, 2 on a cellular network, 3 on another one. */
    @JvmStatic
    fun getNetworkTypeId(context: Context): Int {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return 0
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return 0
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }
}
