// Stand-in: thin wrapper of androidx.navigation.NavDestination.
package navigation

import androidx.navigation.NavAction

class NavDestination(private val destination: androidx.navigation.NavDestination) {
    fun getAction(id: Int): NavAction? = destination.getAction(id)
}
