package ir.telsano.tmk.common

/**
 * Base of the app's activities. BaseActivity2 injects it through the activity component; the
 * Hilt bases of the screens replace [injectIfNecessary] or add their own [inject] step.
 */
open class BaseActivity : BaseActivity2() {

    /** Injection step of a Hilt base that registers its own context listener. */
    protected open fun inject() {}
}
