// Stand-in: thin wrapper of androidx.navigation.NavController.
package navigation

import androidx.navigation.NavDirections

class NavController(private val controller: androidx.navigation.NavController) {
    val currentDestination: NavDestination?
        get() = controller.currentDestination?.let(::NavDestination)

    fun navigate(directions: NavDirections) = controller.navigate(directions)
}
