// Stand-in: fragment-ktx createViewModelLazy, typed as the ViewModelLazy it builds.
package coroutines

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object FragmentViewModels {
    @JvmStatic fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        store: () -> ViewModelStore,
        extras: () -> CreationExtras,
        factory: (() -> ViewModelProvider.Factory)?,
    ): ViewModelLazy<VM> = fragment.createViewModelLazy(viewModelClass, store, extras, factory) as ViewModelLazy<VM>
}
