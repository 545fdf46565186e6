/*
 * Abstract component for the scope that outlives configuration changes: its two accessors give the
 * builder for activity components and the ActivityRetainedLifecycle, satisfying the two Hilt
 * entry-point interfaces it implements.
 */
package app.device;

/**
 * Survives configuration changes; parent of the activity and view model components.
 */
public abstract class ActivityRetainedComponent implements
    dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

  public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

  public abstract dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle();
}
