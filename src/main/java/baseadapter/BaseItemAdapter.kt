package baseadapter

import adapter.AdapterUtils

/**
 * A list adapter whose rows report to [host] (a presenter or view model), as AdapterUtils.
 */
open class BaseItemAdapter(host: Any?) : AdapterUtils(host)
