/*
 * Reads the device's shared image store through MediaStore queries on the IO dispatcher.
 * getPicturePaths scans every image row to build one ImageFolder per bucket. getAllImagesByFolder
 * then takes one such folder and turns each of its rows into a PictureFacer. Both walk the cursor
 * with a do-while and read columns through the private Cursor helpers. Both print and swallow any
 * exception, keeping whatever was collected so far.
 */
package app.imagebrowser

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import com.dorvoza.readawrite.ui.imagebrowser.ImageFolder
import com.dorvoza.readawrite.ui.imagebrowser.PictureFacer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Yields an empty list when the activity has no content resolver; otherwise the folder scan
 * decides the result.
 */
suspend fun getPicturePaths(activity: Activity): List<ImageFolder> = withContext(Dispatchers.IO) {
    val cr = activity.contentResolver
    if (cr != null) {
        fetchImageFolders(cr)
    } else {
        emptyList()
    }
}

/** Groups all images by bucket; each folder counts its images and keeps the last seen image as cover. */
private suspend fun fetchImageFolders(resolver: ContentResolver): List<ImageFolder> = withContext(
    Dispatchers.IO
) {
    val mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    )
    // With no selection or sort order, every external image is scanned in provider order; a null
    // cursor gives an empty list.
    resolver.query(
        mediaStoreUri,
        projection,
        null,
        null,
        null,
    )?.use { cur ->
            val resultMap = linkedMapOf<Long, ImageFolder>()
            try {
                // On an empty result moveToFirst returns false but the do block still runs once,
                // so the first column read throws and the catch leaves the map empty.
                cur.moveToFirst()
                do {
                    val id = cur.getLongValue(MediaStore.Images.Media._ID)
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    )
                    val bucketId = cur.getLongValue(MediaStore.Images.Media.BUCKET_ID)
                    val bucketName = cur.getStringValue(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    // In a do-while, continue jumps to the moveToNext check, so skipping an
                    // unnamed bucket still advances the scan.
                    bucketName ?: continue
                    val sourceFolder = resultMap[bucketId]
                    // The first image of a bucket gives count 1 and its third gives 3, while each
                    // row replaces the cover with its own Uri, leaving the last one seen.
                    val newFolderCount = sourceFolder?.count?.inc() ?: 1
                    val newFolder = ImageFolder(
                        id = bucketId,
                        name = bucketName,
                        count = newFolderCount,
                        coverImageUri = contentUri
                    )
                    // Re-putting an existing key keeps its place in the linked map, so folders
                    // stay in the order their first image appeared.
                    resultMap[bucketId] = newFolder
                } while (cur.moveToNext())
            } catch (exception: Exception) {
                // An exception mid-scan ends the loop, but the folders gathered so far are still
                // returned below.
                exception.printStackTrace()
            }
            ArrayList(resultMap.values)
    } ?: emptyList<ImageFolder>()
}

suspend fun getAllImagesByFolder(activity: Activity, folder: ImageFolder): List<PictureFacer> =
    withContext(Dispatchers.IO) {
        val images = mutableListOf<PictureFacer>().apply {
            // Only rows whose BUCKET_ID equals the folder's id, passed as a selection argument,
            // are returned.
            val cursor = activity.contentResolver?.query(
                /* uri = */ MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                /* projection = */ arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATA
                ),
                /* selection = */ MediaStore.Images.Media.BUCKET_ID + " = ?",
                /* selectionArgs = */ arrayOf(
                    folder.id.toString()
                ),
                /* sortOrder = */ null,
            )
            cursor?.use { cur ->
                try {
                    cur.moveToFirst()
                    do {
                        val id = cur.getLongValue(MediaStore.Images.Media._ID)
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                        )
                        // _ID is read again, so pictureId is the same number that was appended to
                        // contentUri.
                        val picId = cur.getLongValue(MediaStore.Images.Media._ID)
                        val name = cur.getStringValue(MediaStore.Images.Media.DISPLAY_NAME)
                        val size = cur.getStringValue(MediaStore.Images.Media.SIZE)
                        val path = cur.getStringValue(MediaStore.Images.Media.DATA)
                        // Images missing a display name or size are left out; size is read only
                        // for this check, and a missing DATA path becomes an empty string.
                        if (name != null && size != null) {
                            this.add(
                                PictureFacer(
                                    pictureId = picId,
                                    pictureName = name,
                                    picturePath = path ?: "",
                                    pictureUri = contentUri,
                                )
                            )
                        }
                    } while (cur.moveToNext())
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
        images.toList()
    }

/**
 * getColumnIndexOrThrow throws IllegalArgumentException for a column absent from the projection,
 * which the callers' catch blocks absorb.
 */
private fun Cursor.getStringValue(key: String): String? {
    val columnIndex = getColumnIndexOrThrow(key)
    return getString(columnIndex)
}

private fun Cursor.getLongValue(key: String): Long {
    val columnIndex = getColumnIndexOrThrow(key)
    return getLong(columnIndex)
}
