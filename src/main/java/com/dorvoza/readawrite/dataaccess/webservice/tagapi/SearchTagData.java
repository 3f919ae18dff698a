/*
 * Tag search result holding a count and a list of tag groups, read through getters only.
 */
package com.dorvoza.readawrite.dataaccess.webservice.tagapi;

import java.util.List;

public class SearchTagData {

    int count;
    List<TagGroupData> tag_group_list;

    public int getCount() {
        return count;
    }

    public List<TagGroupData> getTag_group_list() {
        return tag_group_list;
    }
}
