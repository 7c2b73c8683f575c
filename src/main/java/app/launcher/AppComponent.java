/*
 * Holds the application-wide dependency graph: an AppContextModule plus sixteen providers, each a
 * ServiceProvider wrapped in DoubleCheck. The first get() on a provider creates its instance, and
 * every later get() on the same component returns that same instance. Other classes in this
 * package read these public fields directly: LaunchCallback injects MainActivity from provider0,
 * provider1 and provider4, and ScopedProvider builds view models from several of them.
 */
package app.launcher;

import config.AppContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import retained.SingletonComponentEntry;

public final class AppComponent implements ApplicationInjector, SingletonComponentEntry, GeneratedComponent {
    public final AppComponent self = this;
    /**
     * ScopedProvider passes appModule.context to the view models that take a context.
     */
    public final AppContextModule appModule;
    public final Provider provider0;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider12;
    public final Provider provider13;
    public final Provider provider14;
    public final Provider provider15;

    public AppComponent(AppContextModule appContextModule) {
        this.appModule = appContextModule;
        // No bound instance is requested while the component is built, because DoubleCheck only
        // calls through on the first get(). Field numbers and ServiceProvider indices do not
        // always match: provider2 uses index 4 and provider4 uses index 2, as do several later
        // pairs. Look a binding up by the index, not by the field name.
        this.provider0 = DoubleCheck.provider(new ServiceProvider(this, 0));
        this.provider1 = DoubleCheck.provider(new ServiceProvider(this, 1));
        this.provider2 = DoubleCheck.provider(new ServiceProvider(this, 4));
        this.provider3 = DoubleCheck.provider(new ServiceProvider(this, 3));
        this.provider4 = DoubleCheck.provider(new ServiceProvider(this, 2));
        this.provider5 = DoubleCheck.provider(new ServiceProvider(this, 5));
        this.provider6 = DoubleCheck.provider(new ServiceProvider(this, 8));
        this.provider7 = DoubleCheck.provider(new ServiceProvider(this, 7));
        this.provider8 = DoubleCheck.provider(new ServiceProvider(this, 6));
        this.provider9 = DoubleCheck.provider(new ServiceProvider(this, 10));
        this.provider10 = DoubleCheck.provider(new ServiceProvider(this, 9));
        this.provider11 = DoubleCheck.provider(new ServiceProvider(this, 12));
        this.provider12 = DoubleCheck.provider(new ServiceProvider(this, 11));
        this.provider13 = DoubleCheck.provider(new ServiceProvider(this, 14));
        this.provider14 = DoubleCheck.provider(new ServiceProvider(this, 13));
        this.provider15 = DoubleCheck.provider(new ServiceProvider(this, 15));
    }

}
