// Stand-in: activity-ktx viewModels() extras producer.
package components

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val producer: (() -> CreationExtras)?,
    kind: Int,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}
