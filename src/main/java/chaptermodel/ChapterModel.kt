package chaptermodel

/**
 * State the reader screen keeps for the chapter it shows; created lazily, one per screen.
 */
class ChapterModel
