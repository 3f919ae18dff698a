package article

/**
 * Posted after the publisher's introduction was saved; introData is the saved content.
 */
class SavePublisherIntroSuccessEvent(val introData: String?)
