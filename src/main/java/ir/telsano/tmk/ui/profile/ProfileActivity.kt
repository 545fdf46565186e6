/*
 * Shows the signed-in user's profile and lets them pick a new avatar from a server-provided list.
 * onCreate starts two independent loads: the avatar list and the user info. A successful user-info
 * response is stored in authUserResponse and then triggers the statistics request. The user fields
 * and statistics are drawn only when that statistics reply succeeds. Choosing an avatar shows its
 * picture at once and sends its id to the view model. A successful update marks this activity's
 * result RESULT_OK, and the edit screen's RESULT_OK causes a full reload.
 */
package ir.telsano.tmk.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.ActivityProfileBinding
import extensions.observe
import extensions.showToast
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.network.ApiResult
import app.model.AuthUserResponse
import app.model.GroupItem
import app.model.UserStatistics
import app.utils.AppUtils
import java.net.HttpURLConnection

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity(), OnClickListener, AvatarPickerDialog.OnAvatarSelectedListener {

    private lateinit var binding: ActivityProfileBinding
    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Cached copy of the last successful user-info data; it is read by the bind methods and by the
     * edit-profile extras, and stays null until the first success.
     */
    private var authUserResponse: AuthUserResponse? = null
    /**
     * Request code checked in onActivityResult; a RESULT_OK result under this code reloads the
     * profile.
     */
    private val LAUNCH_SECOND_ACTIVITY = 1
    lateinit var avatarSelectionDialog: AvatarPickerDialog
    /**
     * Filled by the avatar-list observer and handed to the picker dialog; until that response
     * arrives the picker receives an empty list.
     */
    private val avatarList = mutableListOf<GroupItem>()
    /**
     * Holds the last avatar id sent for update, starting empty, so showUpdateErrorSnackbar's retry
     * can resend it.
     */
    private var body: String = ""

    private fun loadAvatar(url: String) {
        // The same URL feeds two views: the plain avatar and the transformed background copy.
        AppUtils.loadImageOrHide(url, binding.avatarImage)
        AppUtils.loadImageTransformed(url, binding.avatarBlurImage)
    }

    /**
     * bind user information
     */
    private fun bindUserInfo() {
        // Each text is overwritten only when its field is non-null, so a missing value leaves
        // whatever the view already shows.
        authUserResponse?.run {
            if (email != null) binding.emailText.text = email.toString()
            if (birthDate != null) binding.birthDateText.text = birthDate.toString()
            if (displayName != null) binding.nameText.text = displayName.toString()
        }
    }

    /**
     * bind auth user
     */
    private fun bindAuthUser() {
        authUserResponse?.run {
            avatar?.let {
                loadAvatar(it)
            }
            // The expiration day count is followed by a fixed suffix string.
            binding.eshterakText.text = expirationDays.toString() + " \u0631\u0648\u0632"
            binding.mobileText.text = mobile.toString()

            bindUserInfo()
        }
    }

    /**
     * bind user statistics
     */
    private fun bindStats(userStatistics: UserStatistics?) {
        userStatistics?.run {
            // Only the hour is guarded against null; comment and rank counts are written
            // unconditionally, each with a leading space.
            if (watched_hour != null) binding.hourText.text = " ${userStatistics.watched_hour}"
            binding.commentText.text = " ${userStatistics.count_comments}"
            binding.rankText.text = " ${userStatistics.count_rank}"
        }
    }

    /**
     * refresh profile data
     */
    private fun refreshProfile() {
        // The loading dialog is hidden by whichever observer receives the next user-info or
        // statistics reply.
        AppUtils.showLoadingDialog(this)
        viewModel.getUserInfo()
    }

    /**
     * set up toolbar
     */
    private fun setupToolbar() {
        binding.toolbar.tvTitle.text = getString(R.string.profile_menu)
        // The avatar list is requested here, in parallel with the profile load, so the picker has
        // data before the user taps the avatar.
        viewModel.getAvatars()
    }

    private fun observeViewModel() {
        observe(viewModel.userInfoLiveData) {
            AppUtils.hideLoadingDialog(this)
            when (it) {
                is ApiResult.Ok -> {
                    // Statistics are requested only after a successful user-info reply, making the
                    // two calls strictly sequential; a reply with success false stops the chain
                    // with nothing bound.
                    if (it.body.success) {
                        it.body.data?.let { data ->
                            authUserResponse = data
                        }
                        viewModel.getUserStatics()
                    }
                }
                is ApiResult.Error -> {
                    it.bodyError.message?.let { message ->
                        AppUtils.showNetworkMessage(it.response.code, message, context = this)
                    }
                }
                is ApiResult.Exception -> {
                    showRefreshErrorSnackbar(
                        AppUtils.getErrorMessage(it.exception, this),
                        binding.root
                    )
                }
            }
        }

        observe(viewModel.userStaticsLiveData) {
            AppUtils.hideLoadingDialog(this)
            when (it) {
                is ApiResult.Ok -> {
                    if (it.body.success) {
                        // User fields are bound here rather than in the user-info observer, so
                        // name, avatar, mobile and expiration appear only once statistics also
                        // succeed.
                        bindAuthUser()
                        bindStats(it.body.data)
                    }
                }
                is ApiResult.Error -> {
                    it.bodyError.message?.let { message ->
                        AppUtils.showNetworkMessage(it.response.code, message, context = this)
                    }
                }
                is ApiResult.Exception -> {
                    showAvatarErrorSnackbar(
                        AppUtils.getErrorMessage(it.exception, this),
                        binding.root
                    )
                }
            }
        }

        // No loading dialog is involved here; failures surface as a message or as a snackbar whose
        // retry resends the remembered body.
        observe(viewModel.updateUserLiveData) { response ->
            when (response) {
                is ApiResult.Ok -> {
                    if (response.body.success) {
                        // Marking RESULT_OK lets whoever started this activity learn that the
                        // avatar changed; the server message is toasted on success and failure
                        // alike.
                        setResultOk()
                        showToast(this, response.body.message)
                    } else {
                        showToast(this, response.body.message)
                    }
                }
                is ApiResult.Error -> {
                    response.bodyError.message?.let { message ->
                        AppUtils.showNetworkMessage(response.response.code, message, context = this)
                    }
                }
                is ApiResult.Exception -> {
                    showUpdateErrorSnackbar(
                        AppUtils.getErrorMessage(response.exception, this),
                        binding.rootContainer
                    )
                }
            }

        }

        observe(viewModel.avatarListLiveData) {
            when (it) {
                is ApiResult.Ok -> {
                    if (it.body.success) {
                        it.body.data?.let { data ->
                            avatarList.clear()
                            // Replaces the whole cached list rather than appending, so repeated
                            // loads do not duplicate avatars.
                            avatarList.addAll(data)
                        }
                    }
                }
                is ApiResult.Error -> {
                    // On HTTP 401 the view model's refreshProfile runs, not this activity's,
                    // before the error message is shown.
                    if (it.exception.code() == HttpURLConnection.HTTP_UNAUTHORIZED) viewModel.refreshProfile()
                    it.bodyError.message?.let { message ->
                        AppUtils.showNetworkMessage(it.response.code, message, context = this)
                    }
                }
                is ApiResult.Exception -> {
                    // Indefinite snackbar whose retry action only re-requests the avatar list.
                    Snackbar.make(binding.root, AppUtils.getErrorMessage(it.exception, this), Snackbar.LENGTH_INDEFINITE).apply {
                        this.view.setBackgroundColor(ContextCompat.getColor(this@ProfileActivity, R.color.yellow_default))
                        setActionTextColor(ContextCompat.getColor(this@ProfileActivity, R.color.white))
                        setAction("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647") {
                            viewModel.getAvatars()
                        }
                        show()
                    }
                }
            }
        }
    }


    private fun setupClickListeners() {
        binding.editProfileButton.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.toolbar.imgViewBack.setOnClickListener(this)
        binding.editImage.setOnClickListener(this)
    }

    private fun showAvatarDialog(avatars: List<GroupItem>) {
        // A new dialog instance is created on each open and kept in the field so onAvatarSelected
        // can dismiss it.
        avatarSelectionDialog = AvatarPickerDialog()
        avatarSelectionDialog.setAvatars(avatars.toMutableList())
        avatarSelectionDialog.setCallback(this)
        avatarSelectionDialog.show(supportFragmentManager, "")

    }

    /**
     * Retry re-runs the whole chain through refreshProfile, including showing the loading dialog
     * again.
     */
    private fun showRefreshErrorSnackbar(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            this.view.setBackgroundColor(ContextCompat.getColor(this@ProfileActivity, R.color.yellow_default))
            setActionTextColor(ContextCompat.getColor(this@ProfileActivity, R.color.white))
            setAction("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647") {
                refreshProfile()
            }
            show()
        }
    }

    /**
     * Retry repeats only the statistics request, reusing the already cached authUserResponse.
     */
    private fun showAvatarErrorSnackbar(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            this.view.setBackgroundColor(ContextCompat.getColor(this@ProfileActivity, R.color.yellow_default))
            setActionTextColor(ContextCompat.getColor(this@ProfileActivity, R.color.white))
            setAction("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647") {
                viewModel.getUserStatics()
            }
            show()
        }
    }

    /**
     * Retry resends the id saved in body by the last updateProfile call.
     */
    private fun showUpdateErrorSnackbar(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            this.view.setBackgroundColor(ContextCompat.getColor(this@ProfileActivity, R.color.yellow_default))
            setActionTextColor(ContextCompat.getColor(this@ProfileActivity, R.color.white))
            setAction("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647") {
                updateProfile(body)
            }
            show()
        }
    }

    private fun updateProfile(url: String) {
        // remembered so the retry action resends the same avatar
        body = url
        viewModel.updateUserData(url)
    }

    private fun setResultOk() {
        val resultIntent = Intent()
        setResult(RESULT_OK, resultIntent)
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * as the Activity Result API requires; an OK result from the edit screen reloads the profile.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                refreshProfile()
            }
        }

    override fun onAvatarSelected(avatars: GroupItem) {
        // The picker is closed first, then the chosen picture is shown immediately, ahead of the
        // update response.
        avatarSelectionDialog.dismiss()
        avatars?.let {
            it.picUrl?.let { it1 ->
                loadAvatar(it1)
            }
        }
        avatars?.let {
            // The id, not the picture URL, is what gets sent to the server.
            it.id?.let { it1 ->
                updateProfile(it1)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                refreshProfile()
            }
        }
    }

    override fun onClick(v: View?) {
        // Branches are tested in order and the first matching view id wins; a null view matches
        // none.
        when {
            v?.id == R.id.btn_edit_profile -> {
                val intent = Intent(this, EditProfileActivity::class.java)
                // The name extra is put even when displayName is null, while birth date, email and
                // image are only added when present.
                intent.putExtra("USER_NAME", authUserResponse?.displayName)
                authUserResponse?.birthDate?.let {
                    intent.putExtra("USER_BIRTH_DATE", it.toString())
                }
                authUserResponse?.email?.let {
                    intent.putExtra("USER_EMAIL", it.toString())
                }
                // USER_IMAGE is left out when there is no avatar.
                authUserResponse?.avatar?.let {
                    intent.putExtra("USER_IMAGE", it)
                }
                startForResult.launch(intent)
            }
            // The avatar image and the edit icon open the same picker with the cached list.
            v?.id == R.id.img_avatar -> {
                showAvatarDialog(avatarList)
            }
            v?.id == R.id.img_edit -> {
                showAvatarDialog(avatarList)
            }
            v?.id == R.id.img_view_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupClickListeners and setupToolbar touch its views.
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupClickListeners()
        setupToolbar()
        refreshProfile()
        observeViewModel()
    }
}
