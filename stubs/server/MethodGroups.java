package server;

/**
 * Every group of served methods.
 */
final class MethodGroups {

    private MethodGroups() {
    }

    static void registerAll(ApiDispatcher dispatcher) {
        UserMethods.register(dispatcher);
        NewsFeedMethods.register(dispatcher);
        BannerMethods.register(dispatcher);
        StoreMethods.register(dispatcher);
        CacheMethods.register(dispatcher);
        WritingMethods.register(dispatcher);
        ProfileMethods.register(dispatcher);
        ShelfMethods.register(dispatcher);
        ChapterMethods.register(dispatcher);
        SearchMethods.register(dispatcher);
        SearchFilterMethods.register(dispatcher);
        ReaderMethods.register(dispatcher);
        CartoonMethods.register(dispatcher);
        HistoryMethods.register(dispatcher);
        WriterHubMethods.register(dispatcher);
        CommentMethods.register(dispatcher);
        DetailMethods.register(dispatcher);
        StartMethods.register(dispatcher);
        PublisherPageMethods.register(dispatcher);
        AuthorPageMethods.register(dispatcher);
        ChapterSetupMethods.register(dispatcher);
        ReadingListMethods.register(dispatcher);
        ReadingProgressMethods.register(dispatcher);
        ContentDraftMethods.register(dispatcher);
        RatingMethods.register(dispatcher);
        DonateItemMethods.register(dispatcher);
        StickerMethods.register(dispatcher);
        TagPinMethods.register(dispatcher);
        ArticleHistoryMethods.register(dispatcher);
        UserInfoMethods.register(dispatcher);
        PublishingMethods.register(dispatcher);
    }
}
