package history;

/**
 * One reading kept on the device: the chapter read, the position reached in it and when
 * (milliseconds since the epoch).
 */
public final class ReadingHistoryEntry {

    private final String articleGuid;
    private final String chapterGuid;
    private final Integer position;
    private final Long readTime;

    public ReadingHistoryEntry(String articleGuid, String chapterGuid, Integer position, Long readTime) {
        this.articleGuid = articleGuid;
        this.chapterGuid = chapterGuid;
        this.position = position;
        this.readTime = readTime;
    }

    public String getArticleGuid() {
        return articleGuid;
    }

    public String getChapterGuid() {
        return chapterGuid;
    }

    public Integer getPosition() {
        return position;
    }

    public Long getReadTime() {
        return readTime;
    }
}
