package com.dorvoza.readawrite.ui.reader.detail

/** A screen that keeps the state of an article's tags; its work is declared by the interfaces beside it. */
interface TagStateProvider
