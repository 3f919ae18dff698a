/*
 * Wraps an AdapterUtils instance so it can be passed around as one read-only property.
 */
package app.ui.sheet

import adapter.AdapterUtils

class AdapterHolder(val adapter: AdapterUtils)
