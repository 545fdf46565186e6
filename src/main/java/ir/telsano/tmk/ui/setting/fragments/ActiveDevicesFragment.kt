/*
 * Lists the user's active login sessions and lets the user end one by tapping it. When the view is
 * created, the fragment shows a loading dialog, asks SettingViewModel for the sessions and then
 * observes two result streams: the session list and the delete outcome. A tap stores the row
 * position and whether that row is the current device in fields, then sends a delete request for
 * that session id. The delete observer reads those fields to either restart MainActivity or remove
 * the row locally. Every result branch hides the loading dialog, and failures are reported through
 * AppUtils messages.
 */
package ir.telsano.tmk.ui.setting.fragments

import app.adapters.StatusAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.ActiveDevicesBinding
import ui.binding.ActiveSessionItemListBinding
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.main.MainActivity
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ActiveSessionUserResponse
import app.utils.AppUtils
import app.utils.PageRange

class ActiveDevicesFragment : BaseActiveDevicesFragment(), StatusAdapter.OnStatusClickListener, View.OnClickListener {

    private var _binding: ActiveDevicesBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so it is only usable between onCreateView
     * and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Written by onItemClick and read when the delete succeeds, to choose between leaving the
     * screen and removing a row.
     */
    private var isYou = false
    /**
     * Stays -1 until the first tap; after that it holds the index that removeSessionAt drops.
     */
    private var deletedPosition = -1
    /**
     * Array order is android, ios, web, web tv, which differs from the platform codes;
     * setupSessionList maps between them.
     */
    private val iconList = intArrayOf(
        R.drawable.ic_android,
        R.drawable.ic_ios,
        R.drawable.ic_web,
        R.drawable.ic_web_tv
    )
    private val iconWhiteList = intArrayOf(
        R.drawable.ic_android_white,
        R.drawable.ic_ios_white,
        R.drawable.ic_web_white,
        R.drawable.ic_web_tv_white
    )
    /**
     * Holds the last loaded sessions in adapter order, since onItemClick positions index into it
     * and removeSessionAt mutates it.
     */
    private var activeSessionList: MutableList<ActiveSessionUserResponse> = mutableListOf()
    private val activeSessionAdapter: StatusAdapter = StatusAdapter()

    private val viewModel: SettingViewModel by viewModels()

    /**
     * Sets each item's icon in place, then configures the RecyclerView, submits the list and hides
     * the loading dialog shown in onViewCreated.
     */
    private fun setupSessionList(list: List<ActiveSessionUserResponse>) {
        // Platform code picks the icon; the current device gets the white variant
        for (i in list.indices) {
            if (list[i].isYou == true) {
                // Mapping is 0 to web, 1 to android, 2 to ios, and 3 or 4 to web tv; a null or
                // other code leaves icon unchanged. For example, platform 2 on another device gets
                // iconList[1], ic_ios.
                if (list[i].platform != null && list[i].platform == 0) {
                    list[i].icon = iconWhiteList[2]

                } else if (list[i].platform != null && list[i].platform == 1) {
                    list[i].icon = iconWhiteList[0]

                } else if (list[i].platform != null && list[i].platform == 2) {
                    list[i].icon = iconWhiteList[1]

                } else if (list[i].platform != null && list[i].platform == 3) {
                    list[i].icon = iconWhiteList[3]

                } else if (list[i].platform == 4) {
                    list[i].icon = iconWhiteList[3]
                }
            } else {
                if (list[i].platform != null && list[i].platform == 0) {
                    list[i].icon = iconList[2]

                } else if (list[i].platform != null && list[i].platform == 1) {
                    list[i].icon = iconList[0]

                } else if (list[i].platform != null && list[i].platform == 2) {
                    list[i].icon = iconList[1]

                } else if (list[i].platform != null && list[i].platform == 3) {
                    list[i].icon = iconList[3]

                } else if (list[i].platform == 4) {
                    list[i].icon = iconList[3]
                }
            }
        }

        val manageLayout = LinearLayoutManager(requireActivity())
        binding.recyclerViewActiveSession.layoutManager = manageLayout
        binding.recyclerViewActiveSession.addItemDecoration(PageRange(1, 0))
        activeSessionAdapter.attachListener(this)
        binding.recyclerViewActiveSession.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewActiveSession.adapter = activeSessionAdapter
        activeSessionAdapter.submitList(list)
        AppUtils.hideLoadingDialog(requireActivity())
    }

    /**
     * A null id sends no request.
     */
    private fun logoutSession(id: Int?) {
        if (id != null) {
            viewModel.deleteActiveSession(id)
        }
    }

    private fun observeViewModel() {
        // Only an Ok result with success true binds the list; an unsuccessful Ok shows the server
        // message instead.
        observe(viewModel.getActiveSessionsLiveData()) {
            when (it) {
                is ApiResult.Ok -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (it.body.success) {
                            // If data is null, the previous activeSessionList is kept and bound
                            // again.
                            it.body.data?.let { list -> activeSessionList = list as MutableList<ActiveSessionUserResponse> }
                            setupSessionList(activeSessionList)
                        } else {
                            AppUtils.hideLoadingDialog(requireActivity())
                            Toast.makeText(requireActivity(), it.body.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                }
                is ApiResult.Error -> {
                    // Error results carry an HTTP response and a parsed error body, and both are
                    // passed on to the network message.
                    AppUtils.hideLoadingDialog(requireActivity())
                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.showNetworkMessage(
                            it.response.code,
                            it.bodyError.message.toString(),
                            requireActivity()
                        )
                    }
                }
                is ApiResult.Exception -> {
                    // Exception results mean no response was received, so the message is derived
                    // from the thrown exception.
                    AppUtils.hideLoadingDialog(requireActivity())
                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.showToast(
                            requireActivity(),
                            AppUtils.getErrorMessage(
                                it.exception,
                                requireActivity()
                            ).toString()
                        )
                    }
                }
            }
        }

        // Depends on isYou and deletedPosition from the most recent onItemClick, because the
        // result carries neither value.
        observe(viewModel.getDeleteSessionsLiveData()) {
            when (it) {
                is ApiResult.Ok -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (it.body.success) {
                            AppUtils.hideLoadingDialog(requireActivity())
                            // isYou is reset on each tap, so only a delete of the current
                            // device's session takes this path.
                            if (isYou) {
                                AppUtils.showToast(requireActivity(), it.body.message)
                                // Ending the current device's session starts MainActivity and
                                // finishes the host activity instead of updating the list.
                                val main = Intent(requireActivity(), MainActivity::class.java)
                                startActivity(main)
                                activity?.finish()
                            } else {
                                AppUtils.showToast(requireActivity(), it.body.message)
                                removeSessionAt(deletedPosition)
                            }
                        } else {
                            AppUtils.hideLoadingDialog(requireActivity())
                            AppUtils.showToast(requireActivity(), it.body.message)
                        }

                    }

                }
                is ApiResult.Error -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.showNetworkMessage(
                            it.response.code,
                            it.bodyError.message.toString(),
                            requireActivity()
                        )
                    }
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.showToast(
                            requireActivity(),
                            AppUtils.getErrorMessage(
                                it.exception,
                                requireActivity()
                            ).toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes the row from the backing list, notifies the adapter, resubmits the same list
     * instance and scrolls to the removed index. For example, removing index 2 from five rows
     * leaves four, and position 2 then shows the former index 3.
     */
    private fun removeSessionAt(i: Int) {
        activeSessionList.removeAt(i)
        activeSessionAdapter.notifyItemRemoved(i)
        activeSessionAdapter.notifyDataSetChanged()
        activeSessionAdapter.submitList(activeSessionList)
        binding.recyclerViewActiveSession.scrollToPosition(i)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        _binding = ActiveDevicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any later binding access
        // throws.
        _binding = null
    }

    /**
     * Shows the loading dialog, records the tapped index and clears isYou before deciding. Both
     * branches send the same id, so the only difference is the isYou flag that the delete observer
     * reads.
     */
    override fun onItemClick(position: Int, binding: ActiveSessionItemListBinding) {
        AppUtils.showLoadingDialog(requireActivity())
        deletedPosition = position
        isYou = false
        if (activeSessionList[position].isYou == true) {
            isYou = true
            logoutSession(activeSessionList[position].id)
        } else logoutSession(activeSessionList[position].id)

    }

    /**
     * Only the toolbar back icon is routed here; clicks from other views fall through the when.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_view_back -> activity?.onBackPressed()
        }
    }

    /**
     * The loading dialog is shown before the request, and it is hidden later by setupSessionList
     * or by an error branch. Observers are attached after the request is started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        AppUtils.showLoadingDialog(requireActivity())
        loadActiveSessions()
        setupBackListener()
        observeViewModel()
    }

    private fun loadActiveSessions() {
        viewModel.getActiveSession()
    }

    private fun setupTitle() {
        binding.toolbar.tvTitle.text = getString(R.string.active_devices)
    }

    private fun setupBackListener() {
        // The fragment itself is the click listener, so the back click is dispatched by view id in
        // onClick.
        binding.toolbar.imgViewBack.setOnClickListener(this)
    }
}
