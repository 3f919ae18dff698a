/*
 * Supplies a fresh ChapterModel on every call, sharing no instance.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import chaptermodel.ChapterModel

object DefaultModelFactory : () -> ChapterModel {
    override fun invoke(): ChapterModel {
        return ChapterModel()
    }
}
