// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary.model

enum class MessageLanguage(val value: String) { ENGLISH("EN"), FRENCH("FR") }
