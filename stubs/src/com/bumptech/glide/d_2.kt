// Stand-in: shrunk holder of CoroutineContext.plus, Hilt's FragmentGetContextFix check and Preconditions.checkState.
package com.bumptech.glide

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import kotlin.coroutines.CoroutineContext

object d_2 {
    @JvmStatic fun E(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other

    @JvmStatic fun x(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic fun g(condition: Boolean, message: String) = Preconditions.checkState(condition, message)
}
