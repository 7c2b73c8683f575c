package dagger.hilt.android.internal.lifecycle;

// The public face of Hilt's package-private entry point, which Hilt's annotation processor would
// generate here; the activity component implements it so that hiltViewModel() finds the view models.
public interface HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint extends HiltViewModelFactory.ActivityCreatorEntryPoint {
}
