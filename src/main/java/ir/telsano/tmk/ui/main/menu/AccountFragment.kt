/*
 * Shows an account menu screen: the fragment inflates a view binding whose ComposeView hosts a
 * Compose tree, with a header card for the user above a list of menu entries that open other
 * screens. Login state comes from the view model's loginState flow and user details from its
 * userInfoLD live data, both read during composition. The latest user details are also copied into
 * a field so the share action can reach the invitation link outside composition. Login state is
 * refreshed when the compose content is set, on resume when the flow and the view model disagree,
 * and after the logout dialog reports back; an OK result from the profile screen reloads user
 * info.
 */
package ir.telsano.tmk.ui.main.menu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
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
import androidx.fragment.app.viewModels
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import composables.LeftToRightLayout
import ui.binding.AccountBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.main.myFilms.MyFilmsActivity
import ir.telsano.tmk.ui.main.myFilms.WatchedHistoryActivity
import ir.telsano.tmk.ui.notifications.NotificationActivity
import ir.telsano.tmk.ui.profile.AccountCartItem
import ir.telsano.tmk.ui.profile.AccountCartList
import ir.telsano.tmk.ui.profile.LoginGreenButton
import ir.telsano.tmk.ui.profile.ProfileActivity
import ir.telsano.tmk.ui.profile.ProfileMenuType
import ir.telsano.tmk.ui.scanner.ScannerActivity
import ir.telsano.tmk.ui.setting.LogOutDialogFragment
import ir.telsano.tmk.ui.setting.SettingActivity
import ir.telsano.tmk.ui.transactions.TransactionsHistoryActivity
import app.model.AuthUserResponse
import androidx.compose.material.Text
import enums.ErrorType
import app.utils.AppUtils

class AccountFragment : MenuFragmentBase() {
    private val viewModel: AccountViewModel by viewModels()
    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created. Only openProfile launches it, so an OK result from ProfileActivity reloads the user
     * info and the header recomposes with the edited data.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) viewModel.loadUserInfo()
    }
    /**
     * Written by MainContent on every composition from userInfoLD, and read only by shareAuthUser.
     * It stays null until user info has loaded, and then the invite entry does nothing.
     */
    private var authUserResponse: AuthUserResponse? = null

    private var _binding: AccountBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Opens the dialer with the support number already filled in instead of placing the call. A
     * SecurityException is caught and its message is shown in a long toast, so the tap does not
     * crash the screen.
     */
    private fun dialSupport() {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")))
        } catch (e: SecurityException) {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns ten entries when logged in and two when logged out. BottomOfAccount relies on this
     * order: when highlights are shown, the first three entries (Downloads, WatchHistory, MyFilms)
     * go into the rounded group and the other seven are listed below it. The list is rebuilt on
     * every composition of MainContent, so the titles follow the current locale.
     */
    private fun buildMenuItems(): List<AccountCartItem> {
        val items = ArrayList<AccountCartItem>()
        if (viewModel.isLoggedIn()) {
            items.add(
                AccountCartItem(
                    R.drawable.download_ic,
                    getString(R.string.downloads),
                    ProfileMenuType.Downloads
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.history_ic,
                    getString(R.string.watched_history),
                    ProfileMenuType.WatchHistory
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.bookmark_ic,
                    getString(R.string.my_films),
                    ProfileMenuType.MyFilms
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.qrcode_ic,
                    getString(R.string.login_with_code),
                    ProfileMenuType.LoginTv
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.notif_ic,
                    getString(R.string.notification_title),
                    ProfileMenuType.Notification
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.ic_payment,
                    getString(R.string.payments_title),
                    ProfileMenuType.Payment
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.setting_ic,
                    getString(R.string.setting),
                    ProfileMenuType.Settings
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.invite_friend_ic,
                    getString(R.string.invite_friends),
                    ProfileMenuType.InviteFriend
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.call_ic,
                    getString(R.string.call_us_title),
                    ProfileMenuType.Call
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.exit_red_ic,
                    getString(R.string.exit_account),
                    ProfileMenuType.Exit
                )
            )
        } else {
            // A logged-out user sees only the contact and agreement entries, both of which work
            // without an account.
            items.add(
                AccountCartItem(
                    R.drawable.call_ic,
                    getString(R.string.call_us_title),
                    ProfileMenuType.Call
                )
            )
            items.add(
                AccountCartItem(
                    R.drawable.ic_info,
                    getString(R.string.agreement),
                    ProfileMenuType.Agreement
                )
            )
        }
        return items
    }

    private fun openDownloads() {
        startActivity(Intent(requireActivity(), DownloadActivity::class.java))
    }

    /**
     * The "startPage" extra carries ErrorType.ACCOUNT.value, which tells LoginActivity where the
     * login request came from. The header's login button and the bottom register button both use
     * this path.
     */
    private fun openLogin() {
        startActivity(
            Intent(requireContext(), LoginActivity::class.java).apply {
                putExtra(
                    "startPage",
                    ErrorType.ACCOUNT.value
                )
            }
        )
    }

    private fun openNotifications() {
        startActivity(Intent(requireContext(), NotificationActivity::class.java))
    }

    /**
     * Started through activityResultLauncher rather than startActivity, so the screen learns when
     * the profile was saved and can reload user info.
     */
    private fun openProfile() {
        val intent = Intent(requireContext(), ProfileActivity::class.java)
        activityResultLauncher.launch(intent)
    }

    private fun openScanner() {
        startActivity(Intent(requireContext(), ScannerActivity::class.java))
    }

    private fun openSettings() {
        startActivity(Intent(requireContext(), SettingActivity::class.java))
    }

    private fun openTransactionsHistory() {
        startActivity(Intent(requireActivity(), TransactionsHistoryActivity::class.java))
    }

    /**
     * Uses the safe-call chain, so nothing happens if user info has not loaded or the response has
     * no invitationUrl.
     */
    private fun shareAuthUser() {
        authUserResponse?.invitationUrl?.let { AppUtils.shareText(requireActivity(), it) }
    }

    private fun showLogoutDialog() {
        val dialog = LogOutDialogFragment()
        // Request code 1 is the value onActivityResult checks, so the dialog's answer reaches this
        // fragment through the target-fragment mechanism.
        dialog.setTargetFragment(this, 1)
        dialog.show(
            parentFragmentManager,
            "enterLogoutDialog"
        )
    }

    private fun openAgreement() {
        AppUtils.openUrlInBrowser("https://streaming.example/agreement?platform=1", requireActivity())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks use 1: the request code matches the one set in showLogoutDialog, and a
        // result code of 1 from the dialog is what triggers a login state refresh. Any other
        // result, such as a dismissed dialog, leaves the state as it is.
        if (requestCode == 1 && resultCode == 1) {
            viewModel.refreshLoginState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is not attached to the container here; the fragment manager adds the
        // returned root view itself.
        _binding = AccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // outlives its view, for example on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the flow's cached value differs from what the view model currently
        // reports. For example, after a login in LoginActivity the flow still holds false while
        // isLoggedIn() returns true, so the refresh pushes true and the screen recomposes with the
        // full menu.
        if (viewModel.loginState.value != viewModel.isLoggedIn())
            viewModel.refreshLoginState()
    }

    @Composable
    @Preview
    fun MainContent() {
        // loginState is collected as Compose state, so each refresh recomposes this tree.
        // userInfoLD is observed as live data and is null until it first emits.
        val loginState = viewModel.loginState.collectAsState()
        val userInfo = viewModel.userInfoLD.observeAsState()
        // Assigned during composition, so the field always holds the value from the most recent
        // composition.
        authUserResponse = userInfo.value
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 42.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Only this column scrolls. The register button below sits outside it in the Box,
            // aligned to the bottom, so it stays fixed over the list.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .align(Alignment.TopCenter),
                horizontalAlignment = Alignment.Start
            ) {
                TopOfAccount(
                    userInfo.value,
                    loginState.value,
                    Modifier
                )
                BottomOfAccount(
                    loginState.value,
                    Modifier.padding(top = 12.dp, bottom = 52.dp),
                    buildMenuItems()
                )
            }
            // The full-width register button appears only for logged-out users, in addition to the
            // smaller login button in the header card.
            if (!loginState.value) {
                LoginGreenButton(
                    modifier = Modifier
                        .padding(bottom = 52.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .defaultMinSize(minHeight = 52.dp),
                    text = stringResource(R.string.register_for_more_access),
                    onClick = { openLogin() }
                )
            }
        }
    }

    /**
     * Draws the user card. The mobile number, or a guest label when user is null, is shown beside
     * the avatar. The avatar comes from the user's avatar URL when one exists and from a
     * placeholder drawable otherwise. Logged-in users get an edit hint and a left arrow; guests
     * get a login button in the same slot.
     */
    @Composable
    fun TopOfAccount(user: AuthUserResponse?, loggedIn: Boolean, modifier: Modifier) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(colorResource(id = R.color.white_alpha_10))
                .padding(24.dp)
                .clickable {
                    // Guests can tap the card without effect; only logged-in users open the
                    // profile screen from it.
                    if (loggedIn)
                        openProfile()
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier.padding(end = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = AbsoluteAlignment.Right
                ) {
                    Text(
                        text = user?.mobile ?: stringResource(R.string.guest_user),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    if (loggedIn)
                        Text(
                            text = stringResource(R.string.edit_profile_info),
                            modifier = Modifier.padding(top = 8.dp),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        )
                }
                // A painter is created only when an avatar value exists. It loads asynchronously
                // with crossfade and fit scaling, and the placeholder covers both the no-avatar
                // case and the loading time.
                val userImage = user?.avatar?.let {
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(it).scale(coil.size.Scale.FIT)
                            .crossfade(true)
                            .build()
                    )
                }
                Image(
                    painter = userImage ?: painterResource(R.drawable.user_circle_ic),
                    contentDescription = null,
                    modifier = Modifier
                        .background(colorResource(id = R.color.white_alpha_10), CircleShape)
                        .size(60.dp)
                        .clip(CircleShape)
                )
            }
            // The button and the arrow share the CenterStart slot, which is opposite the
            // right-aligned text and avatar row, so only one of them is ever drawn.
            if (!loggedIn)
                LoginGreenButton(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 82.dp, minHeight = 52.dp)
                        .align(Alignment.CenterStart),
                    text = stringResource(R.string.login_button),
                    onClick = { openLogin() }
                )
            else {
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    painter = painterResource(id = R.drawable.ic_arrow_left),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        Color.White
                    )
                )
            }
        }
    }

    /**
     * Renders the menu. When showHighlights is true, the first three entries go into a rounded
     * group and the rest are listed plainly below it. Clicks are dispatched by matching the enum
     * constant's name as a string, so renaming a ProfileMenuType constant silently disables its
     * entry.
     */
    @Composable
    fun BottomOfAccount(
        showHighlights: Boolean,
        modifier: Modifier,
        cartItems: List<AccountCartItem>
    ) {
        // A local var reassigned inside the highlighted column's content. Column runs that content
        // inline and in order, so the drop happens before the plain list reads this variable.
        // Without highlights it keeps the whole list; for a guest that means Call and Agreement.
        var remainingItems = cartItems
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showHighlights)
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .background(colorResource(id = R.color.white_alpha_10)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The first three entries go into the highlighted group; the rest are listed below it.
                    remainingItems = cartItems.drop(3)
                    // subList(0, 3) needs at least three entries, which the logged-in list from
                    // buildMenuItems provides. This when only handles the three highlighted types;
                    // any other type placed here would do nothing on click.
                    cartItems.subList(0, 3).forEach {
                        AccountCartList(
                            Modifier,
                            it.icon,
                            it.title,
                            onClick = {
                                when (it.type.name) {
                                    "WatchHistory" -> WatchedHistoryActivity.start(requireContext())
                                    "Downloads" -> openDownloads()
                                    "MyFilms" -> {
                                        // Uses the nullable Fragment context, so the click is
                                        // ignored if the fragment is no longer attached.
                                        context?.startActivity(
                                            Intent(
                                                context,
                                                MyFilmsActivity::class.java
                                            )
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
            // Entry types with no branch in this when, such as the three highlighted ones if
            // showHighlights is false, are shown but do nothing when tapped.
            remainingItems.forEach {
                AccountCartList(
                    Modifier,
                    it.icon,
                    it.title,
                    onClick = {
                        when (it.type.name) {
                            "Notification" -> openNotifications()
                            "Settings" -> openSettings()
                            "InviteFriend" -> shareAuthUser()
                            "Call" -> dialSupport()
                            "Exit" -> showLogoutDialog()
                            "Payment" -> openTransactionsHistory()
                            "LoginTv" -> openScanner()
                            "Agreement" -> openAgreement()
                        }
                    }
                )
            }
            // Appends the platform label to the app's version name. ContentOrRtl lets the text
            // direction follow its content, which keeps the Latin version number readable inside
            // an RTL layout.
            Text(
                "${AppUtils.getVersionName()} ${stringResource(R.string.android_version)} ",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(id = R.color.white_alpha_50),
                    textDirection = TextDirection.ContentOrRtl
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Disposes the composition when the view's lifecycle is destroyed rather than when the
            // window detaches. This matches the binding being cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Called from inside the composable content, so login state is refreshed each time
                // this root content composes, starting with the first composition of a new view.
                viewModel.refreshLoginState()
                LeftToRightLayout { MainContent() }
            }
        }
    }
}
