// Stand-in: fragment-ktx activityViewModels() extras producer.
package producers

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(private val fragment: Fragment, kind: Int) : () -> CreationExtras {
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}
