/*
 * Pairs a content string with an optional extra string that may be null.
 */
package app.braberio

class ExtractedContent(val content: String, val extra: String?)
