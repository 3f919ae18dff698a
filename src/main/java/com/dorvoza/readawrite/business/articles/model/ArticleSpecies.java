package com.dorvoza.readawrite.business.articles.model;

/**
 * Kinds of article. nameArticle is the value the web API takes and returns for the kind (null for
 * ALL, which means no filter); the titles are what filters and tabs show.
 */
public enum ArticleSpecies {
    ALL(null, "ทั้งหมด", "ทุกประเภท", false, false),
    FICTION("FICTION", "นิยาย", "นิยาย", false, false),
    NONFICTION("NONFICTION", "บทความ", "บทความ", false, false),
    CHAT("CHAT", "นิยายแชท", "นิยายแชท", true, true),
    CARTOON("CARTOON", "การ์ตูน", "การ์ตูน", true, true),
    /**
     * Settings for a new chapter whose kind is not known yet.
     */
    DEFAULT(null, "ทั้งหมด", "ทุกประเภท", true, true);

    private final String nameArticle;
    private final String titleArticle;
    private final String searchFilterTitle;
    private final boolean canUploadChapterCover;
    private final boolean hasOnlyChapterTitle;

    ArticleSpecies(String nameArticle, String titleArticle, String searchFilterTitle,
                   boolean canUploadChapterCover, boolean hasOnlyChapterTitle) {
        this.nameArticle = nameArticle;
        this.titleArticle = titleArticle;
        this.searchFilterTitle = searchFilterTitle;
        this.canUploadChapterCover = canUploadChapterCover;
        this.hasOnlyChapterTitle = hasOnlyChapterTitle;
    }

    /**
     * The API value of this kind; null for ALL and DEFAULT.
     */
    public String getNameArticle() {
        return nameArticle;
    }

    public String getTitleArticle() {
        return titleArticle;
    }

    public String getSearchFilterTitle() {
        return searchFilterTitle;
    }

    /**
     * Whether a chapter of this kind may carry its own cover image.
     */
    public boolean isCanUploadChapterCover() {
        return canUploadChapterCover;
    }

    /**
     * Whether a chapter of this kind has a title only, without a separate chapter name.
     */
    public boolean isHasOnlyChapterTitle() {
        return hasOnlyChapterTitle;
    }

    /**
     * The kind for an API value or enum name, case-insensitive; null for null or an unknown name.
     */
    public static ArticleSpecies fromName(String name) {
        if (name == null) {
            return null;
        }
        for (ArticleSpecies species : values()) {
            if (species.name().equalsIgnoreCase(name)
                    || (species.nameArticle != null && species.nameArticle.equalsIgnoreCase(name))) {
                return species;
            }
        }
        return null;
    }
}
