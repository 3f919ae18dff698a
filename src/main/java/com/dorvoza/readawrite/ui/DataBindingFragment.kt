package com.dorvoza.readawrite.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Fragment whose view is a data-binding layout. A subclass names its layout (getLayoutId or
 * getLayoutResId) and sets the binding up in onBindingCreated or bindView. The binding lives
 * from onCreateView to onDestroyView.
 */
abstract class DataBindingFragment<B : ViewDataBinding> : Fragment() {

    private var binding: B? = null

    /** The layout to inflate; by default the one getLayoutResId names. */
    open fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int =
        throw IllegalStateException("${javaClass.simpleName} names no layout")

    /** Called once the view and its binding exist. */
    open fun onBindingCreated(binding: B, savedInstanceState: Bundle?) = Unit

    /** Called after onBindingCreated, for subclasses that bind their views here. */
    open fun bindView(binding: B, savedInstanceState: Bundle?) = Unit

    /** The binding while the view exists, null before onCreateView and after onDestroyView. */
    fun bindingOrNull(): B? = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created: B = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        created.lifecycleOwner = viewLifecycleOwner
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val current = binding ?: return
        onBindingCreated(current, savedInstanceState)
        bindView(current, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
