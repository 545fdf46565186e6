package ir.telsano.tmk.ui.notifications;

import provider.Provider;

public final class NotificationViewModelKey implements Provider {
  public static String getNotificationViewModelKey() {
    // The key is derived from the class name through NameResolver, so both change together.
    return resolver.NameResolver.resolveName(NotificationViewModelName.getNotificationViewModelClassName());
  }
}
