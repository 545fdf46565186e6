package ir.telsano.tmk.ui.setting.fragments

import ir.telsano.tmk.common.BaseTouchFragment

/**
 * Hilt base of [ActiveDevicesFragment]: the fragment component's context, its view-model factory
 * and the injection come from [BaseTouchFragment].
 */
abstract class BaseActiveDevicesFragment : BaseTouchFragment()
