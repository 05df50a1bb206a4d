package com.syvinor.shake.form

/** The form's button that opens the report's details (written from ShakeDefaults). */
class ShakeInspectButton : ShakeFormComponent("inspect")
