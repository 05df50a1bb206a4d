package app.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import view.UpdateFlow

/** Sends the user to the store page of the required version; the result comes back to the activity under [requestCode]. */
class AppUpdateManager {
    fun startUpdate(activity: Activity, info: UpdateFlow.UpdateInfo, requestCode: Int) {
        val storeUri = Uri.parse(info.storeUrl.ifEmpty { "market://details?id=" + activity.packageName })
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, storeUri), requestCode)
    }
}
