package com.dorvoza.readawrite.business.comments.model

/**
 * The rating event file read from its URL. The app reads none of its fields yet; the reply only
 * tells whether the event file exists.
 */
class EventRatingModel
