// Stand-in: another name of androidx.core.content.ContextCompat.
package resources;

public class DrawableResources extends permissions.ContextHelper {
}
