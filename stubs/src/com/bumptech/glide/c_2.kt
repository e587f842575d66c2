// Stand-in: shrunk holder of lifecycle-ktx LifecycleOwner.lifecycleScope.
package com.bumptech.glide

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object c_2 {
    @JvmStatic fun k(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
