package com.syvinor.shake.report

/**
 * A file the app attaches to a report: the name shown with it and its path on the device.
 */
class ShakeFile(val name: String, val path: String)
