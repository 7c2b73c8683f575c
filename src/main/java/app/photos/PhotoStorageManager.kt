package app.photos

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/** Keeps workout photos as files in the app's private storage. */
class PhotoStorageManager(private val context: Context) {
    private val photoDir: File
        get() = File(context.filesDir, "workout_photos").apply { mkdirs() }

    /** Copies the picked photo into app storage; returns the copy's uri, or null when it fails. */
    suspend fun savePhoto(uri: Uri): String? = withContext(Dispatchers.IO) {
        val target = File(photoDir, "photo_${UUID.randomUUID()}.jpg")
        val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        Uri.fromFile(target).toString()
    }

    /** Deletes one stored photo; true when the file is gone. */
    suspend fun deletePhoto(photoUri: String): Boolean = withContext(Dispatchers.IO) {
        val path = Uri.parse(photoUri).path ?: return@withContext false
        val file = File(path)
        !file.exists() || file.delete()
    }

    suspend fun deletePhotos(photoUris: List<String>) {
        photoUris.forEach { deletePhoto(it) }
    }
}
