package ir.telsano.tmk.ui.cast;

/**
 * CastFragmentBase casts L() to this type and calls it once per fragment.
 */
public interface CastFragmentInjector {
  void injectCastFragment(CastFragment castFragment);
}
