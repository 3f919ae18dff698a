package app.myhistory

import com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository

/**
 * Makes [callback] the history screen told about removals: the articles removed on the server
 * leave its loaded pages. Null stops telling any screen.
 */
fun ReadingHistoryRepository.setCallback(callback: MyHistoryPresenter?) {
    removalListener = callback?.let { presenter ->
        { guids: List<String> -> guids.forEach { presenter.getHistoryRepository().removeFromCache(it) } }
    }
}

/**
 * Removes the articles [guids] from the history, here and on the server; once removed there,
 * they leave [listener]'s loaded pages too.
 */
fun ReadingHistoryRepository.removeArticles(guids: List<String>, listener: MyHistoryPresenter) {
    removeArticles(guids) {
        guids.forEach { listener.getHistoryRepository().removeFromCache(it) }
    }
}
