/*
 * A builder that Hilt's view-model factory fills in and then builds. savedStateHandle stores the
 * handle. viewModelLifecycle accepts its argument without storing it. build passes the two held
 * components and the handle to a new ViewModelComponent. If build runs before savedStateHandle,
 * the component receives null.
 */
package app.launcher;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds a ViewModelComponent for one view model, with the SavedStateHandle that Hilt's factory hands in.
 */
public final class ViewModelBuilder implements ViewModelComponentBuilder {
    private final AppComponent appComponent;
    private final ScopedComponent scopedComponent;
    private SavedStateHandle savedStateHandle;

    public ViewModelBuilder(AppComponent appComponent, ScopedComponent scopedComponent) {
        this.appComponent = appComponent;
        this.scopedComponent = scopedComponent;
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponent(appComponent, scopedComponent, savedStateHandle);
    }
}
