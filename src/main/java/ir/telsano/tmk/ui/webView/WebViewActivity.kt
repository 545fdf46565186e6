/*
 * Shows a page whose URL arrives as an intent extra, in a fullscreen WebView with a back button
 * that closes the screen. start puts the URL into the intent, onCreate reads it back, and
 * setupWebView configures the view before loading the page.
 */
package ir.telsano.tmk.ui.webView

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import ui.binding.ActivityWebViewBinding
import ir.telsano.tmk.common.BaseActivity
import app.utils.AppUtils

class WebViewActivity : BaseActivity() {
  private var url: String? = null
  private lateinit var binding: ActivityWebViewBinding

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppUtils.setFullscreen(this)
    binding = ActivityWebViewBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The key must match the one start writes; without the extra, url stays null and the WebView
    // is configured but loads nothing.
    url = intent.getStringExtra("WEB_VIEW_URL")
    binding.imgViewBack.setOnClickListener { finish() }
    setupWebView()
  }

  @SuppressLint("SetJavaScriptEnabled")
  fun setupWebView() {
    binding.webView.let {
      it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
      it.settings.javaScriptEnabled = true
      it.settings.javaScriptCanOpenWindowsAutomatically = true
      it.settings.mediaPlaybackRequiresUserGesture = false
      it.settings.pluginState = WebSettings.PluginState.ON_DEMAND
      it.settings.loadsImagesAutomatically = true
      // Cached copies are used even when expired, and the network is used only when no cached copy
      // exists.
      it.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
      it.webViewClient = LoadInPlaceClient()
      it.webChromeClient = WebChromeClient()
    }
    url?.let {
      binding.webView.loadUrl(it)
    }
  }

  // Keeps every navigation inside this WebView instead of handing it to another app.
  private class LoadInPlaceClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      view.loadUrl(url)
      return true
    }
  }

  companion object {
    fun start(context: Context?, url: String) {
      // A null context makes the call do nothing, with no error.
      if (context != null) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("WEB_VIEW_URL", url)
        context.startActivity(intent)
      }
    }
  }
}
