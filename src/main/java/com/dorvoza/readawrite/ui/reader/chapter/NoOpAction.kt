/*
 * A parameterless action that does nothing, for callers that need one.
 */
package com.dorvoza.readawrite.ui.reader.chapter

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
