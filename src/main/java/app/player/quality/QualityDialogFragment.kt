/*
 * Shows a bottom-anchored dialog listing video qualities and reports the picked one to the host.
 * The caller fills the list with setQualities before the view is built; onAttach keeps the host as
 * the listener if it implements DownloadEventListener, onCreateView inflates the binding and
 * onViewCreated builds the RecyclerView. A tap goes from QualityAdapter's callback to
 * updateSelectedQuality, which marks the item, reports position and bandwidth and closes the
 * dialog.
 */
package app.player.quality

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.adapters.QualityAdapter
import player.QualityItem
import app.utils.PageRange
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.DownloadEventListener
import ui.binding.PlayerSettingDialogBinding

class QualityDialogFragment : DialogFragment() {
    /**
     * setQualities appends, so calling it twice shows both sets.
     */
    private val qualities: ArrayList<QualityItem> = arrayListOf()

    private var _binding: PlayerSettingDialogBinding? = null
    /**
     * Passed to QualityAdapter when the list is built; a pick updates it, but the dialog closes
     * right after.
     */
    private var lastQualitiesPosition = 0
    private var qualitiesAdapter: QualityAdapter? = null
    private var filterCallBack: DownloadEventListener? = null

    private fun updateSelectedQuality(position: Int, qualities: MutableList<QualityItem>) {
        // The entry with this fixed title reports "Default" instead of its `bandwidth` value. Every
        // pick then dismisses the dialog.
        if (qualities[position].title == "خودکار") {
            lastQualitiesPosition = position
            qualities[position].selected = true
            filterCallBack?.onDownloadStateChanged(
                position,
                "Default"
            )
        } else {
            lastQualitiesPosition = position
            qualities[position].selected = true
            // E.g. an item with bandwidth 1500000 is reported as its position plus "1500000".
            filterCallBack?.onDownloadStateChanged(
                position,
                qualities[position].bandwidth.toString()
            )
        }
        dismiss()
    }

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private fun setupQualitiesList() {
        val linearLayoutManager = LinearLayoutManager(context)
        binding.rvQuality.layoutManager = linearLayoutManager
        binding.rvQuality.setHasFixedSize(true)
        PageRange(0, 20)
        qualitiesAdapter = QualityAdapter(
            qualities,lastQualitiesPosition
        ) { position: Int, qualities: List<QualityItem> ->
            updateSelectedQuality(
                position,
                qualities.toMutableList()
            )
        }
        // RecyclerView rejects changing stable ids once observers are registered, so the flag is
        // set only on an adapter with none.
        if (!qualitiesAdapter!!.hasObservers()) {
            qualitiesAdapter?.setHasStableIds(true)
        }
        binding.rvQuality.adapter = qualitiesAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DownloadEventListener)
            // Without such a host, picks are not reported but the dialog still dismisses.
            filterCallBack = context
    }


    fun setQualities(qualities: MutableList<QualityItem>) {
        this.qualities.addAll(qualities)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PlayerSettingDialogBinding.inflate(inflater, container, false)
        // Removes the dialog's title bar and background so only the inflated layout is drawn.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupQualitiesList()
        binding.ivBack.setOnClickListener { dismiss() }
    }
}
