/*
 * Supplies the AuthViewModel class name as a provided String and throws if it is null; get() and
 * the static method return the same value.
 */
package ir.telsano.tmk.ui.auth.firstpage;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthViewModelProvider implements Provider<String> {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(AuthViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
