package app.launcher;

import collect.KeyMapBuilder;
import components.ActivityComponentBindings;
import components.ActivityComponentEntry;
import generated.GeneratedComponent;
import inject.KeyMap;

import java.util.Collections;
import java.util.Map;

/**
 * Activity-level component. LaunchCallback reads appComponent from it to inject MainActivity.
 */
public final class FeatureFlagsComponent implements MainActivityInjector, ActivityComponentEntry, ActivityComponentBindings, GeneratedComponent {
    public final AppComponent appComponent;
    public final ScopedComponent activityComponent;

    public FeatureFlagsComponent(AppComponent appComponent, ScopedComponent scopedComponent) {
        this.appComponent = appComponent;
        this.activityComponent = scopedComponent;
    }

    /**
     * Each call builds a new map. Every key maps to the same true value, and callers get a
     * read-only view.
     */
    public final KeyMap provideFeatureFlags() {
        KeyMapBuilder builder = new KeyMapBuilder(1);
        Boolean enabled = true;
        Map entries = builder.entries;
        // keys are the class names of the view models built by ScopedProvider
        entries.put("r3.n", enabled);
        entries.put("c3.m", enabled);
        entries.put("e3.K", enabled);
        entries.put("g3.N", enabled);
        entries.put("h3.u", enabled);
        entries.put("h3.N", enabled);
        entries.put("j3.p", enabled);
        entries.put("k3.j", enabled);
        entries.put("l3.i", enabled);
        entries.put("m3.h", enabled);
        entries.put("n3.e", enabled);
        entries.put("o3.T", enabled);
        entries.put("q3.w", enabled);
        entries.put("s3.P", enabled);
        // Fourteen keys are always added above, so callers always get the unmodifiable wrapper.
        Map map = entries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(entries);
        return new KeyMap(map);
    }
}
