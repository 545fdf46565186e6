/*
 * Shows a full-width dialog that lists avatars and reports the one tapped. The caller must call
 * setAvatars before the view is created, because onViewCreated reads the list only once to build
 * the AvatarAdapter. The caller also calls setCallback to receive picks. The dialog is itself the
 * adapter's click listener, so a tap goes from ProfileViewHolder to onItemClick and then to
 * OnAvatarSelectedListener.
 */
package ir.telsano.tmk.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.model.GroupItem
import app.utils.PageRange
import ir.telsano.tmk.R
import ui.binding.DialogAvatarSelectionBinding

class AvatarPickerDialog : DialogFragment(), ProfileViewHolder.OnItemClickListener {


    private var _binding: DialogAvatarSelectionBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var avatars: MutableList<GroupItem>? = null
    private var callback: OnAvatarSelectedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAvatarSelectionBinding.inflate(inflater, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.black)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            val params = WindowManager.LayoutParams()
            // Starts from the current window attributes so that only width and height change.
            params.copyFrom(dialog?.window?.attributes)
            params.width = width
            params.height = height
            it.window?.attributes = params
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerAvatars.addItemDecoration(PageRange(30, 30))
        // If avatars is still null, the RecyclerView gets no adapter and shows nothing.
        binding.recyclerAvatars.adapter = avatars?.let { AvatarAdapter(it, this) }
        binding.relBack.setOnClickListener {
            dismiss()
        }
    }

    fun setAvatars(avatars: MutableList<GroupItem>) {
        this.avatars = avatars
    }

    fun setCallback(callback: AvatarPickerDialog.OnAvatarSelectedListener?) {
        this.callback = callback
    }

    override fun onItemClick(position: Int, list: List<GroupItem>) {
        super.onItemClick(position, list)
        // Picking an avatar does not dismiss the dialog, and with no callback set the tap is
        // ignored.
        callback?.onAvatarSelected(list[position])
    }

    interface OnAvatarSelectedListener {
        fun onAvatarSelected(item: GroupItem)
    }

}
