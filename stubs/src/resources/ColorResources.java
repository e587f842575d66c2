// Stand-in: another name of androidx.core.content.ContextCompat.
package resources;

public class ColorResources extends permissions.ContextHelper {
}
