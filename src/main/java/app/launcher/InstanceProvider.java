package app.launcher;

import components.LifecycleHolder;
import inject.Provider;

/**
 * Builds a new LifecycleHolder on each get(); ScopedComponent adds the caching.
 */
public final class InstanceProvider implements Provider {
    @Override
    public final Object get() {
        return new LifecycleHolder();
    }
}
