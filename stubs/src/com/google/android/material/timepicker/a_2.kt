// Stand-in: shrunk holder of MutableStateFlow(value) and Hilt's DefaultViewModelFactories.getFragmentFactory.
package com.google.android.material.timepicker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import flow.MutableState

object a_2 {
    @JvmStatic fun <T> a(value: T): MutableState<T> = MutableState(value)

    @JvmStatic fun o(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
