package androidx.activity

import com.sydara.centsonneries_ranatdinia.ui.MainVM

class k_2(kind: Int, private val vm: MainVM) : Runnable {
    override fun run() {
        vm.incrementCounter()
        vm.handler.postDelayed(this, 1000)
    }
}
