// Stand-in: shrunk name of androidx.lifecycle.ViewModelLazy.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class a1_2<VM : ViewModel>(
    viewModelClass: KClass<VM>,
    store: () -> ViewModelStore,
    factory: () -> ViewModelProvider.Factory,
    extras: () -> CreationExtras,
) : Lazy<VM> by ViewModelLazy(viewModelClass, store, factory, extras)
