/*
 * Shows live channels as tabbed grids, drawn with Compose inside a view-based fragment.
 * onCreateView inflates the binding, and onViewCreated asks the view model to load channels and
 * installs MainContent in the compose view. MainContent checks the view model's channel state each
 * time it composes. On success, each titled group becomes a tab in a right-to-left tab strip
 * backed by a horizontal pager, and each page is an adaptive grid of channel cards. Tapping a card
 * opens the web view for signed-in users and the login screen otherwise.
 */
package ir.telsano.tmk.ui.main.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import coil.compose.AsyncImage
import composables.RightToLeftLayout
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentLivesBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.models.Tab
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.webView.WebViewActivity
import app.model.FamChannel
import tabs.CreateTabs
import utils.showToast

@AndroidEntryPoint
class LiveFragment : HiltLiveFragment() {

    private val viewModel: LiveViewModel by viewModels()

    private var _binding: FragmentLivesBinding? = null
    /**
     * Non-null assertion, so any access before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    @Composable
    fun MainContent() {
        // Loading draws nothing, and both failure states only show a toast, so the screen stays
        // empty until a success state arrives.
        when (val state = viewModel.getChannelsState()) {
            is UiState.Loading -> {}
            is UiState.Exception -> showToast(this, state.e.message.orEmpty())
            is UiState.Error -> showToast(this, state.errorMessage)
            is UiState.Success -> {
                // Only groups that have a title become tabs
                val channels = ArrayList<Tab<List<FamChannel>>>()
                // Groups with a null title are dropped, and a null channel list becomes an empty
                // tab. For example, groups ("News", [a, b]) and (null, [c]) yield one tab, "News",
                // holding a and b.
                state.data?.forEach { it.title?.let { title -> channels.add(Tab(title, it.channels.orEmpty())) } }

                RightToLeftLayout {
                    CreateTabs(
                        modifier = Modifier,
                        tabs = channels
                    ) { tabState ->
                        HorizontalPager(
                            state = tabState,
                            verticalAlignment = Alignment.Top
                        ) { page ->
                            channels.getOrNull(page)?.content?.let { channel ->
                                ChannelList(channel)
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun ChannelList(channels: List<FamChannel>) {
        // Adaptive cells fit as many columns as a 100dp minimum allows. On a 360dp-wide screen,
        // the 12dp padding on each side leaves 336dp, which gives three columns.
        LazyVerticalGrid(
            modifier = Modifier.padding(12.dp),
            columns = GridCells.Adaptive(100.dp)
        ) {
            items(channels.size) { index ->
                ChannelCart(channels[index])
            }
        }
    }

    @Composable
    fun ChannelCart(item: FamChannel) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .clickable {
                    // Login is checked at click time, so signing in later takes effect without
                    // recomposing.
                    if (viewModel.isLoggedIn()) {
                        // A missing url2 is passed as an empty string.
                        WebViewActivity.start(requireContext(), item.url2.orEmpty())
                    } else {
                        LoginActivity.start(requireContext())
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.black_darker_default),
                        shape = RoundedCornerShape(14.dp)
                    )
                    .padding(18.dp),
                contentAlignment = Alignment.Center
            ) {
                // A null content description leaves the logo out of accessibility, and the name
                // text below labels the card.
                AsyncImage(
                    model = item.logo,
                    contentDescription = null
                )
            }
            Text(
                modifier = Modifier.padding(top = 6.dp),
                text = item.name.orEmpty(),
                style = TextStyle(color = Color.White),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLivesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to avoid holding the
        // destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so channels reload whenever the view is rebuilt, for
        // example after returning from the back stack.
        viewModel.loadFamChannels()
        binding.composeView.apply {
            // This disposes the composition together with the fragment's view lifecycle rather
            // than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainContent()
            }
        }
    }
}
