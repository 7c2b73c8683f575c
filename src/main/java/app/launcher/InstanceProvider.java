/*
 * Returns a new RetainedLifecycleImpl on each get(). ScopedComponent wraps this provider in
 * DoubleCheck, so it keeps a single instance.
 */
package app.launcher;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class InstanceProvider implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
