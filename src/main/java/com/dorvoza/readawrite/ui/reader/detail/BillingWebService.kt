package com.dorvoza.readawrite.ui.reader.detail

import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.home.NewStoreHomeFragment

/**
 * Marks a screen that takes part in buying content (the chapter reader is one). [FACTORY] makes
 * the store page a purchase starts from.
 */
interface BillingWebService {

    companion object FACTORY {
        /** The store page for fan fiction, or for original stories when isFanfic is false. */
        @JvmStatic
        fun newInstance(isFanfic: Boolean): Fragment =
            NewStoreHomeFragment.newInstance(if (isFanfic) PageType.FANFIC() else PageType.ORIGINAL)
    }
}
