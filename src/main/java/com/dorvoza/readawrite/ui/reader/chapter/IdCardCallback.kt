/*
 * Forwards the outcome of the "idCard" dialog check to the presenter and ignores every other
 * dialog name. The Boolean result itself is not read; success alone counts as verified.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import app.access.ResultCallback

class IdCardCallback(
        private val dialogName: String,
        private val fragment: NewChapterReaderViewFragment
) : ResultCallback<Boolean> {

    /**
     * Set on success so that a later failure on this same callback does not report a failed check.
     */
    private var hasLoaded = false

    override fun onSuccess(result: Boolean) {
        if ("idCard" == dialogName) {
            hasLoaded = true
            val presenter = fragment.getPresenter()
            presenter.onIdCardVerified()
        }
    }

    override fun onFailure(errorCode: Int, errorMessage: String?, t: Throwable?) {
        if ("idCard" == dialogName && !hasLoaded) {
            val presenter = fragment.getPresenter()
            presenter.onIdCardFailed()
        }
    }
}
