package ir.telsano.tmk.ui.exoplayer;

public final class PlayerAppEventInjector {
	private fh.a_2<gd.c_2> appEventProvider;

	public static void injectAppEvent(PlayerActivity instance, gd.c_2 appEvent) {
		// Assigns the field directly. A null instance throws NullPointerException.
		instance.appEvent = appEvent;
	}
}
