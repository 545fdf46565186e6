/*
 * Shows a Compose profile-editing screen inside a fragment, where the user can change name, email,
 * birthday and avatar and then send them through EditProfileViewModel. onViewCreated first
 * registers observers for the update result and the avatar list, then fills the fields from the
 * navigation arguments. The date and avatar picker callbacks write their results into the view
 * model, while name and email stay in fragment fields that the text inputs update. saveProfile
 * checks connectivity and submits the values; a successful update sets the activity result to OK
 * and navigates back.
 */
package ir.telsano.tmk.ui.profile.edit

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.viewModels
import models.Avatar
import data.Resource
import widgets.AvatarSelectionDialog
import widgets.LoginGreenButton
import base.BaseFragment
import base.EditProfileArgs
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import theme.AppColors
import ir.telsano.tmk.ui.auth.AuthPhoneNumberInput
import ir.telsano.tmk.ui.auth.WhiteBorderText
import ir.telsano.tmk.ui.profile.ProfileViewModel
import ir.telsano.tmk.utils.ToastUtils
import ir.telsano.tmk.utils.persianmaterialdatetimepicker.date.PersianDatePickerDialog
import components.CircularAsyncImage
import components.CustomToolbarScreen
import components.RightToLeftLayout
import java.util.ArrayList
import androidx.compose.material.Scaffold
import androidx.compose.ui.res.stringResource
import extensions.observe
import extensions.toState
import connectivity.checkConnection
import ir.telsano.tmk.utils.DatePickerUtils
import ir.telsano.tmk.R

/**
 * Acts as listener for both the Persian date picker and the avatar dialog, so their selections
 * come back through onDateSet and onAvatarSelected.
 */
class EditProfileActivity : BaseFragment(),
    PersianDatePickerDialog.OnDateSetListener,
    AvatarSelectionDialog.OnAvatarSelectedListener {
    private val viewModel: EditProfileViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val args: EditProfileArgs by navArgs()
    private var avatarSelectionDialog: AvatarSelectionDialog? = null
    /**
     * Stays empty until the avatar request succeeds, so a tap on the avatar before then opens the
     * dialog with no entries.
     */
    private val avatarList: MutableList<Avatar> = ArrayList()
    /**
     * Name and email are held here, not in the view model, and are passed to updateUserData only
     * when saving.
     */
    private var name: String = ""
    private var email: String = ""
    private var image: String = ""

    private fun observeViewModels() {
        // A successful update shows a toast, sets RESULT_OK so the hosting activity can tell the
        // profile changed, and then pops this screen.
        observe(this, viewModel.updateResponse) {
            if (it is Resource.Success) {
                ToastUtils.showToast(
                    requireContext(),
                    this.getString(R.string.edit_profile_success)
                )
                requireActivity().setResult(Activity.RESULT_OK)
                findNavController().navigateUp()
            } else {
                ToastUtils.showToast(requireContext(), getString(R.string.downloads_error))
            }
        }
        observe(this, profileViewModel.getAvatars()) {
            when (it) {
                is Resource.Success -> {
                    // Avatars are added only when the data is valid and has pages; the list is
                    // replaced with the received entries.
                    if (it.data.isValid()) {
                        it.data.pages?.let { list ->
                            avatarList.clear()
                            avatarList.addAll(list)
                        }
                    }
                }
                is Resource.Error -> {
                    // The error toast appears only when the error carries a message, and it is
                    // shown together with the HTTP response code.
                    it.error.message?.let { message ->
                        ToastUtils.showError(
                            it.response.code,
                            message,
                            requireContext()
                        )
                    }
                }
                is Resource.Loading -> {
                    ToastUtils.showThrowable(it.throwable, requireContext())
                }
            }
        }
    }

    private fun saveBirthday(year: Int, month: Int, day: Int) {
        // Month and day are zero-padded to two digits but the year is not, so (1402, 3, 7) becomes
        // "1402-03-07".
        val birthday = "$year-${"%02d".format(month)}-${"%02d".format(day)}"
        viewModel.birthday = birthday
    }

    private fun showAvatarDialog(list: List<Avatar>) {
        // A new dialog is created on every tap, and the field keeps it so that onAvatarSelected
        // can dismiss the one currently open.
        avatarSelectionDialog = AvatarSelectionDialog()
        avatarSelectionDialog?.setAvatars(list)
        avatarSelectionDialog?.setListener(this)
        avatarSelectionDialog?.show(requireActivity().supportFragmentManager, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModels()
        profileViewModel.getAvatars()
        // Runs after the observers are registered and copies the navigation arguments into the
        // editable state.
        name = args.name
        email = args.email
        // Picture URL and birthday go into the view model because the Composables read them from
        // there and the pickers later overwrite them there.
        viewModel.pictureUrl = args.pictureUrl
        viewModel.birthday = args.birthday
    }

    @Composable
    fun EditProfileBody(modifier: Modifier) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.background())
                .padding(start = 18.dp, top = 25.dp, end = 18.dp, bottom = 70.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Tapping anywhere in the 96dp avatar area opens the selection dialog with whatever
            // avatars have loaded so far.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clickable {
                        showAvatarDialog(avatarList)
                    },
                contentAlignment = Alignment.Center
            ) {
                CircularAsyncImage(viewModel.pictureUrl, modifier = Modifier.size(96.dp))

                // A 32dp dark circle sits at the bottom-end corner of the avatar as an edit badge,
                // with the icon centred inside it.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(
                            Color.DarkGray,
                            CircleShape
                        )
                        .align(Alignment.BottomEnd),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = "Overlay Image",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Spacer(Modifier.size(30.dp))

            InputLayout()

            // Takes up all remaining vertical space so the save button stays at the bottom of the
            // column.
            Spacer(modifier = Modifier.weight(1f))

            LoginGreenButton(
                modifier = Modifier
                    .width(220.dp)
                    .height(45.dp),
                text = getString(R.string.save2),
                onClick = {
                    saveProfile()
                }
            )
        }
    }

    @Composable
    fun InputLayout() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            AuthPhoneNumberInput(
                placeHolder = getString(R.string.user_name_edit),
                onChange = {
                    name = it
                },
                value = name
            )

            Spacer(Modifier.size(10.dp))

            // Shows the current birthday string, and a click opens the Persian date picker with
            // this fragment as listener, which leads to onDateSet.
            WhiteBorderText(
                text = getString(R.string.birthday_edit),
                content = viewModel.birthday.toState(),
                onClick = {
                    DatePickerUtils.show(
                        requireActivity().fragmentManager,
                        this@EditProfileActivity
                    )
                }
            )

            Spacer(Modifier.size(10.dp))

            // The email input is capped at 50 characters, while the name input keeps the widget's
            // own default limit.
            AuthPhoneNumberInput(
                placeHolder = getString(R.string.email_edit),
                onChange = {
                    email = it
                },
                value = email,
                maxLength = 50
            )
        }
    }

    @Composable
    override fun MainContent() {
        // The toolbar is wrapped for right-to-left layout, and its back action navigates up
        // without setting any activity result.
        Scaffold(
            topBar = {
                RightToLeftLayout {
                    CustomToolbarScreen(
                        title = stringResource(R.string.edit_profile),
                        onBackClick = { findNavController().navigateUp() }
                    )
                }
            },
            backgroundColor = AppColors.background(),
            content = { innerPadding ->
                EditProfileBody(modifier = Modifier.padding(innerPadding))
            }
        )
    }

    @Composable
    @Preview
    fun Preview() {
        MainContent()
    }

    /**
     * The picture URL is replaced only when the chosen avatar has one, so a null avatar keeps the
     * previous image, but viewModel.avatar is set even when it is null.
     */
    override fun onAvatarSelected(avatar: Avatar?) {
        avatarSelectionDialog?.dismiss()
        avatar?.pictureUrl?.let {
            viewModel.pictureUrl = it
        }
        viewModel.avatar = avatar
    }

    private fun saveProfile() {
        // The first block runs when a connection is available and the second shows a network toast
        // otherwise.
        requireContext().checkConnection(
            {
                // An empty name stops the save silently, with no request and no message, while an
                // empty email is still sent.
                if (name.isEmpty()) {
                    return@checkConnection
                }
                viewModel.updateUserData(name, email, viewModel.birthday)
            },
            { ToastUtils.showToast(requireContext(), getString(R.string.network_connect)) }
        )
    }

    /**
     * Gives BaseFragment the edit view model as its error-handling view model.
     */
    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun onDateSet(dialog: PersianDatePickerDialog?, year: Int, month: Int, day: Int) {
        // the picker reports zero-based months
        saveBirthday(year, month + 1, day)
    }
}
