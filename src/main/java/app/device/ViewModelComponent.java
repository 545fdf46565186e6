/*
 * Abstract view-model component: getHiltViewModelMap supplies a provider for each view model
 * class, while the assisted-injection map is fixed as an empty immutable map, so no assisted view
 * model factory is ever found.
 */
package app.device;

import androidx.lifecycle.ViewModel;
import java.util.Map;

import java.util.Set;

/**
 * Per-view-model component: the map of view model providers keyed by class name.
 */
public abstract class ViewModelComponent implements
    dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  public abstract Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap();

  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return com.google.common.collect.ImmutableMap.of();
  }
}
