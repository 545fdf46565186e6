package ir.telsano.tmk.ui.setting.fragments;

/**
 * The fragment component's injection of SubtitleStyleFragment, called once by
 * SubtitleStyleBaseFragment.
 */
public interface SubtitleStyleFragmentInjector {
  void injectSubtitleStyleFragment(SubtitleStyleFragment subtitleStyleFragment);
}
