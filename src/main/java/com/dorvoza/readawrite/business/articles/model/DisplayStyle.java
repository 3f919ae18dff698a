package com.dorvoza.readawrite.business.articles.model;

/**
 * How a cartoon's pages are laid out, by the name the server sends in display_style: NORMAL
 * pages one after another as a novel shows its text, WEBTOON one long strip scrolled down,
 * MANGA pages turned one at a time.
 */
public enum DisplayStyle {
    NORMAL,
    WEBTOON,
    MANGA;

    /** True for pages turned one at a time. */
    public boolean isManga() {
        return this == MANGA;
    }
}
