package ir.telsano.tmk.ui.notifications;

public final class NotificationViewModelKeyProvider {
  public static String viewModelKey() {
    // The key is derived from the class name, so both change together.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NotificationViewModelName.getNotificationViewModelClassName());
  }
}
