package vpn

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ir.telsano.tmk.R

/** Tells the user that a VPN was detected and that content is limited while it is on. */
class VpnDialog() : DialogFragment() {
    constructor(context: Context) : this()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.vpn_detected_title)
            .setMessage(R.string.vpn_detected_message)
            .setPositiveButton(R.string.vpn_detected_ok, null)
            .create()
}
