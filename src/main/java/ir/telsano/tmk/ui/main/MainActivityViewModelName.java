package ir.telsano.tmk.ui.main;

public final class MainActivityViewModelName {
    /**
     * Fixed name that MainActivityViewModelKeyProvider passes to Preconditions.checkNotNullFromProvides.
     */
    public static String getName() {
        return "ir.telsano.tmk.ui.main.MainActivityViewModel";
    }
}
