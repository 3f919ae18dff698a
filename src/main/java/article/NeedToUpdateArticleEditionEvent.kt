package article

/**
 * Posted when articles changed so that pages listing them must load them again.
 */
class NeedToUpdateArticleEditionEvent
