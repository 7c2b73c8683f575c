/*
 * Activity-retained component that links back to AppComponent and holds a single
 * RetainedLifecycleImpl, created on the first get() because its InstanceProvider is wrapped in
 * DoubleCheck.
 */
package app.launcher;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ScopedComponent implements ActivityRetainedComponent, GeneratedComponent {
    public final AppComponent appComponent;
    public final Provider dependencyProvider;
    public final ScopedComponent self;

    public ScopedComponent(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        this.dependencyProvider = DoubleCheck.provider(new InstanceProvider());
    }

}
