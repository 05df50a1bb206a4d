package com.syvinor.shake

/** Told when the user sends a report from the kit's screen: its type ("crash" or "feedback") and the form's answers by label (written from its caller). */
fun interface ShakeSubmitListener {
    fun onShakeSubmit(type: String, fields: Map<String, String>)
}
