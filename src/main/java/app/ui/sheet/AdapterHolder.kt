package app.ui.sheet

import app.common.AdapterUtils

/**
 * Wraps an AdapterUtils instance so it can be passed around as one value.
 */
class AdapterHolder(val adapter: AdapterUtils)
