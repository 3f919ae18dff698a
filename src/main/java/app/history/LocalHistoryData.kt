/*
 * Holds a locally saved reading position: chapter id, finish flag and timestamp, each of which may
 * be null.
 */
package app.history

data class LocalHistoryData(
    val localHistoryChapterGuid: String?,
    val localIsFinishReading: Int?,
    val local_timestamp: Long?
) {
}
