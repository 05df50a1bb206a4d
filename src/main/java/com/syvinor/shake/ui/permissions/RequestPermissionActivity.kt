/*
 * Chooses its question from the extras. A permission name goes to requestPermissions; otherwise
 * the system screen-capture prompt opens, with the extra request code as the activity request
 * code. Each answer arrives in its own callback, which records or forwards it and then finishes
 * the activity.
 */
package com.syvinor.shake.ui.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import com.syvinor.shake.internal.AppServices
import com.syvinor.shake.internal.PermissionUtils
import com.syvinor.shake.internal.ScreenRecordingPermission

/**
 * A screen with no view of its own that asks the user one question and closes (written from its
 * callers): a runtime permission by name, or screen capture with a request code (0 in-app
 * recording, 1 automatic recording), whose answer starts the matching recording.
 */
internal class RequestPermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the first prompt is still pending and its answer still arrives, so
        // asking again would show a second prompt.
        if (savedInstanceState != null) return
        val permission = intent.getStringExtra(EXTRA_PERMISSION)
        if (permission != null) {
            requestPermissions(arrayOf(permission), PERMISSION_REQUEST)
        } else {
            val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // Without a request-code extra the code is 0, which means in-app recording.
            startActivityForResult(manager.createScreenCaptureIntent(), intent.getIntExtra(EXTRA_REQUEST_CODE, 0))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission in the answer is marked as answered, whether it was granted or denied.
        // An empty array, from an interrupted request, marks none.
        permissions.forEach { PermissionUtils.setPermissionState(it, "PERMISSION_REQUESTED_ANSWERED") }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code and data are passed on as they are, including a cancel.
        val permission = ScreenRecordingPermission(resultCode, data)
        val manager = AppServices.getScreenRecordingManager()
        // Only code 1 starts automatic recording; any other code starts in-app recording.
        if (requestCode == 1) manager?.startAutoRecording(permission) else manager?.startInAppRecording(permission)
        finish()
    }

    companion object {
        private const val EXTRA_PERMISSION = "permission"
        private const val EXTRA_REQUEST_CODE = "request_code"
        /**
         * Runtime permission answers come through a separate callback, so this 1 cannot be
         * mistaken for the screen-capture code 1.
         */
        private const val PERMISSION_REQUEST = 1

        @JvmStatic
        fun createIntent(context: Context, permission: String): Intent =
            Intent(context, RequestPermissionActivity::class.java).putExtra(EXTRA_PERMISSION, permission)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * This overload adds no FLAG_ACTIVITY_NEW_TASK, so it has to be started from an Activity
         * context unless the caller adds that flag.
         */
        @JvmStatic
        fun createIntent(context: Context, requestCode: Int): Intent =
            Intent(context, RequestPermissionActivity::class.java).putExtra(EXTRA_REQUEST_CODE, requestCode)
    }
}
