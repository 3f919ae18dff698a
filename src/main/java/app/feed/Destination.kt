/*
 * Three event-bus targets, one per StoryType, posted by ContentFragment.applyStoryType.
 */
package app.feed

sealed class Destination {
    object WebToonDestination : Destination()
    object ComicDestination : Destination()
    object WebNovelDestination : Destination()
}
