package filter

import ir.telsano.tmk.common.BaseTouchFragment

/** Base of the filter screen: an injected fragment, so its view models come from the app's factory. */
abstract class BaseFragment : BaseTouchFragment()
