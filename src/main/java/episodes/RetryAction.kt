/*
 * Pops the top entry of the host activity's fragment back stack.
 */
package episodes

internal class RetryAction(private val fragment: AllEpisodesFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }
}
