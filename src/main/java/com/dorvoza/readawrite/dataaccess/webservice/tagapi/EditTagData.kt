package com.dorvoza.readawrite.dataaccess.webservice.tagapi

/**
 * A tag of an edit, given by its kind of value ("text" for a name) and the value.
 */
class EditTagData(val type: String, val value: String?)

/**
 * A sub-category of an edit, by id and the group it belongs to.
 */
class EditSubCategoryData(val sub_category_id: Int, val tag_group_id: Int)
