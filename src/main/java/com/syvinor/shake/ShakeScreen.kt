package com.syvinor.shake

/** The Shake screen to open (Shake.show): the home screen, a new report, or the chat. */
enum class ShakeScreen {
    HOME,
    NEW,
    CHAT,
}
