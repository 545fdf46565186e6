/*
 * Shows a screen where the user picks a subtitle size and color style, previews the choice on a
 * sample text view, and saves it. Loading runs as a chain: user info is requested first, and its
 * success handler stores the user's subtitle config and then requests the subtitle options. The
 * options result fills a size list and a style grid, marks the user's current choices and styles
 * the preview. Taps on either list update the preview, the items' selected flags and the two
 * position fields that saving sends. Failures hide the loading dialog and show a message; the
 * snackbar's retry action restarts the chain from user info.
 */
package ir.telsano.tmk.ui.setting.fragments

import app.adapters.LabelAdapter
import app.adapters.ToggleAdapter
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import ui.binding.FragmentSubtitlesStyleBinding
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.AuthUserResponse
import app.model.SubtitlesResponse
import app.utils.AppUtils
import app.utils.PageRange

class SubtitleStyleFragment : SubtitleStyleBaseFragment(), ToggleAdapter.OnToggleClickListener,
    LabelAdapter.OnLabelClickListener, View.OnClickListener {
    /**
     * Scoped to this fragment; its three LiveData streams are observed in onViewCreated.
     */
    private val viewModel: SettingViewModel by viewModels()
    /**
     * Set only in the user-info success branch, just before subtitles are requested, so the setup
     * methods that read configSubtitle always run after it is assigned.
     */
    private lateinit var userInfoResponse: AuthUserResponse
    /**
     * Holds the same item objects the two adapters display, so the click handlers change selected
     * flags here and then notify the adapters.
     */
    private lateinit var subtitlesResponse: SubtitlesResponse
    private var _binding: FragmentSubtitlesStyleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val subtitlesFontAdapter = ToggleAdapter()
    private val subtitlesStyleAdapter = LabelAdapter()
    /**
     * Parallel to subtitleStyle: the entry at index i is the hex background of style i, so style
     * positions index straight into it.
     */
    private val textBackgroundColorList = ArrayList<String>()
    private val textColorList = ArrayList<String>()
    /**
     * Both positions start at 0, so saving before any match or tap sends "0" for that field.
     */
    private var defaultStylePosition = 0
    private var defaultSizePosition = 0

    // Turns an "(r, g, b, a)" color with a 0..1 alpha into a hex color string.
    private fun rgbaToHex(color: String): String {
        // For "(255, 255, 0, 0.5)" the parts become ["255","255","0","0.5"]; alpha 0.5 * 255 =
        // 127.5 truncates to 127, which is passed first, followed by red, green and blue.
        val rgba = color.removeSurrounding("(", ")").replace(" ", "").split(",")
        val opacity = (rgba[3].toDouble() * 255).toInt()
        return AppUtils.toHexColor(opacity, rgba[0].toInt(), rgba[1].toInt(), rgba[2].toInt())
    }

    private fun setupFontSizes(subtitles: SubtitlesResponse) {
        // The user's size is a string compared with the index: a size of "1" matches i = 1, marks
        // that item selected, records position 1 and sets the preview to 14 sp.
        for (i in subtitles.subtitleSize?.indices!!) {
            when (i) {
                0 -> subtitles.subtitleSize?.get(i)?.name = "کوچک"
                1 -> subtitles.subtitleSize?.get(i)?.name = "متوسط"
                2 -> subtitles.subtitleSize?.get(i)?.name = "بزرگ"
            }
            // With no configSubtitle nothing is marked, the preview keeps its layout size and
            // defaultSizePosition is unchanged.
            userInfoResponse.configSubtitle?.apply {
                if (size == i.toString()) {
                    subtitles.subtitleSize?.get(i)?.selected = true
                    defaultSizePosition = i
                    when (i) {
                        0 -> binding.txtViewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        1 -> binding.txtViewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        2 -> binding.txtViewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    }
                }
            }
        }
        // The layout manager and adapter are reassigned on every bind, so a retry replaces them
        // instead of adding more.
        binding.recyclerViewFontSize.layoutManager =
            LinearLayoutManager(requireActivity()).apply { orientation = LinearLayoutManager.VERTICAL }
        subtitlesFontAdapter.attachListener(this)
        binding.recyclerViewFontSize.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewFontSize.adapter = subtitlesFontAdapter
        // The adapter gets the same objects whose flags were set above, so the saved size shows as
        // selected.
        subtitlesFontAdapter.setItems(subtitles.subtitleSize!!)
    }

    private fun setupTextStyles(subtitles: SubtitlesResponse) {
        // Cleared first so that a second bind after a retry does not append to the old entries and
        // shift indexes away from subtitleStyle.
        textColorList.clear()
        textBackgroundColorList.clear()
        for (i in subtitles.subtitleStyle?.indices!!) {
            // The hex text color is stored on the item for the adapter and also appended to
            // textColorList at the same index.
            subtitles.subtitleStyle?.get(i)?.textColor = (
                subtitles.subtitleStyle?.get(i)?.color?.let { rgbaToHex(it) }
            )
            textColorList.add(rgbaToHex(subtitles.subtitleStyle?.get(i)?.color!!))
            subtitles.subtitleStyle?.get(i)?.backGroundTextColor = (
                subtitles.subtitleStyle?.get(i)?.backgroundColor?.let { rgbaToHex(it) }
            )
            textBackgroundColorList.add(rgbaToHex(subtitles.subtitleStyle?.get(i)?.backgroundColor!!))
            userInfoResponse.configSubtitle?.apply {
                if (style == i.toString()) {
                    subtitles.subtitleStyle?.get(i)?.selected = true
                    defaultStylePosition = i
                    // Only the first four styles recolor the preview; a matching style beyond them
                    // is still marked selected and recorded.
                    if (i in 0..3) {
                        binding.txtViewSubtitle.setTextColor(Color.parseColor(textColorList[i]))
                        binding.txtViewSubtitle.setBackgroundColor(
                            Color.parseColor(
                                textBackgroundColorList[i]
                            )
                        )
                    }

                }
            }
        }

        // Two columns, so the styles appear in a grid.
        binding.recyclerViewTypeShown.layoutManager =
            GridLayoutManager(context, 2)
        subtitlesStyleAdapter.attachListener(this)
        binding.recyclerViewTypeShown.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewTypeShown.adapter = subtitlesStyleAdapter
        // Guarded so repeated binds do not stack extra decorations and widen the spacing each
        // time.
        if (binding.recyclerViewTypeShown.itemDecorationCount == 0)
            binding.recyclerViewTypeShown.addItemDecoration(PageRange(30, 15))
        // Names are chosen by item id, not position; an item whose id is outside 0..3 keeps its
        // existing name.
        for (i in 0 until subtitles.subtitleStyle!!.size) {
            when (subtitles.subtitleStyle?.get(i)?.id) {
                0 -> subtitles.subtitleStyle?.get(i)?.name =
                    getString(R.string.subtitle_yellow)
                1 -> subtitles.subtitleStyle?.get(i)?.name =
                    getString(R.string.subtitle_white)
                2 -> subtitles.subtitleStyle?.get(i)?.name =
                    getString(R.string.subtitle_white_black_border)
                3 -> subtitles.subtitleStyle?.get(i)?.name =
                    getString(R.string.subtitle_black_white_border)
            }
        }
        subtitlesStyleAdapter.setItems(subtitles.subtitleStyle!!)
    }

    private fun bindSubtitles(subtitles: SubtitlesResponse) {
        // Sizes are set up first and then styles; both write to the preview view.
        setupFontSizes(subtitles)
        setupTextStyles(subtitles)
    }

    private fun showSnackbar(message: String, view: View) {
        // An indefinite snackbar stays until its action is tapped or it is dismissed; the action
        // restarts loading from user info.
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            this.view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.yellow_default))
            setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            setAction("تلاش دوباره") {
                fetchSubtitles()
            }
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment framework adds the returned
        // root itself.
        _binding = FragmentSubtitlesStyleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the destroyed view hierarchy from being kept alive through
        // this fragment.
        _binding = null
    }

    override fun onClick(view: View?) {
        // One listener serves both the save button and the toolbar back icon.
        when (view?.id) {
            R.id.btn_save_subtitles -> saveSubtitleStyle()
            R.id.img_view_back -> activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every branch of the loading chain below either hides this dialog or hands off to the
        // subtitles request, which hides it in each of its branches.
        AppUtils.showLoadingDialog(requireActivity())
        fetchSubtitles()
        binding.btnSaveSubtitles.setOnClickListener(this)
        binding.toolbar.tvTitle.text = getString(R.string.subtitles_setting)
        binding.toolbar.imgViewBack.setOnClickListener(this)
        observe(viewModel.getUserInfoLiveData()) {
            when (it) {
                is ApiResult.Ok -> CoroutineScope(Dispatchers.Main).launch {
                    it.body.apply {
                        if (isSuccessful) {
                            val userInfo = data
                            if (userInfo != null) {
                                userInfoResponse = userInfo
                                // The subtitles request starts only here, after the user's config
                                // is stored.
                                viewModel.getSubtitles()
                            } else
                                AppUtils.hideLoadingDialog(requireActivity())
                        } else {
                            AppUtils.hideLoadingDialog(requireActivity())
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    // A null error message closes the dialog without showing a snackbar.
                    it.bodyError.message?.let { message -> showSnackbar(message, binding.root) }
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    showSnackbar(AppUtils.getErrorMessage(it.exception, requireActivity()), binding.root)
                }
            }
        }
        observe(viewModel.getSubtitlesLiveData()) {
            when (it) {
                is ApiResult.Ok -> CoroutineScope(Dispatchers.Main).launch {
                    it.body.apply {
                        if (isSuccessful) {
                            // New data replaces any stored response; null data leaves the earlier
                            // one in place.
                            data?.let { data -> subtitlesResponse = data }
                            // When data is null, this binds the response stored earlier. On the
                            // first load, no earlier response exists, so nothing is bound.
                            if (::subtitlesResponse.isInitialized) bindSubtitles(subtitlesResponse)
                            AppUtils.hideLoadingDialog(requireActivity())
                        } else {
                            AppUtils.hideLoadingDialog(requireActivity())
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    it.bodyError.message?.let { message -> showSnackbar(message, binding.root) }
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    showSnackbar(AppUtils.getErrorMessage(it.exception, requireActivity()), binding.root)
                }
            }
        }
        // Saving shows no loading dialog, so these branches only show messages.
        observe(viewModel.getUpdateSubtitlesLiveData()) {
            when (it) {
                is ApiResult.Ok -> CoroutineScope(Dispatchers.Main).launch {
                    it.body.apply {
                        if (isSuccessful) {
                            AppUtils.showToast(
                                requireActivity(),
                                "تنظیمات زیرنویس با موفقیت ثبت شد"
                            )
                            // After a successful save the screen is closed.
                            activity?.onBackPressed()
                        } else
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Error -> {
                    it.bodyError.message?.let { message ->
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Exception -> {
                    Toast.makeText(
                        requireActivity(),
                        AppUtils.getErrorMessage(it.exception, requireActivity()),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Size taps map positions 0, 1 and 2 to 12, 14 and 16 sp, the same mapping setupFontSizes
        // uses.
        defaultSizePosition = position

        when (position) {
            0 -> binding.txtViewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            1 -> binding.txtViewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            2 -> binding.txtViewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        // All flags are cleared before the tapped one is set, so exactly one size stays marked;
        // taps are only possible once the list is bound, which needs subtitlesResponse to be set.
        for (i in subtitlesResponse.subtitleSize!!) {
            i.selected = false
        }
        subtitlesResponse.subtitleSize?.get(position)?.selected = true
        // A full refresh redraws every row, so the previously selected one is unmarked as well.
        subtitlesFontAdapter.notifyDataSetChanged()
    }

    override fun onLabelSelected(position: Int) {
        // Style taps follow the same pattern as size taps: record the position, recolor the
        // preview for styles 0..3, then move the single selected flag.
        defaultStylePosition = position

        if (position in 0..3) {
            binding.txtViewSubtitle.setTextColor(Color.parseColor(textColorList[position]))
            binding.txtViewSubtitle.setBackgroundColor(
                Color.parseColor(
                    textBackgroundColorList[position]
                )
            )
        }
        for (i in subtitlesResponse.subtitleStyle!!) {
            i.selected = false
        }
        subtitlesResponse.subtitleStyle?.get(position)?.selected = true
        subtitlesStyleAdapter.notifyDataSetChanged()
    }

    private fun fetchSubtitles() {
        // The load starts at user info, because the subtitles request is issued from the user-info
        // observer.
        viewModel.getUserInfo()
    }

    private fun saveSubtitleStyle() {
        // Style is sent first and size second, as strings holding the last tapped or originally
        // matched positions.
        viewModel.updateSubtitleConfig(
            defaultStylePosition.toString(),
            defaultSizePosition.toString()
        )
    }
}
