/*
 * Returns the fully qualified class name of the notification view model.
 */
package ir.telsano.tmk.ui.notifications;

public final class NotificationViewModelName {
  public static String getNotificationViewModelClassName() {
    return "ir.telsano.tmk.ui.notifications.NotificationViewModel";
  }
}
