/*
 * Inflates generated view binding classes and checks that their fields point at the expected view
 * ids. The inflater's context is wrapped in AppTheme so that theme attributes used by the layouts
 * can resolve. Calling bind on a view that lacks a required child fails with a
 * NullPointerException naming that id's full resource name.
 */
package ui.binding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import ir.telsano.tmk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartChainBindingsTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun webViewLayoutBindsBackButtonAndWebView() {
        val binding = ActivityWebViewBinding.inflate(inflater)

        assertEquals(R.id.img_view_back, binding.imgViewBack.id)
        assertEquals(R.id.webView, binding.webView.id)
        // The web view layout's root is itself the view bound as mainLayout.
        assertSame(binding.root, binding.mainLayout)
    }

    @Test
    fun internetLossLayoutBindsItsViews() {
        val loss = InternetLossBinding.inflate(inflater)
        assertNotNull(loss.lottieAnimationView)
        assertEquals(R.id.linear_layout_retry, loss.linearLayoutRetry.id)
        assertEquals(R.id.txt_view_downloads, loss.txtViewDownloads.id)
    }

    @Test
    fun bindOnAViewWithoutTheRequiredIdNamesTheMissingId() {
        val error = assertThrows(NullPointerException::class.java) {
            // An empty ConstraintLayout holds none of the main layout's views, so bind fails
            // before it returns.
            ActivityMainBinding.bind(ConstraintLayout(context))
        }

        assertEquals("Missing required view with ID: ir.telsano.tmk:id/nav_host_fragment", error.message)
    }
}
