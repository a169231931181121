/*
 * Stand-in for the Firebase components runtime (not served here): a component names the type it
 * provides, its dependencies and the factory that builds it from a container.
 */
package component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComponentBuilder<T> {
    public interface Factory<T> {
        T create(ComponentContainer container);
    }

    public final Class<T> type;
    public final List<Dependency> dependencies;
    private final Factory<T> factory;

    private ComponentBuilder(Class<T> type, List<Dependency> dependencies, Factory<T> factory) {
        this.type = type;
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    public T create(ComponentContainer container) {
        return factory.create(container);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<Dependency> dependencies = new ArrayList<>();
        private Factory<T> factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        /**
         * Any dependency is accepted here. The Firebase builder throws IllegalArgumentException
         * when a component depends on a type it provides itself.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        public ComponentBuilder<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing factory for " + type);
            }
            return new ComponentBuilder<>(type, new ArrayList<>(dependencies), factory);
        }
    }
}
