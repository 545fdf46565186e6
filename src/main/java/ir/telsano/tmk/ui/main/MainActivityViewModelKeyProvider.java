package ir.telsano.tmk.ui.main;

import bd.b_2;

import fh.a_2;

public final class MainActivityViewModelKeyProvider implements a_2 {
    /**
     * The key comes from MainActivityViewModelName, so editing that string changes it.
     */
    public static String getKey() { return b_2.c(MainActivityViewModelName.getName()); }
}
