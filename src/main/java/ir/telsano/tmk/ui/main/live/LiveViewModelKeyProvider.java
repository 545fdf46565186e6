package ir.telsano.tmk.ui.main.live;

import bd.b_2;

import fh.a_2;

public final class LiveViewModelKeyProvider implements a_2 {
    /**
     * The key is derived from LiveViewModelName, so editing that string changes it.
     */
    public static String getKey() { return b_2.c(LiveViewModelName.getName()); }
}
