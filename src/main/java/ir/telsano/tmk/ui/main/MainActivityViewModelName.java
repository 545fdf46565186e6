package ir.telsano.tmk.ui.main;

public final class MainActivityViewModelName {
    /**
     * Fixed name that MainActivityViewModelKeyProvider passes to b_2.c.
     */
    public static String getName() {
        return "ir.telsano.tmk.ui.main.MainActivityViewModel";
    }
}
