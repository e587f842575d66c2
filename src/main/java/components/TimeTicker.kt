/*
 * Runnable that bumps the view model counter and reposts itself every second.
 */
package components

import com.sydara.centsonneries_ranatdinia.ui.MainVM

class TimeTicker(kind: Int, private val vm: MainVM) : Runnable {
    override fun run() {
        vm.incrementCounter()
        vm.handler.postDelayed(this, 1000)
    }
}
