// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): FirebaseStorage, StorageReference, UploadTask.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

/**
 * Files put here are copied under a local folder (java.io.tmpdir/firebase-storage, by their storage path); the
 * download URL of a stored file is the file URL of its copy.
 */
class FirebaseStorage private constructor(private val root: File) {
    val reference: StorageReference
        get() = StorageReference(root, "")

    companion object {
        private val shared by lazy { FirebaseStorage(File(System.getProperty("java.io.tmpdir"), "firebase-storage")) }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}

class StorageReference internal constructor(private val root: File, val path: String) {
    private val file: File
        get() = File(root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(root, if (path.isEmpty()) pathString.trimStart('/') else "$path/${pathString.trimStart('/')}")

    /** Copies the file at [uri] (a file URL) to this path at once; the task is already over when returned. */
    fun putFile(uri: Uri): UploadTask = try {
        val source = File(requireNotNull(uri.path) { "Not a file: $uri" })
        file.parentFile?.mkdirs()
        source.copyTo(file, overwrite = true)
        UploadTask(UploadTask.TaskSnapshot(file.length(), file.length()), null)
    } catch (e: Exception) {
        UploadTask(UploadTask.TaskSnapshot(0, 0), e)
    }

    val downloadUrl: Task<Uri>
        get() = if (file.exists()) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(StorageException("Object does not exist at location: $path"))
}

class StorageException(message: String) : Exception(message)

class UploadTask internal constructor(private val snapshot: TaskSnapshot, val exception: Exception?) {
    class TaskSnapshot(val bytesTransferred: Long, val totalByteCount: Long)

    val isSuccessful: Boolean
        get() = exception == null

    /** The upload is over when the task is made, so the listener hears its last progress at once. */
    fun addOnProgressListener(listener: (TaskSnapshot) -> Unit): UploadTask {
        listener(snapshot)
        return this
    }

    fun <R> continueWithTask(continuation: (UploadTask) -> Task<R>): Task<R> = try {
        continuation(this)
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}
