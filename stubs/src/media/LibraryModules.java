// Stand-in for the player library: the names of the player modules in use, for the log.
package media;

import java.util.HashSet;

public final class LibraryModules {
    public static final HashSet<String> registered = new HashSet<>();
    public static String registeredNames = "";

    public static synchronized void register(String name) {
        if (registered.add(name)) {
            registeredNames = registeredNames.isEmpty() ? name : registeredNames + ", " + name;
        }
    }
}
