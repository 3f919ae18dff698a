package com.dorvoza.readawrite.ui.main.managefeaturecategory.adapter

import app.list.ListItem

/**
 * A row the user can place among the featured categories.
 */
interface ManageCategoryAdapterItem : ListItem
