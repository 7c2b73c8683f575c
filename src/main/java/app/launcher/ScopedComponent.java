package app.launcher;

import generated.GeneratedComponent;
import inject.DoubleCheck;
import inject.Provider;
import retained.RetainedComponentBindings;
import retained.RetainedComponentEntry;

public final class ScopedComponent implements RetainedComponentEntry, RetainedComponentBindings, GeneratedComponent {
    public final AppComponent appComponent;
    public final Provider dependencyProvider;
    public final ScopedComponent self;

    public ScopedComponent(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // DoubleCheck delays creating the LifecycleHolder, then reuses it for this component's
        // lifetime.
        this.dependencyProvider = DoubleCheck.provider(new InstanceProvider());
    }

}
