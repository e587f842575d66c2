/*
 * Turns a function into a LiveData observer that passes each new value on unchanged.
 */
package observers

import androidx.lifecycle.Observer

class ObserverAdapter(kind: Int, private val fn: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fn(value)
    }
}
