package cartoon

/**
 * Where a cartoon chapter is saved: on the device only, or to the server, with the chapter
 * screen the writer chose (null when there was no choice).
 */
sealed class SaveType {
    object Local : SaveType()

    data class Network(val screenType: Int?) : SaveType()
}
