// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary.creation.delegate

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.creation.SpConfig

class ConsentLibDelegate {
    lateinit var activity: Activity
    lateinit var spClient: SpClient
    lateinit var spConfig: SpConfig
}

fun spConsentLibLazy(dsl: ConsentLibDelegate.() -> Unit): Lazy<SpConsentLib> = lazy {
    val d = ConsentLibDelegate().apply(dsl)
    SpConsentLib(d.activity, d.spClient, d.spConfig)
}
