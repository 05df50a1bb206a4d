// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure(val messageComponents: Map<String, String> = emptyMap())
