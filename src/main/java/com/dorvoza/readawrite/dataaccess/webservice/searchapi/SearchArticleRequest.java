/*
 * Holds the filters, sorting and paging for an article search; SearchAPI posts it as the request
 * body. The constructor turns Boolean flags into wire values. Most become "1" or "0" strings, two
 * become 1 or 0 integers, and a null flag stays null, except exact_search.
 */
package com.dorvoza.readawrite.dataaccess.webservice.searchapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;

import java.util.List;

public class SearchArticleRequest extends BaseRequest {

    /**
     * Always "1". It is a final field with an initializer, so neither the constructor nor the
     * setter can change it.
     */
    final String required_verify = "1";

    String is_fanfiction;
    String is_user_verified;

    String is_end;

    String sort_by;
    String sort_type;
    String search_type;

    int result_per_page;
    int page_no;
    List<Integer> tag_id_list;
    List<String> category_id_list;
    String category_id;
    String category_id_2;
    String article_name;
    String author_name;
    String tag_name;
    String category_name;
    String exact_search;
    String article_synopsis;
    String publisher_name;
    String article_species;
    List<String> excluded_article_species;
    String article_type;
    Integer is_yourname;
    Integer more_than_one_chapter;

    public SearchArticleRequest(String article_name, String author_name, String article_synopsis, String publisher_name,
                                String tag_name, String category_name, String article_species, List<String> excluded_article_species,
                                String article_type, String category,
                                Boolean is_fanfiction, Boolean is_end,
                                String sort_by, String sort_type, String search_type,
                                int result_per_page, int page_no,
                                Boolean exactSearch, Boolean is_yourname, Boolean more_than_one_chapter, boolean is_user_verified){

        this.article_name = article_name;
        this.author_name = author_name;
        this.article_synopsis = article_synopsis;
        this.publisher_name = publisher_name;
        this.tag_name = tag_name;
        this.category_name = category_name;
        this.article_species = article_species;
        this.excluded_article_species = excluded_article_species;
        this.article_type = article_type;
        // The constructor's category argument is stored in category_id. Nothing shown here sets
        // category_id_2 or category_id_list.
        this.category_id = category;
        // A null flag stays null rather than turning into "0". For example, is_fanfiction true
        // gives "1" and false gives "0"; is_end works the same way.
        this.is_fanfiction = is_fanfiction == null ? null : (is_fanfiction ? "1" : "0");
        this.is_end = is_end == null ? null : (is_end ? "1" : "0");

        this.sort_by = sort_by;
        this.sort_type = sort_type;
        this.search_type = search_type;

        this.result_per_page = result_per_page;
        this.page_no = page_no;

        // Unlike the other flags, a null exactSearch becomes the empty string, not null.
        this.exact_search = exactSearch == null ? "" : (exactSearch ? "1" : "0");

        // These two flags go out as Integer 1 or 0 rather than strings, and null stays null.
        this.is_yourname = is_yourname == null ? null : (is_yourname ? 1 : 0);
        this.more_than_one_chapter = more_than_one_chapter == null ? null : (more_than_one_chapter ? 1 : 0);


        // The parameter is a primitive boolean, so this field is always "1" or "0" and never null.
        this.is_user_verified = is_user_verified ? "1" : "0";

    }



    /** Asks only for articles carrying every one of these tags. */
    public void setTag_id_list(List<Integer> tag_id_list) {
        this.tag_id_list = tag_id_list;
    }
}
