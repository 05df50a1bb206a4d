package com.syvinor.shake.form

/** One part of the kit's report form (written from ShakeDefaults, which builds and filters them). */
abstract class ShakeFormComponent
