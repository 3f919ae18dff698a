package com.dorvoza.readawrite.ui.reader.chapter

/**
 * The chapter reader screen as the reading parts see it; its work is declared by the interfaces
 * the screen implements beside it.
 */
interface ChapterReaderView
