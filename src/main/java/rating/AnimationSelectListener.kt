package rating

/** Hears which rating was chosen in the rating popup, by the rating's animation [path]. */
fun interface AnimationSelectListener {
    fun onAnimationSelected(path: String)
}
