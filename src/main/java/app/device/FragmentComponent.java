/*
 * Abstract fragment-scope component that lists member injectors for the screen types imported
 * above, plus the view model factory Hilt reads through FragmentEntryPoint. Six final inject
 * overrides bridge injector interfaces onto the abstract injectors for BaseTouchFragment,
 * CategoryFragment, CategoryPageFragment, HomeFragment, CategoryItemsFragment and LiveFragment.
 * Several injectors end in Component although they take a fragment, and two pairs of classes share
 * a simple name, ChangePasswordFragment and SearchFragment, so the parameter's package decides
 * which method applies.
 */
package app.device;

import ir.telsano.tmk.ui.auth.firstpage.AuthFragment;
import ir.telsano.tmk.ui.auth.forgetPassword.ForgetCodeFragment;
import ir.telsano.tmk.ui.auth.login.LoginFragment;
import ir.telsano.tmk.ui.auth.otp.OtpFragment;
import ir.telsano.tmk.ui.auth.register.otp.RegisterOtpFragment;
import ir.telsano.tmk.ui.auth.register.registerPassword.RegisterPasswordFragment;
import ir.telsano.tmk.ui.buyPackage.fragments.BuyPackageDetailFragment;
import ir.telsano.tmk.ui.buyPackage.fragments.BuyPackageFragment;
import ir.telsano.tmk.ui.cast.CastFragment;
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkFragment;
import ir.telsano.tmk.ui.kids.collection.ValbeNixFragment;
import ir.telsano.tmk.ui.kids.detail.KidsDetailFragment;
import ir.telsano.tmk.ui.kids.detail.episodes.KidsAllEpisodesFragment;
import ir.telsano.tmk.ui.kids.home.KidsHomeFragment;
import ir.telsano.tmk.ui.main.category.CategoryFragment;
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryItemsFragment;
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryPageFragment;
import ir.telsano.tmk.ui.main.home.HomeFragment;
import ir.telsano.tmk.ui.main.live.LiveFragment;
import ir.telsano.tmk.ui.main.menu.AccountFragment;
import ir.telsano.tmk.ui.main.myFilms.WatchedHistoryFragment;
import ir.telsano.tmk.ui.main.search.SearchFragment;
import ir.telsano.tmk.ui.movieDetails.MovieDetailFragment;
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailFragment;
import ir.telsano.tmk.ui.setting.LogOutDialogFragment;
import ir.telsano.tmk.ui.setting.fragments.ActiveDevicesFragment;
import ir.telsano.tmk.ui.setting.fragments.ChangePasswordFragment;
import ir.telsano.tmk.ui.setting.fragments.SubtitleStyleFragment;
import ir.telsano.tmk.common.BaseTouchFragment;
import episodes.AllEpisodesFragment;
import app.filter.FilterFragment;
import app.ui.filter.FilterSheetFragment;
import ui.player.PlayerOptionsFragment;
import player.dialogs.QualityDialogFragment;
import player.dialogs.SeriesDialog;
import player.dialogs.SubtitleSelectionDialog;
import player.dialogs.SuggestionsDialogFragment;
import player.dialogs.VoiceSelectionDialog;
import app.subtitle.SubtitleSettingsDialog;
import app.subtitle.SubtitleSettingsDialog2;
import app.subtitle.SubtitleSettingsFragment;
import app.subtitle.SubtitleSizeDialog;

/**
 * Per-fragment component: the fragment injectors and the view model factory.
 */
public abstract class FragmentComponent implements
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    accountinjector.AccountFragmentInjector,
    ir.telsano.tmk.ui.auth.firstpage.AuthFragmentInjector,
    ir.telsano.tmk.common.BaseFragmentInjector,
    buypackage.BuyPackageDetailFragmentInjector,
    buypackage.BuyPackageFragmentInjector,
    ir.telsano.tmk.ui.cast.CastFragmentInjector,
    categorydi.CategoryFragmentInjector,
    ir.telsano.tmk.ui.main.category.categoryItems.DetailFragmentInjector,
    homedi.HomeFragmentInjector,
    ir.telsano.tmk.ui.main.category.categoryItems.ItemsFragmentInjector,
    ui.kids.home.KidsHomeFragmentInjector,
    ir.telsano.tmk.ui.main.live.LiveFragmentInjector,
    ir.telsano.tmk.ui.auth.login.LoginFragmentInjector,
    ir.telsano.tmk.ui.movieDetails.MovieDetailFragmentInjector,
    ir.telsano.tmk.ui.auth.otp.OtpFragmentInjector,
    ir.telsano.tmk.ui.auth.register.otp.RegisterOtpFragmentInjector,
    ir.telsano.tmk.ui.auth.register.registerPassword.RegisterPasswordFragmentInjector,
    searchinjector.SearchFragmentInjector,
    ir.telsano.tmk.ui.seriesDetails.SeriesDetailsFragmentInjector,
    ir.telsano.tmk.ui.setting.SettingFragmentInjector,
    ir.telsano.tmk.ui.setting.fragments.SubtitleStyleFragmentInjector,
    ir.telsano.tmk.ui.main.myFilms.WatchedHistoryFragmentInjector,
    ui.cinema.sheet.CinemaBottomSheetInjector {

  public abstract void injectKidsHomeFragment(KidsHomeFragment kidsHomeFragment);

  // Takes the settings ChangePasswordFragment; a second overload further down takes the
  // forgot-password one, and the compiler chooses between them by the argument's static type, so a
  // caller holding only a general fragment reference must cast to the exact class first.
  public abstract void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);

  public abstract void injectAuthFragmentComponent(AuthFragment authFragment);

  public abstract void injectSubtitleSelectionDialog(SubtitleSelectionDialog subtitleSelectionDialog);

  // Takes the main-tab SearchFragment through its import; the kids SearchFragment, which has the
  // same simple name, goes to injectKidsSearchFragment, so changing the import would change which
  // class this method accepts.
  public abstract void injectSearchFragment(SearchFragment searchFragment);

  public abstract void injectMovieDetailFragmentComponent(MovieDetailFragment movieDetailFragment);

  public abstract void injectForgetCodeFragment(ForgetCodeFragment forgetCodeFragment);

  public abstract void injectSeriesDetailFragmentComponent(SeriesDetailFragment seriesDetailFragment);

  public abstract void injectSubtitleSizeDialog(SubtitleSizeDialog subtitleSizeDialog);

  public abstract void injectCastFragment(CastFragment castFragment);

  public abstract void injectRegisterPasswordFragmentComponent(RegisterPasswordFragment registerPasswordFragment);

  public abstract void injectBuyPackageDetailFragment(BuyPackageDetailFragment buyPackageDetailFragment);

  public abstract void injectLoginFragmentComponent(LoginFragment loginFragment);

  public abstract void injectSuggestionsDialogFragment(SuggestionsDialogFragment suggestionsDialogFragment);

  public abstract void injectRegisterOtpFragmentComponent(RegisterOtpFragment registerOtpFragment);

  public abstract void injectSubtitleSettingsDialog(SubtitleSettingsDialog subtitleSettingsDialog);

  public abstract void injectSubtitleSettingsDialog2(SubtitleSettingsDialog2 subtitleSettingsDialog2);

  // Has the same name and parameter as the method of AccountFragmentInjector, which this class
  // implements, so this declaration is what calls through that interface reach; its name and
  // parameter type must stay matched to that interface.
  public abstract void injectAccountFragment(AccountFragment accountFragment);

  public abstract void injectCategoryFragment(CategoryFragment categoryFragment);

  public abstract void injectValbeNixFragment(ValbeNixFragment valbeNixFragment);

  public abstract void injectWatchedHistoryFragment(WatchedHistoryFragment watchedHistoryFragment);

  public abstract void injectAllEpisodesFragment(AllEpisodesFragment allEpisodesFragment);

  public abstract void injectSubtitleStyleFragment(SubtitleStyleFragment subtitleStyleFragment);

  public abstract void injectCategoryPageFragment(CategoryPageFragment categoryPageFragment);

  public abstract void injectSubtitleSettingsFragment(SubtitleSettingsFragment subtitleSettingsFragment);

  // Reached through inject(BaseTouchFragment); like any Dagger members injector declared for a
  // supertype, it fills only the members BaseTouchFragment declares, even for a subclass instance.
  public abstract void injectBaseTouchFragment(BaseTouchFragment baseTouchFragment);

  public abstract void injectBookMarkFragment(BookMarkFragment bookMarkFragment);

  public abstract void injectActiveDevicesFragment(ActiveDevicesFragment activeDevicesFragment);

  public abstract void injectQualityDialogFragment(QualityDialogFragment qualityDialogFragment);

  public abstract void injectPlayerOptionsFragment(PlayerOptionsFragment playerOptionsFragment);

  public abstract void injectCategoryItemsFragment(CategoryItemsFragment categoryItemsFragment);

  public abstract void injectVoiceSelectionDialog(VoiceSelectionDialog voiceSelectionDialog);

  public abstract void injectOtpFragmentComponent(OtpFragment otpFragment);

  public abstract void injectLogOutDialogFragment(LogOutDialogFragment logOutDialogFragment);

  // The only source of this component's view model factory; getHiltInternalFactoryFactory at the
  // end returns whatever this gives.
  public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory();

  // Overload for the forgot-password ChangePasswordFragment, written with its full package because
  // the simple name is already imported for the settings screen's class.
  public abstract void injectChangePasswordFragment(ir.telsano.tmk.ui.auth.forgetPassword.ChangePasswordFragment changePasswordFragment);

  public abstract void injectFilterFragment(FilterFragment filterFragment);

  public abstract void injectLiveFragment(LiveFragment liveFragment);

  public abstract void injectKidsAllEpisodesFragment(KidsAllEpisodesFragment kidsAllEpisodesFragment);

  public abstract void injectFilterSheetFragment(FilterSheetFragment filterSheetFragment);

  public abstract void injectKidsDetailFragment(KidsDetailFragment kidsDetailFragment);

  public abstract void injectHomeFragmentComponent(HomeFragment homeFragment);

  public abstract void injectSeriesDialog(SeriesDialog seriesDialog);

  public abstract void injectBuyPackageFragment(BuyPackageFragment buyPackageFragment);

  // Kids SearchFragment, written with its full package since the imported SearchFragment is the
  // main-tab one; it has its own method name rather than overloading injectSearchFragment.
  public abstract void injectKidsSearchFragment(ir.telsano.tmk.ui.kids.search.SearchFragment kidsSearchFragment);

  // This and the following inject overrides are final and forward each interface method to the
  // abstract injector for the same type, so a concrete subclass implements only the abstract
  // members; overload resolution picks the override by the argument's static type.
  @Override
  public final void inject(BaseTouchFragment instance) {
    injectBaseTouchFragment(instance);
  }

  @Override
  public final void inject(CategoryFragment instance) {
    injectCategoryFragment(instance);
  }

  @Override
  public final void inject(CategoryPageFragment instance) {
    injectCategoryPageFragment(instance);
  }

  // HomeFragment is the one override here that forwards to a name ending in Component; both names
  // must change together.
  @Override
  public final void inject(HomeFragment instance) {
    injectHomeFragmentComponent(instance);
  }

  @Override
  public final void inject(CategoryItemsFragment instance) {
    injectCategoryItemsFragment(instance);
  }

  @Override
  public final void inject(LiveFragment instance) {
    injectLiveFragment(instance);
  }

  // Satisfies DefaultViewModelFactories.FragmentEntryPoint, through which Hilt obtains the
  // fragment's default view model factory; it adds nothing beyond getViewModelFactory.
  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return getViewModelFactory();
  }
}
