/*
 * Shows the account screen as Compose content inside a view-binding ComposeView: a profile card, a
 * menu of actions and a version line. buildMenuItems chooses the menu from the view model's login
 * check. BottomOfAccount splits that menu and maps each item type to a handler that starts an
 * activity, navigates, dials, opens a page, copies the user name or shows the logout dialog. Login
 * state reaches the UI through the view model's state, which MainContent collects so the screen
 * recomposes when it changes. updateLoginState is called on first composition, in onResume when
 * the stored state and isLoggedIn disagree, and after the logout dialog's result.
 */
package ir.telsano.tmk.ui.main.account

import account.AccountDirections
import account.LogoutDialog
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import common.LeftToRightLayout
import components.AccountCartList
import components.LoginGreenButton
import databinding.FragmentAccountBinding
import extensions.navigateSafely
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.scanner.ScannerActivity
import ir.telsano.tmk.utils.ToastUtils
import ir.telsano.tmk.utils.openUrl
import models.CartItem
import models.CartType
import models.StartPage
import response.AuthUserResponse

class AccountFragment : BaseAccountFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding lives only as long as the
     * fragment's view.
     */
    private var _binding: FragmentAccountBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    /**
     * Written during composition of MainContent from the observed user info, and read later by
     * copyUserName when a menu item is clicked; null until user info arrives.
     */
    private var authUserResponse: AuthUserResponse? = null
    /**
     * Scoped to this fragment. It supplies both the login-state stream and the isLoggedIn check,
     * and onResume compares the two.
     */
    private val viewModel by viewModels<AccountViewModel>()
    /**
     * Registered when the fragment is constructed, which is when Activity Result launchers must be
     * registered. Only a RESULT_OK result triggers any work.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Refetches the user info, so the name and avatar shown in TopOfAccount are
                // refreshed through the observed user-info data.
                viewModel.getUserInfo()
            }
        }

    private fun callSupport() {
        // ACTION_DIAL only opens the dialer with the number filled in, without placing the call.
        // Only SecurityException is caught, and its message is shown as a long toast.
        try {
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:5550100")
            )
            startActivity(intent)
        } catch (x: SecurityException) {
            Toast.makeText(requireContext(), x.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The order matters: when logged in, BottomOfAccount puts the first three entries (Downloads,
     * WatchHistory, MyFilms) into the rounded card and the other nine below it. A guest gets only
     * Call, Privacy and Agreement, all shown below, because the split is skipped.
     */
    private fun buildMenuItems(): MutableList<CartItem> {
        // A new list is built on every call, and MainContent calls this on each recomposition, so
        // the strings and the login branch are re-read each time.
        val cartList = mutableListOf<CartItem>()
        // Uses the view model's direct check, not the collected state that MainContent passes to
        // BottomOfAccount. If the two disagree for one composition, the list and the split can
        // come from different answers.
        if (viewModel.isLoggedIn()) {
            cartList.add(
                CartItem(
                    R.drawable.download_ic,
                    getString(R.string.downloads),
                    CartType.Downloads
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.history_ic,
                    getString(R.string.watched_history),
                    CartType.WatchHistory
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.bookmark_ic,
                    getString(R.string.my_films),
                    CartType.MyFilms
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.qrcode_ic,
                    getString(R.string.login_with_code),
                    CartType.LoginTv
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.notif_ic,
                    getString(R.string.notification_title),
                    CartType.Notification
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.ic_payment,
                    getString(R.string.payments_title),
                    CartType.Payment
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.setting_ic,
                    getString(R.string.setting),
                    CartType.Settings
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.invite_friend_ic,
                    getString(R.string.invite_friends),
                    CartType.InviteFriend
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.call_ic,
                    getString(R.string.call_us_title),
                    CartType.Call
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.privacy_ic,
                    getString(R.string.privacy), CartType.Privacy
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.ic_info,
                    getString(R.string.agreement),
                    CartType.Agreement
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.exit_red_ic,
                    getString(R.string.exit_account), CartType.Exit
                )
            )
        } else {
            cartList.add(
                CartItem(
                    R.drawable.call_ic,
                    getString(R.string.call_us_title),
                    CartType.Call
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.privacy_ic,
                    getString(R.string.privacy),
                    CartType.Privacy
                )
            )
            cartList.add(
                CartItem(
                    R.drawable.ic_info,
                    getString(R.string.agreement),
                    CartType.Agreement
                )
            )
        }
        return cartList
    }

    /**
     * Downloads open in their own activity rather than through the navigation graph.
     */
    private fun openDownloads() {
        startActivity(
            Intent(requireActivity(), DownloadActivity::class.java)
        )
    }

    private fun openLogin() {
        // Passes StartPage.ACCOUNT.value under the key "startPage". Nothing waits for a result
        // here; the login change is picked up again in onResume.
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.putExtra("startPage", StartPage.ACCOUNT.value)
        startActivity(intent)
    }

    private fun openScanner() {
        startActivity(
            Intent(requireContext(), ScannerActivity::class.java)
        )
    }

    private fun copyUserName() {
        // Does nothing when user info has not arrived or the user name is null. The invite-friend
        // item therefore only copies once authUserResponse is set.
        authUserResponse?.userName?.let {
            ToastUtils.copyToClipboard(requireActivity(), it)
        }
    }

    private fun showLogoutDialog() {
        // The dialog gets this fragment as its target with request code 1. That is the code
        // onActivityResult checks before refreshing the login state.
        LogoutDialog().apply {
            setTargetFragment(this@AccountFragment, 1)
            // Shown on the parent fragment manager under a fixed tag.
            show(parentFragmentManager, "enterLogoutDialog")
        }
    }

    private fun openPrivacy() {
        openUrl("https://streaming.example/privacy", requireActivity())
    }

    private fun openAgreement() {
        openUrl("https://media-portal.example/agreement?platform=1", requireActivity())
    }

    private fun navNotification() {
        // The four nav helpers go through navigateSafely, as do the card items.
        findNavController().navigateSafely(AccountDirections.toNotifications())
    }

    private fun navProfileEdit() {
        findNavController().navigateSafely(AccountDirections.toEditProfile())
    }

    private fun navSettings() {
        findNavController().navigateSafely(AccountDirections.toSettings())
    }

    private fun navPayment() {
        findNavController().navigateSafely(AccountDirections.toPayments())
    }

    @Composable
    fun BottomOfAccount(isLoggedIn: Boolean, modifier: Modifier, cartItems: MutableList<CartItem>) {
        // Items shown below the rounded card; the first three go into the card when logged in
        var splitMenuItems: List<CartItem> = cartItems

        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if (isLoggedIn) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .background(colorResource(R.color.white_alpha_10)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Column is an inline composable, so its content runs right away. This
                    // reassignment therefore takes effect before the loop below, which then skips
                    // the three items already in the card. Example: 12 items leave 9 for the loop.
                    splitMenuItems = cartItems.drop(3)
                    // Assumes at least three items. The logged-in branch of buildMenuItems
                    // supplies twelve.
                    val firstLisCartItems = cartItems.subList(0, 3)
                    firstLisCartItems.forEach { cartItem ->
                        AccountCartList(
                            Modifier,
                            cartItem.title,
                            cartItem.icon,
                            {
                                // Only the three card types are handled here; any other type does
                                // nothing.
                                when (cartItem.type) {
                                    CartType.Downloads -> {
                                        openDownloads()
                                    }
                                    CartType.WatchHistory -> {
                                        findNavController().navigateSafely(AccountDirections.toWatchHistory())
                                    }
                                    CartType.MyFilms -> {
                                        findNavController().navigateSafely(AccountDirections.toMyFilms())
                                    }
                                    else -> {
                                    }
                                }
                            }
                        )
                    }
                }
            }

            // For a guest this is the whole list, because the card branch never ran. The handler
            // below covers the types that can appear here, and the card types fall into the empty
            // else.
            splitMenuItems.forEach { cartItem ->
                AccountCartList(
                    Modifier,
                    cartItem.title,
                    cartItem.icon,
                    {
                        when (cartItem.type) {
                            CartType.LoginTv -> {
                                openScanner()
                            }
                            CartType.Notification -> {
                                navNotification()
                            }
                            CartType.Settings -> {
                                navSettings()
                            }
                            CartType.Payment -> {
                                navPayment()
                            }
                            CartType.Call -> {
                                callSupport()
                            }
                            CartType.Privacy -> {
                                openPrivacy()
                            }
                            // Invite-friend copies the user name to the clipboard instead of
                            // opening a share sheet.
                            CartType.InviteFriend -> {
                                copyUserName()
                            }
                            CartType.Exit -> {
                                showLogoutDialog()
                            }
                            CartType.Agreement -> {
                                openAgreement()
                            }
                            else -> {
                            }
                        }
                    }
                )
            }

            // Built as the app version, a localized label and a trailing space. ContentOrRtl below
            // sets the text direction from its content, falling back to right-to-left.
            val version = ToastUtils.getAppVersion() + " " + stringResource(R.string.android_version) + " "
            Text(
                text = version, modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.white_alpha_50),
                    textDirection = TextDirection.ContentOrRtl
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DisposeOnViewTreeLifecycleDestroyed disposes the composition with the view's lifecycle
        // owner, so it is torn down with the fragment's view rather than the fragment.
        binding.composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Runs inside the setContent lambda, so the state is refreshed when that content
                // first composes (and again if this scope recomposes) before MainContent reads it.
                viewModel.updateLoginState()
                LeftToRightLayout {
                    MainContent()
                }
            }
        }
    }

    @Preview
    @Composable
    fun MainContent() {
        // collectAsState makes MainContent recompose whenever the login state emits. Its value
        // then drives both the menu split and which buttons are shown.
        val loginState = viewModel.getLoginState().collectAsState()
        val userInfo = viewModel.getUserInfoLD().observeAsState()
        // A side effect of composition: the fragment field is updated each time MainContent
        // recomposes with new user info, so click handlers read the latest value.
        authUserResponse = userInfo.value

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 42.dp)
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .align(Alignment.TopCenter)
            ) {
                // TopOfAccount and BottomOfAccount both take the same collected login value, so
                // the profile card and the menu switch together.
                TopOfAccount(userInfo.value, loginState.value, Modifier)
                BottomOfAccount(
                    loginState.value,
                    Modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 52.dp),
                    buildMenuItems()
                )
            }
            // The full-width register button is drawn over the bottom of the Box only for guests.
            // It and the login button in TopOfAccount both call openLogin.
            if (!loginState.value) {
                LoginGreenButton(
                    Modifier
                        .padding(bottom = 52.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .defaultMinSize(minHeight = 52.dp),
                    stringResource(id = R.string.register_for_more_access)
                ) {
                    openLogin()
                }
            }
        }
    }

    @Composable
    fun TopOfAccount(info: AuthUserResponse?, isLogin: Boolean, modifier: Modifier) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(colorResource(R.color.white_alpha_10))
                .padding(24.dp)
                .clickable {
                    // The whole card is clickable, but only a logged-in user is sent to profile
                    // edit; for a guest the click does nothing.
                    if (isLogin)
                        navProfileEdit()
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .padding(end = 12.dp),
                    horizontalAlignment = AbsoluteAlignment.Right
                ) {
                    // Falls back to the localized guest string when there is no user info or its
                    // name is null.
                    val name: String = info?.name ?: stringResource(R.string.guest_user)
                    Text(
                        text = name,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    if (isLogin) {
                        Text(
                            text = stringResource(R.string.edit_profile_info),
                            modifier = Modifier.padding(top = 8.dp),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        )
                    }
                }
                // Loads the avatar with Coil when present, scaled to fit and with a crossfade;
                // otherwise it uses the bundled user-circle drawable. The image is clipped to a 60
                // dp circle.
                val painter = info?.avatar?.let {
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(it)
                            .scale(Scale.FIT)
                            .crossfade(true)
                            .build()
                    )
                } ?: painterResource(R.drawable.user_circle_ic)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .background(colorResource(R.color.white_alpha_10), CircleShape)
                        .size(60.dp)
                        .clip(CircleShape)
                )
            }
            // Exactly one of these is placed on the start side: a login button for guests, or a
            // white-tinted arrow that marks the card as clickable.
            if (!isLogin) {
                LoginGreenButton(
                    Modifier
                        .defaultMinSize(minWidth = 82.dp, minHeight = 52.dp)
                        .align(Alignment.CenterStart),
                    stringResource(id = R.string.login_button)
                ) {
                    openLogin()
                }
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_left), null,
                    colorFilter = ColorFilter.tint(Color.White),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one given to LogoutDialog as its target. Only when the result code
        // is also 1 is the login state refreshed, which recomposes the screen into its guest
        // layout.
        if (requestCode == 1 && resultCode == 1) {
            viewModel.updateLoginState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself.
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means any later access through binding throws, instead of
        // holding on to the destroyed view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Only refreshes when the collected state and the direct check disagree. Example: a user
        // who logs in through LoginActivity comes back with the state still false while isLoggedIn
        // is true; the update then recomposes the screen with the twelve-item menu.
        if (viewModel.getLoginState().value != viewModel.isLoggedIn()) {
            viewModel.updateLoginState()
        }
    }
}
