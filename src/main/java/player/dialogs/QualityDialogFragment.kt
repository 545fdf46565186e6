/*
 * Shows a bottom-anchored dialog that lists playback qualities from the activity-scoped
 * PlayerViewModel and records the user's pick. setupRecyclerView builds a QualityAdapter from
 * viewModel.qualities and selectedQuality, and the adapter's click callback runs
 * applySelectedQuality. That method writes the chosen bandwidth and position back into the shared
 * view model, tells the host activity through DownloadEventListener when it implements it, and
 * closes the dialog. The back button opens PlayerOptionsFragment in place of this dialog.
 */
package player.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.adapters.QualityAdapter
import player.QualityItem
import app.utils.PageRange
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.DownloadEventListener
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import ui.binding.PlayerSettingDialogBinding
import ui.player.PlayerOptionsFragment

class QualityDialogFragment : BaseDialogFragment() {

    private var _binding: PlayerSettingDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the activity and its other fragments share this instance and the
     * stored selection outlives the dialog.
     */
    private val viewModel: PlayerViewModel by viewModels({ requireActivity() })
    private var lastQualitiesPosition: Int = -1
    /**
     * Read only when setupRecyclerView builds the adapter, so setSelectedQuality must be called
     * before the view is created to have any effect.
     */
    private var selectedQuality = -1
    private var qualitiesAdapter: QualityAdapter? = null
    /**
     * Stays null unless the host activity implements DownloadEventListener; the safe calls then
     * skip the notification.
     */
    private var filterCallBack: DownloadEventListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DownloadEventListener) {
            filterCallBack = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PlayerSettingDialogBinding.inflate(inflater, container, false)
        dialog?.run {
            // A window feature has to be requested before the dialog's content is set, which
            // DialogFragment does after onCreateView returns.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        binding.ivBack.setOnClickListener {
            onSettingsClicked(it)
        }
    }

    private fun setupRecyclerView() {

        val layoutManager = LinearLayoutManager(context)
        binding.rvQuality.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
        }
        var filter = PageRange(0, 20)
        // The adapter reports the tapped index together with the list it shows, and
        // applySelectedQuality indexes that same list.
        qualitiesAdapter = QualityAdapter(viewModel.qualities, selectedQuality) { index: Int, listhh: List<QualityItem> ->
            applySelectedQuality(index, listhh)
        }
        qualitiesAdapter?.let {
            if (it.hasStableIds()) {
            } else {
                it.setHasStableIds(true)
            }
        }
        binding.apply {
            rvQuality.adapter = qualitiesAdapter
            if (viewModel.selectedQualityPosition >= 0) {
                binding.rvQuality.adapter?.notifyDataSetChanged()
            }
        }


    }

    private fun applySelectedQuality(position: Int, list: List<QualityItem>) {
        // With bandwidth 1500000 at position 2, the else branch stores "1500000" and position 2 in
        // the view model and passes both to the listener. The automatic entry stores "Default"
        // instead.
        when (list[position].title) {
            // Label of the automatic quality entry
            "\u062e\u0648\u062f\u06a9\u0627\u0631" -> {
                lastQualitiesPosition = position
                viewModel.selectedBandwidth = "Default"
                // Sets the flag on the adapter's item; no other item's flag is cleared here.
                list[position].selected = true
                if (lastQualitiesPosition != -1) {
                    viewModel.selectedQualityPosition = lastQualitiesPosition
                }
                filterCallBack?.onDownloadStateChanged(position, "Default")
                dismiss()
            }
            else -> {
                lastQualitiesPosition = position
                viewModel.selectedBandwidth = list[position].bandwidth.toString()
                list[position].selected = true
                if (lastQualitiesPosition != -1) {
                    viewModel.selectedQualityPosition = lastQualitiesPosition
                }
                filterCallBack?.onDownloadStateChanged(position, list[position].bandwidth.toString())
                dismiss()
            }
        }
    }

    /**
     * The value is applied only to an adapter built after this call.
     */
    fun setSelectedQuality(qualityPosition: Int) {
        selectedQuality = qualityPosition
    }

    private fun onSettingsClicked(view: View) {
        // Uses the activity's fragment manager so the options sheet stays shown after this dialog
        // is dismissed.
        PlayerOptionsFragment().show(requireActivity().supportFragmentManager, "openSettings")
        dismiss()
    }
}
