package com.dorvoza.readawrite.dataaccess.repository

/** A user's stored drafts, keyed by that user's guid. */
interface DraftStore
