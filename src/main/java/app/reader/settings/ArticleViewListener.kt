package app.reader.settings

/**
 * What a tag section reports back to the screen that shows an article (its detail page or the
 * writer's summary); a screen hands itself or its view model to the tag section as one.
 */
interface ArticleViewListener
