package app.device;

import ir.telsano.tmk.R;

/** The styleable attribute sets read by the app's custom views. */
public final class StyleableIds {
    /** Attributes of {@link ir.telsano.tmk.component.CountDownComponent}. */
    public static final int[] attrIdsRadio = R.styleable.CountDownComponent;

    private StyleableIds() {}
}
