/*
 * Implements HeartbeatInfo by asking a HeartbeatStore, obtained through a provider, whether the
 * per-key and global heartbeats are active now, and combining the two answers into one status.
 * component() registers the service with a container that must supply a Context and a set of
 * DecodeContext entries. The factory then builds the service with a store created from that
 * Context and a single-thread executor.
 */
package heartbeat;

import component.ComponentBuilder;
import component.ComponentContainer;
import component.Dependency;
import component.SupplierProvider;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import inject.Provider;

public class HeartbeatInfoService implements HeartbeatInfo {
    private static final ThreadFactory threadFactory = runnable -> newThread(runnable);
    private Provider<HeartbeatStore> storeProvider;
    private final Set<DecodeContext> listeners;
    private final Executor executor;

    private HeartbeatInfoService(Context context, Set<DecodeContext> set) {
        // Core size 0 and maximum 1 with an unbounded queue allow at most one worker, which runs
        // tasks in order and ends after 30 idle seconds.
        this(new SupplierProvider(() -> createStore(context)), set, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory));
    }

    /**
     * Takes the provider, listener set and executor directly, so callers in the package can supply
     * their own.
     */
    HeartbeatInfoService(Provider<HeartbeatStore> provider, Set<DecodeContext> set, Executor executor) {
        this.storeProvider = provider;
        this.listeners = set;
        this.executor = executor;
    }

    public static ComponentBuilder<HeartbeatInfo> component() {
        return ComponentBuilder.builder(HeartbeatInfo.class).add(Dependency.required(Context.class)).add(Dependency.setOf(DecodeContext.class)).factory(container -> createInstance(container)).build();
    }

    private static HeartbeatInfo createInstance(ComponentContainer componentContainer) {
        return new HeartbeatInfoService(componentContainer.get(Context.class), componentContainer.setOf(DecodeContext.class));
    }

    private static HeartbeatStore createStore(Context context) {
        return HeartbeatStore.create(context);
    }

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public HeartbeatInfo.HeartbeatStatus getStatus(String str) {
        // One timestamp serves both checks, so both are judged at the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        boolean is_sdk_active = this.storeProvider.get().is_sdk_active(str, currentTimeMillis);
        boolean is_global_active = this.storeProvider.get().is_global_active(currentTimeMillis);
        // Both active gives COMBINED, only global gives GLOBAL, only the key gives SDK, and
        // neither gives NONE.
        return (is_sdk_active && is_global_active) ? HeartbeatInfo.HeartbeatStatus.COMBINED : is_global_active ? HeartbeatInfo.HeartbeatStatus.GLOBAL : is_sdk_active ? HeartbeatInfo.HeartbeatStatus.SDK : HeartbeatInfo.HeartbeatStatus.NONE;
    }
}
