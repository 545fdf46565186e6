/*
 * Component hook that injects the dependencies of a MyFilmsActivity.
 */
package ir.telsano.tmk.ui.main.myFilms;

public interface MyFilmsActivityInjector {
  void injectMyFilmsActivity(MyFilmsActivity activity);
}
