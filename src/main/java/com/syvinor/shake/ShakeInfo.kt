package com.syvinor.shake

/** What the kit tells about itself in reports (written from its callers: Shake.start sets it). */
class ShakeInfo {
    var platform: String? = null
    var versionName: String? = null
    var versionCode: String? = null
}
