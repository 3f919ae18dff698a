/*
 * Lazy accessors that resolve StorePageViewModel from the activity's ViewModelStore, so an
 * activity and all of its fragments share one instance.
 */
@file:JvmName("ViewModelProvidersKt")

package home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelLazy

fun FragmentActivity.activityStoreViewModel(): Lazy<StorePageViewModel> {
    return ViewModelLazy(
        StorePageViewModel::class,
        { viewModelStore },
        { StorePageViewModel.createFactory() }
    )
}

/**
 * requireActivity throws if the fragment is not attached when the lazy value is first read.
 */
fun Fragment.fragmentStoreViewModel(): Lazy<StorePageViewModel> {
    return createViewModelLazy(
        StorePageViewModel::class,
        { requireActivity().viewModelStore },
        { StorePageViewModel.createFactory() }
    )
}
