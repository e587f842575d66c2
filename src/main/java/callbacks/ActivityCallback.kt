/*
 * Receives the boolean result of a permission request and stores it in the activity view model's
 * storagePermission value.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import com.sydara.centsonneries_ranatdinia.ui.MainActivity

class ActivityCallback(kind: Int, private val activity: MainActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        activity.viewModel.storagePermission.value = result
    }
}
