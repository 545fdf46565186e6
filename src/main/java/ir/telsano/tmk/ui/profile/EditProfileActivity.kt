/*
 * Lets a user edit their name, email, birthday and avatar, then submits the changes. onCreate
 * registers the observers, asks ProfileViewModel for the avatar list, seeds the fields from intent
 * extras and then sets the Compose content. Name and email live in activity fields that the input
 * callbacks update. The picture URL, avatar id and birthday are held on EditProfileViewModel, set
 * by the avatar dialog and date picker callbacks. Saving checks the network and sends name, email
 * and birthday. A successful update returns RESULT_OK and closes the screen.
 */
package ir.telsano.tmk.ui.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint
import ir.telsano.tmk.R
import ir.telsano.tmk.common.BaseActivity
import ir.telsano.tmk.ui.auth.AuthPhoneNumberInput
import ir.telsano.tmk.ui.auth.WhiteBorderText
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.persianmaterialdatetimepicker.date.DatePickerDialog
import composables.CircularAsyncImage
import composables.CustomToolbarScreen
import composables.RightToLeftLayout
import extensions.observe as observeEvent
import app.model.GroupItem
import theme.BackgroundColor
import app.utils.AppUtils
import app.utils.TimeFormatter
import utils.checkNetwork
import app.utils.toPersianDigits

@AndroidEntryPoint
class EditProfileActivity :
    BaseActivity(),
    DatePickerDialog.OnDateSetListener,
    AvatarPickerDialog.OnAvatarSelectedListener {

    /**
     * viewModel holds the editable picture, birthday and avatar id and performs the update.
     * profileViewModel is used here only to load the avatar choices.
     */
    private val viewModel: EditProfileViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * These are plain fields, not Compose state. The input callbacks overwrite them on each
     * change, and onSaveClicked reads them at click time.
     */
    private var name: String = ""
    private var email: String = ""
    private var image: String = ""
    private var avatarSelectionDialog: AvatarPickerDialog? = null
    /**
     * The observer refills this list. A tap on the avatar hands the list to the dialog as it
     * stands at that moment, so it is empty until the avatar response has succeeded.
     */
    private val avatarList = mutableListOf<GroupItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered before the avatar list is requested.
        observeViewModels()
        profileViewModel.getAvatars()
        // A missing extra becomes an empty string. With an empty name, saving does nothing until
        // the user types one.
        name = intent.getStringExtra("USER_NAME") ?: ""
        email = intent.getStringExtra("USER_EMAIL") ?: ""
        // The picture and birthday are overwritten only when their extras are present. Otherwise
        // the view model keeps its current value.
        intent.getStringExtra("USER_IMAGE")?.let { viewModel.pictureUrl = it }
        intent.getStringExtra("USER_BIRTH_DATE")?.let { viewModel.birthday = it }
        setContent {
            MainContent()
        }
    }

    private fun observeViewModels() {
        // Every result other than ApiResult.Ok shows the same generic toast and leaves the screen
        // open, so the user can retry.
        viewModel.updateResponseLiveData.observe(this) {
            if (it is ApiResult.Ok) {
                AppUtils.showToast(this, getString(R.string.edit_profile_success))
                setResult(RESULT_OK)
                finish()
            } else {
                AppUtils.showToast(this, getString(R.string.downloads_error))
            }
        }
        // Failures of the avatar request only show a message. The list keeps its previous
        // contents, so the dialog still opens with whatever was loaded before.
        observeEvent(profileViewModel.avatarListLiveData) {
            when (it) {
                is ApiResult.Ok -> {
                    val data: List<GroupItem>? = it.body.list
                    // Avatars replace the list only when the body reports success. A null list
                    // leaves avatarList unchanged.
                    if (it.body.isSuccess()) data?.let { it1 -> avatarList.clear(); avatarList.addAll(it1) }
                }
                is ApiResult.Error -> it.bodyError.message?.let { it1 ->
                    AppUtils.showNetworkMessage(it.response.code, it1, this)
                }
                is ApiResult.Exception -> AppUtils.getErrorMessage(it.exception, this)
            }
        }
    }

    private fun onSaveClicked() {
        checkNetwork(this, {
            // Only an empty name blocks the request, and it does so without any message. A name of
            // spaces passes this check.
            if (!name.isEmpty()) {
                // The birthday is read from the view model when the click happens, so the latest
                // date picker choice is the one sent.
                viewModel.updateUserData(name, email, viewModel.birthday)
            }
        }, {
            // When offline, no request is made and only the connection toast appears.
            AppUtils.showToast(this, getString(R.string.network_connect))
        })
    }

    @Composable
    fun MainContent() {
        Scaffold(
            topBar = {
                RightToLeftLayout {
                    CustomToolbarScreen(title = stringResource(id = R.string.edit_profile), onBackClick = {
                        finish()
                    })
                }
            },
            backgroundColor = BackgroundColor,
            content = { paddingValues ->
                EditProfileBody(modifier = Modifier.padding(paddingValues))
            }
        )
    }

    @Preview
    @Composable
    fun Preview() {
        MainContent()
    }

    @Composable
    fun EditProfileBody(modifier: Modifier) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(BackgroundColor)
                .padding(vertical = 25.dp, horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole 96dp circle is the tap target. The dark edit badge is layered over its
            // bottom-end corner, inside the same Box.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clickable { showAvatarDialog(avatarList) },
                contentAlignment = Alignment.Center,
            ) {
                CircularAsyncImage(viewModel.pictureUrl, Modifier.size(96.dp))
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(Color.DarkGray, CircleShape)
                        .align(Alignment.BottomEnd),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "Overlay Image",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Spacer(modifier = Modifier.size(30.dp))

            InputLayout()

            // The weighted spacer takes all the leftover height, which pins the save button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            LoginGreenButton(
                modifier = Modifier
                    .width(220.dp)
                    .height(45.dp),
                text = getString(R.string.save2)
            ) { onSaveClicked() }
        }
    }

    @Composable
    fun InputLayout() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuthPhoneNumberInput(
                description = getString(R.string.user_name_edit),
                onInputChanged = { name = it },
                initialText = name
            )
            Spacer(modifier = Modifier.size(10.dp))
            // The stored birthday is shown through toPersianDigits for display only.
            // viewModel.birthday itself keeps the string that saveBirthDate built.
            WhiteBorderText(
                description = getString(R.string.birthday_edit),
                text = viewModel.birthday.toPersianDigits()
            ) {
                val bottomSheet = fragmentManager
                // The activity is passed as the listener, so the chosen date comes back through
                // onDateSet.
                TimeFormatter.showDatePicker(bottomSheet, this@EditProfileActivity)
            }
            Spacer(modifier = Modifier.size(10.dp))
            AuthPhoneNumberInput(
                description = getString(R.string.email_edit),
                onInputChanged = { email = it },
                initialText = email,
                maxLength = 50
            )
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
        // The picker reports zero-based months
        saveBirthDate(year, month + 1, day)
    }

    private fun saveBirthDate(year: Int, month: Int, day: Int) {
        // Month and day are padded to two digits, but the year is not. For example,
        // onDateSet(1402, 0, 5) gives saveBirthDate(1402, 1, 5), which stores "1402-01-05".
        val sMonth = "%02d".format(month)
        val sDay = "%02d".format(day)
        val date = "$year-$sMonth-$sDay"
        viewModel.birthday = date
    }
    private fun showAvatarDialog(avatarList: MutableList<GroupItem>) {
        // Each tap creates a new dialog and replaces the field. onAvatarSelected therefore
        // dismisses the most recently shown dialog.
        avatarSelectionDialog = AvatarPickerDialog()
        avatarSelectionDialog!!.setAvatars(avatarList)
        avatarSelectionDialog?.setCallback(this)
        avatarSelectionDialog?.show(supportFragmentManager, "")
    }

    override fun onAvatarSelected(avatar: GroupItem) {
        avatarSelectionDialog?.dismiss()
        // The URL and the id are applied independently. A null in either one keeps the view
        // model's previous value for that property only.
        avatar?.picUrl?.let {
            viewModel.pictureUrl = it
        }
        avatar?.id?.let {
            viewModel.avatarId = it
        }
    }
}
