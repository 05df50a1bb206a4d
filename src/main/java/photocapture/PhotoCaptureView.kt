package photocapture

import java.io.File

/** The screen a [PhotoController] saves a picture for: told when saving starts, fails, or ends with the file. */
interface PhotoCaptureView {
    fun showLoading()
    fun showError()
    fun onPhotoSaved(destination: File)
}
