// Stand-in: NavHostFragment.findNavController(Fragment).
package navigationhost

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import navigation.NavController

object FragmentNavigation {
    @JvmStatic fun findNavController(fragment: Fragment) = NavController(NavHostFragment.findNavController(fragment))
}
