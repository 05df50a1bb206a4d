package com.syvinor.shake.form

/** The form's attachments part (written from ShakeDefaults). */
class ShakeAttachments : ShakeFormComponent("attachments")
