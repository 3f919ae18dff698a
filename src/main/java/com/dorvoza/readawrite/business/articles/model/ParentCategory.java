package com.dorvoza.readawrite.business.articles.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * A group of categories, as the category list of the web API returns it.
 */
public class ParentCategory {

    @SerializedName("category_id")
    private final int categoryId;

    @SerializedName("category_name")
    private final String categoryName;

    @SerializedName("category_list")
    private final List<ChildCategory> categoryList;

    public ParentCategory(int categoryId, String categoryName, List<ChildCategory> categoryList) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryList = categoryList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The group's categories; empty, never null, when the reply had none. */
    public List<ChildCategory> getCategoryList() {
        return categoryList == null ? Collections.emptyList() : categoryList;
    }
}
