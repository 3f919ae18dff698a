@file:JvmName("EditTagDataKt")

package com.dorvoza.readawrite.dataaccess.webservice.tagapi

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * The sub-categories the user picked; a null list gives an empty one.
 */
fun mapToEditSubCategoryDataList(tags: List<TagViewModel>?): List<EditSubCategoryData> =
    tags?.map { EditSubCategoryData(it.id, it.tagGroupId) } ?: emptyList()
