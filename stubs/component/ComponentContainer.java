/* Stand-in for the Firebase components runtime (not served here): what a component's factory asks for its dependencies. */
package component;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);
}
