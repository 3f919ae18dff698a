/*
 * An empty callback that ignores every invocation without side effects.
 */
package com.dorvoza.readawrite.ui.reader.chapter

object NoOpCallback : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
