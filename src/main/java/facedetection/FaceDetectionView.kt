package facedetection

/** A camera view told by its analyzer whether a face is in the frame. */
interface FaceDetectionView {
    fun setFaceDetected(detected: Boolean)
}
