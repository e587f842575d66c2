// Stand-in: another name of androidx.core.content.ContextCompat.
package drawables;

public class DrawableHelper extends permissions.ContextHelper {
}
