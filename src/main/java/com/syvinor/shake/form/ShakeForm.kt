package com.syvinor.shake.form

/** The report form: its parts in order (written from ShakeDefaults, which builds it and replaces its list). */
class ShakeForm(var components: List<ShakeFormComponent>)
