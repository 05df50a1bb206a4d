package media.picker

/**
 * What [MediaPickerManager] reports back to its screen: the picked (cropped or decorated) image,
 * a picked and trimmed video, or a refused permission. [extra] is the value the screen gave when
 * it launched the picker (a relative, a thumbnail...). Screens that pick only images implement
 * [onImagePicked] alone.
 */
interface ImagePickerListener {
    fun onImagePicked(imageUri: String?, extra: Any?)

    fun onVideoPicked(uri: String?, extra: Any?) {}

    fun onPermissionDenied() {}
}
