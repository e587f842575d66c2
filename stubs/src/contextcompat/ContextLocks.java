// Stand-in: another name of androidx.core.content.ContextCompat.
package contextcompat;

public class ContextLocks extends permissions.ContextHelper {
}
