/*
 * Component hook that injects the dependencies of a NotificationActivity.
 */
package ir.telsano.tmk.ui.notifications;

public interface NotificationActivityInjector {
  void injectNotificationActivity(NotificationActivity activity);
}
