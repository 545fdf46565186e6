package ir.telsano.tmk.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base of the view-based screens. HiltBaseFragment injects it through the fragment component.
 * It is also a main-thread [CoroutineScope] that lives as long as the fragment.
 */
open class BaseTouchFragment : HiltBaseFragment(), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /** Injection step of a Hilt base that keeps its own injected flag. */
    protected open fun injectIfNeeded() {}

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
