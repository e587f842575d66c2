// Stand-in: dagger.hilt.internal.GeneratedComponentManager<Object>.
package component;

import dagger.hilt.internal.GeneratedComponentManager;

public interface ComponentManager extends GeneratedComponentManager<Object> {
}
