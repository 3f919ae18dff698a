package server;

/**
 * Every group of served methods. A later issue adds its group here.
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
        Profile3Methods.register(dispatcher);
        Author8Methods.register(dispatcher);
        Braberio3Methods.register(dispatcher);
        Reading3Methods.register(dispatcher);
        Reader4Methods.register(dispatcher);
        Chat5Methods.register(dispatcher);
        Comments5Methods.register(dispatcher);
        Donate8Methods.register(dispatcher);
        Sticker9Methods.register(dispatcher);
        I27Methods.register(dispatcher);
        I28Methods.register(dispatcher);
        I32Methods.register(dispatcher);
        I33Methods.register(dispatcher);
    }
}
