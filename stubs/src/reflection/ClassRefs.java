// Stand-in: second name of kotlin Reflection.getOrCreateKotlinClass.
package reflection;

public class ClassRefs extends Reflection {
}
