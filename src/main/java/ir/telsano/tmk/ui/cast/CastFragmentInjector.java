package ir.telsano.tmk.ui.cast;

/**
 * CastFragmentBase casts generatedComponent() to this type and calls it once per fragment.
 */
public interface CastFragmentInjector {
  void injectCastFragment(CastFragment castFragment);
}
