/* Stand-in for the Firebase components runtime (not served here): a provider that asks its supplier once, on first use. */
package component;

import inject.Provider;

public class SupplierProvider<T> implements Provider<T> {
    private Provider<T> supplier;
    private volatile T instance;

    public SupplierProvider(Provider<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = supplier.get();
                    supplier = null;
                }
            }
        }
        return instance;
    }
}
