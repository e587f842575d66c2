// Stand-in: kotlin Reflection.getOrCreateKotlinClass.
package reflection;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class Reflection {
    public static <T> KClass<T> kotlinClass(Class<T> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }
}
