/*
 * Shows the signed-in user's profile and lets them pick a new avatar. Observers are registered
 * once in onCreate, and each view creation inflates the binding, wires clicks, requests the avatar
 * list and the auth user, and shows a loading indicator. A successful auth-user response is stored
 * and then triggers a stats refresh. The user fields and stats are drawn only when the stats
 * arrive, so both calls must succeed. The cached avatar list feeds the selection dialog, and a
 * successful avatar update sets RESULT_OK on the host activity.
 */
package ir.telsano.tmk.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProfileBinding
import extensions.LiveDataUtils
import extensions.UiUtils
import image.ImageLoader
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.ToastUtils
import java.net.HttpURLConnection
import model.AuthUserResponse
import model.Avatar
import model.UserStats
import network.Resource
import profile.AvatarSelectionDialog
import profile.ProfileDirections

@AndroidEntryPoint
class ProfileFragment : Fragment(), View.OnClickListener, AvatarSelectionDialog.Listener {

    private val viewModel: ProfileViewModel by viewModels()

    private lateinit var binding: FragmentProfileBinding
    /**
     * Holds the last successful auth-user payload and is null until the first one arrives, so
     * edit-profile navigation before then passes empty strings.
     */
    private var authUserResponse: AuthUserResponse? = null

    /**
     * Replaced by each showAvatarDialog call; onAvatarSelected reads it, so as a lateinit it must
     * be assigned by a dialog shown first or access throws.
     */
    lateinit var avatarSelectionDialog: AvatarSelectionDialog
    /**
     * Filled only by the avatars observer, so the dialog gets an empty list if opened before that
     * response arrives.
     */
    private val avatarList: MutableList<Avatar> = ArrayList()

    /**
     * Does nothing while authUserResponse is null; the avatar is redrawn only when its URL is
     * non-null, and the days count gets a fixed unit suffix.
     */
    private fun showAuthUser() {
        authUserResponse?.let { response ->
            response.avatar?.let { showAvatar(it) }
            binding.tvDays.text = response.days.toString() + " روز"
            binding.tvPhone.text = response.phone.toString()
            updateUserInfo()
        }
    }

    /**
     * Level is written only when non-null, but coins and score are always written with a leading
     * space, e.g. coins 250 shows " 250" and a null value shows " null".
     */
    private fun showStats(userStats: UserStats?) {
        userStats?.let {
            it.level?.let { level ->
                binding.tvLevel.text = " $level"
            }
            binding.tvCoins.text = " " + userStats.coins.toString()
            binding.tvScore.text = " " + userStats.score
        }
    }

    private fun setupToolbar() {
        binding.toolbar.tvTitle.text = getString(R.string.profile_menu)
        // The avatar list is requested here and delivered through the avatars observer.
        viewModel.fetchAvatars()
    }

    private fun loadAuthUser() {
        // Both the authUser and userStats observers hide this indicator on any result.
        ToastUtils.showLoading(requireActivity())
        viewModel.fetchAuthUser()
    }

    /**
     * Each observer is owned by the fragment's lifecycle; Error branches show a message only when
     * one is present, and auth and stats Exception branches offer a retry dialog that repeats the
     * same call.
     */
    private fun observeViewModel() {
        LiveDataUtils.observe(this, viewModel.authUser()) {
            ToastUtils.hideLoading(requireActivity())
            when (it) {
                is Resource.Success -> {
                    // A response with success false falls through silently after the loading
                    // indicator is hidden.
                    if (it.data.success) {
                        // Null data keeps any earlier response, yet stats are still refreshed.
                        it.data.data?.let { response -> authUserResponse = response }
                        viewModel.refreshStats()
                    }
                }
                is Resource.Error -> {
                    it.apiError.message?.let { error ->
                        ToastUtils.showError(it.info.code, error, requireContext())
                    }
                }
                is Resource.Exception -> {
                    context?.let { ctx ->
                        UiUtils.showErrorDialog(ctx, ToastUtils.getErrorMessage(it.throwable, ctx)) { viewModel.fetchAuthUser() }
                    }
                }
            }
        }

        LiveDataUtils.observe(this, viewModel.userStats()) {
            ToastUtils.hideLoading(requireActivity())
            when (it) {
                is Resource.Success -> {
                    if (it.data.success) {
                        // User fields are drawn here rather than in the auth observer, so they
                        // appear only after stats succeed.
                        showAuthUser()
                        showStats(it.data.data)
                    }
                }
                is Resource.Error -> {
                    it.apiError.message?.let { error ->
                        ToastUtils.showError(it.info.code, error, requireContext())
                    }
                }
                is Resource.Exception -> {
                    context?.let { ctx ->
                        UiUtils.showErrorDialog(ctx, ToastUtils.getErrorMessage(it.throwable, ctx)) { viewModel.refreshStats() }
                    }
                }
            }
        }

        LiveDataUtils.observe(this, viewModel.avatarUpdate()) {
            when (it) {
                is Resource.Success -> {
                    if (it.data.success) {
                        // The result is set on the host activity before the server message is
                        // toasted.
                        setResultOk()
                        UiUtils.showToast(this, it.data.message)
                    } else {
                        // The avatar already shown by onAvatarSelected stays on screen even though
                        // the server rejected the change.
                        UiUtils.showToast(this, it.data.message)
                    }
                }
                is Resource.Error -> {
                    it.apiError.message?.let { error ->
                        ToastUtils.showError(it.info.code, error, requireContext())
                    }
                }
                is Resource.Exception -> {
                    UiUtils.showToast(this, ToastUtils.getErrorMessage(it.throwable, requireContext()))
                }
            }
        }

        LiveDataUtils.observe(this, viewModel.avatars()) {
            when (it) {
                is Resource.Success
                -> {
                    if (it.data.success) {
                        // Each successful response replaces the contents of the list.
                        it.data.pages?.let { pages ->
                            avatarList.clear()
                            avatarList.addAll(pages)
                        }
                    }
                }
                is Resource.Error -> {
                    // A 401 also notifies the view model before the error message is shown.
                    if (it.response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        viewModel.onUnauthorized()
                    }

                    it.apiError.message?.let { message ->
                        ToastUtils.showError(it.info.code, message, requireContext())
                    }
                }
                is Resource.Exception -> {
                    UiUtils.showToast(this, ToastUtils.getErrorMessage(it.throwable, requireContext()))
                }
            }
        }
    }

    private fun setClickListeners() {
        binding.btnEditProfile.setOnClickListener(this)
        binding.imgAvatar.setOnClickListener(this)
        binding.toolbar.imgViewBack.setOnClickListener(this)
        binding.imgEdit.setOnClickListener(this)
    }

    private fun showAvatarDialog(avatars: List<Avatar>) {
        // A fresh dialog is built on every tap and replaces the field's reference.
        avatarSelectionDialog = AvatarSelectionDialog()
        avatarSelectionDialog.setAvatars(avatars)
        avatarSelectionDialog.setListener(this)
        avatarSelectionDialog.show(requireActivity().supportFragmentManager, "")
    }

    private fun showAvatar(url: String) {
        ImageLoader.loadImage(url, binding.imgAvatar)
        // The same URL drives both the sharp and blurred avatar views.
        ImageLoader.loadBlurImage(url, binding.imgAvatarBlur)
    }

    private fun updateUserInfo() {
        authUserResponse?.nickname?.let {
            binding.tvNickname.text = it.toString()
        }
        authUserResponse?.lastName?.let {
            binding.tvLastName.text = it.toString()
        }
        authUserResponse?.firstName?.let {
            binding.tvFirstName.text = it.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, not in onCreateView, keeps one set of observers per fragment instance
        // across view recreations.
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is replaced on each view creation, so observers writing through this field
        // always target the current view.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        setClickListeners()
        setupToolbar()
        // Runs on every view creation, so returning to this screen refetches the user and then the
        // stats.
        loadAuthUser()
        return binding.root
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so the click is ignored.
        when {
            view?.id == R.id.btn_edit_profile -> {
                val firstName = authUserResponse?.firstName ?: ""
                val lastName = authUserResponse?.lastName ?: ""
                val nickname = authUserResponse?.nickname ?: ""
                // Missing profile values become empty strings before navigating to the edit
                // screen.
                val avatar = authUserResponse?.avatar ?: ""
                val direction: NavDirections =
                    ProfileDirections.actionProfileToEditProfile(firstName, nickname.toString(), avatar, lastName.toString())
                UiUtils.navigateSafe(findNavController(), direction)
            }
            view?.id == R.id.img_avatar -> {
                showAvatarDialog(avatarList)
            }
            view?.id == R.id.img_edit -> {
                showAvatarDialog(avatarList)
            }
            view?.id == R.id.img_view_back -> {
                findNavController().navigateUp()
            }
        }
    }

    override fun onAvatarSelected(avatar: Avatar?) {
        // The dialog's loading state is cleared before the selection is handled.
        avatarSelectionDialog.dismissLoading()
        // The chosen image is shown immediately, before any server confirmation.
        avatar?.let {
            it.url?.let { it1 ->
                showAvatar(it1)
            }
        }
        avatar?.let {
            // The update is sent only when the avatar has an id, so one with a URL but no id
            // changes the displayed image without being saved.
            it.id?.let {
                viewModel.updateAvatar(avatar)
            }
        }
    }

    private fun setResultOk() {
        // The result carries an empty Intent with no extras.
        Intent().also {
            requireActivity().setResult(Activity.RESULT_OK, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
