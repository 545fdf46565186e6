package ir.telsano.tmk.ui.transactions;

import dagger.internal.Preconditions;

public final class TransactionsViewModelKeyProvider {
  /**
   * The key of TransactionsViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.transactions.TransactionsViewModel");
  }
}
