/*
 * Returns the live view model's class name as a fixed string, which LiveViewModelKeyProvider uses
 * as its key.
 */
package ir.telsano.tmk.ui.main.live;

public final class LiveViewModelName {
    public static String getName() {
        return "ir.telsano.tmk.ui.main.live.LiveViewModel";
    }
}
