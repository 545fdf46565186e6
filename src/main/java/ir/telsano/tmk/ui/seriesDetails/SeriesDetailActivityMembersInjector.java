package ir.telsano.tmk.ui.seriesDetails;

public final class SeriesDetailActivityMembersInjector {
  private fh.a_2<gd.c_2> appEventProvider;

  /**
   * Writes the field directly, so appEvent must be non-private and visible from this package.
   */
  public static void injectAppEventProvider(SeriesDetailFragment instance, gd.c_2 appEvent) {
    instance.appEvent = appEvent;
  }
}
