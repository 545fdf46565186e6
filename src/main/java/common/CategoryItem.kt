package common

import android.Manifest
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import ir.telsano.tmk.R

/**
 * Explains why the app wants to post notifications and, on consent, asks for POST_NOTIFICATIONS
 * (API 33 and up; the home screen shows it only there).
 */
class CategoryItem : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.notification_permission_title)
            .setMessage(R.string.notification_permission_message)
            .setPositiveButton(R.string.notification_permission_allow) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        REQUEST_CODE,
                    )
                }
            }
            .setNegativeButton(R.string.notification_permission_later, null)
            .create()

    private companion object {
        const val REQUEST_CODE = 1001
    }
}
