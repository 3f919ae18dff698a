package listeditor

/**
 * One privacy choice of the list form's menu: its privacy type (1 public, 0 private) and the
 * label the menu shows.
 */
class CreateNovelState(private val privacyType: Int, val label: String) {

    fun getPrivacyType(): Int = privacyType

    override fun toString(): String = label
}
