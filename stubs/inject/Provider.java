/* Stand-in for the Firebase components runtime (not served here): a source of one value. */
package inject;

public interface Provider<T> {
    T get();
}
