/*
 * Shows a filter screen that reads the current search filters from a view model shared with the
 * parent fragment and lets the user change them before applying. onViewCreated copies the genre,
 * country, sort and year state into a second, fragment-scoped view model as temporary selections.
 * It also restores the dubbing and Persian-subtitle toggles from the shared model and wires up the
 * click listeners. onClick opens child option dialogs, flips toggle buttons, clears everything on
 * cancel, or on save writes the selected items, year bounds, sort type and toggle flags back to
 * the shared model. After saving, the fragment removes itself.
 */
package filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ui.binding.FilterBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.filter.FilterViewModel
import ir.telsano.tmk.ui.main.search.SearchViewModel
import app.model.FacetRecords
import app.filter.FilterFragment as FilterOptionsDialogFragment
import filter.CountryListeners.CountryClickListener
import filter.GenreListeners.GenreClickListener
import app.ui.filter.FilterSheetFragment
import app.utils.ViewUtils

class FilterFragment : BaseFragment(), View.OnClickListener, CountryClickListener, GenreClickListener {
    private lateinit var binding: FilterBinding
    private val filterViewModel: FilterViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so the filter state read and written here outlives this
     * fragment, while filterViewModel belongs to this fragment alone.
     */
    private val viewModel: SearchViewModel by viewModels({ requireParentFragment() })


    /**
     * These two flags set the red or gray background of their buttons and are copied to the search
     * view model on save.
     */
    private var isSubtitleFaPressed: Boolean = false
    private var isDoubledPressed: Boolean = false
    /**
     * Holds subtitle codes in the order they were pressed, using the values of englishSubtitle (0)
     * and persianSubtitle (1).
     */
    private var subtitleNumber: MutableList<Int> = mutableListOf()
    private var englishSubtitle: Int = 0
    private var persianSubtitle: Int = 1
    /**
     * True means English subtitle is not selected; each toggle flips it.
     */
    private var isOnePressedSubtitleEnglish: Boolean = true
    private var txtDefaultSubtitile: String = ""
    /**
     * Holds voice codes in press order, using englishVoice (0), persianVoice (1) and turkishVoice
     * (3); the three isOnePressedVoice flags below are true while their code is absent.
     */
    private var voiceNumber: MutableList<Int> = mutableListOf()
    private var englishVoice: Int = 0
    private var persianVoice: Int = 1
    private var turkishVoice: Int = 3
    private var isOnePressedVoiceEn: Boolean = true
    private var isOnePressedVoiceFa: Boolean = true
    private var isOnePressedVoiceTr: Boolean = true
    private var txtDefaultVoice: String = ""
    private var minYear = "1900"
    private var maxYear = "2023"
    private var age = ""
    private var numberOfGenre = 0
    private var filtersMap = hashMapOf<String, String?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned here and read by every later handler, so nothing may touch it before
        // onCreateView runs.
        binding = FilterBinding.inflate(inflater, container, false)
        binding.toolbar.tvTitle.text = getString(R.string.filter)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Temporary selections are dropped when the view is destroyed; onViewCreated loads them
        // again from the search view model.
        filterViewModel.clearTempSelections()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Removing the fragment ends its view, so onDestroyView then clears the temporary
            // selections.
            R.id.img_view_back -> parentFragmentManager.beginTransaction().remove(this).commit()
            R.id.txt_voice_fa -> togglePersianVoice()
            R.id.txt_voice_en -> toggleEnglishVoice()
            R.id.txt_voice_tr -> toggleTurkishVoice()
            R.id.txt_subtitle_en -> toggleEnglishSubtitle()
            R.id.txt_subtitle_fa -> togglePersianSubtitle()
            R.id.txt_dubbing -> toggleDubbing()
            // The option dialogs are shown on childFragmentManager, so they are children of this
            // fragment; each gets a title string and a different second argument ("genres",
            // "country", "max_year").
            R.id.txt_genre -> FilterOptionsDialogFragment.newInstance(getString(R.string.genre), "genres")
                .show(childFragmentManager,"")
            R.id.txt_country -> FilterOptionsDialogFragment.newInstance(
                getString(R.string.countries_genres),
                "country"
            )
                .show(childFragmentManager,"")
            R.id.txt_sort -> FilterSheetFragment().show(childFragmentManager,"test")
            R.id.txt_year -> FilterOptionsDialogFragment.newInstance(
                getString(R.string.year_genres),
                "max_year"
            ).show(childFragmentManager,"")
            // Cancel resets only the dubbing and Persian-subtitle buttons, clears the search view
            // model's filters with true, and then resets the temporary selections.
            R.id.btn_cancel -> {
                resetSubtitleAndDubbingButtons()
                viewModel.clearFilters(true)
                filterViewModel.resetTempSelections()
            }
            R.id.btn_save -> {
                // Year filters are skipped when both bounds are null; otherwise both values are
                // passed as they are, either of which may still be null.
                if (filterViewModel.minYear != null || filterViewModel.maxYear != null) {
                    // The full 1900-2024 range is not applied as a year filter
                    if (filterViewModel.minYear?.name == "1900") {
                        if (filterViewModel.maxYear?.name != "2024") {
                            viewModel.setYearFilter(filterViewModel.minYear)
                            viewModel.setYearFilter(filterViewModel.maxYear)
                        }
                    } else {
                        viewModel.setYearFilter(filterViewModel.minYear)
                        viewModel.setYearFilter(filterViewModel.maxYear)
                    }

                }

                // Only items whose selected is exactly true are kept; null counts as not selected.
                val tempGenres: MutableList<FacetRecords> = mutableListOf()
                filterViewModel.tempGenres.forEach {
                    if (it.selected == true) {
                        tempGenres.add(it)
                    }
                }
                val tempCountries: MutableList<FacetRecords> = mutableListOf()
                filterViewModel.tempCountries.forEach {
                    if (it.selected == true) {
                        tempCountries.add(it)
                    }
                }

                // The toggle flags and sort type are assigned before applyFilters runs, and the
                // fragment is removed only after it returns.
                viewModel.isDoubled = isDoubledPressed
                viewModel.isFaSubtitle = isSubtitleFaPressed

                viewModel.sortType = filterViewModel.tempSortType
                viewModel.applyFilters(tempGenres, tempCountries)
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
        }
    }

    /**
     * Flips the dubbing flag and swaps the button between the red and dark-gray backgrounds.
     */
    private fun toggleDubbing() {
        if (!isDoubledPressed) {
            isDoubledPressed = true
            binding.txtDubbing.setBackgroundResource(R.drawable.rounded_button_red)
        } else {
            isDoubledPressed = false
            binding.txtDubbing.setBackgroundResource(R.drawable.rounded_button_gray_dark)
        }
    }

    /**
     * Adds or removes code 1 in subtitleNumber, then rebuilds txtDefaultSubtitile from the whole
     * list.
     */
    private fun togglePersianSubtitle() {
        if (!isSubtitleFaPressed) {
            isSubtitleFaPressed = true
            binding.txtSubtitleFa.setBackgroundResource(R.drawable.rounded_button_red)
            subtitleNumber.add(persianSubtitle)
        } else {
            isSubtitleFaPressed = false
            binding.txtSubtitleFa.setBackgroundResource(R.drawable.rounded_button_gray_dark)
            if (!subtitleNumber.isNullOrEmpty()) {
                // indexOf returns the first occurrence, so one toggle-off removes one entry.
                val index = subtitleNumber.indexOf(persianSubtitle)
                subtitleNumber.removeAt(index)
            }
        }
        // Joins the codes with commas and no leading comma; pressing Persian then English gives
        // [1, 0] and "1,0".
        txtDefaultSubtitile = ""
        for (i in 0 until subtitleNumber.size) {
            txtDefaultSubtitile = if (i == 0) {
                txtDefaultSubtitile + "" + subtitleNumber[i]
            } else {
                txtDefaultSubtitile + "," + subtitleNumber[i]
            }
        }
    }

    /**
     * Same add/remove and rebuild as the Persian subtitle, but with code 0, an inverted flag and
     * no background change.
     */
    private fun toggleEnglishSubtitle() {
        if (isOnePressedSubtitleEnglish) {
            isOnePressedSubtitleEnglish = false
            subtitleNumber.add(englishSubtitle)
        } else {
            isOnePressedSubtitleEnglish = true
            if (!subtitleNumber.isNullOrEmpty()) {
                val index = subtitleNumber.indexOf(englishSubtitle)
                subtitleNumber.removeAt(index)
            }
        }
        txtDefaultSubtitile = ""
        for (i in 0 until subtitleNumber.size) {
            txtDefaultSubtitile = if (i == 0) {
                txtDefaultSubtitile + "" + subtitleNumber[i]
            } else {
                txtDefaultSubtitile + "," + subtitleNumber[i]
            }
        }
    }


    /**
     * Adds or removes code 1 in voiceNumber and rebuilds txtDefaultVoice. Pressing Persian, then
     * Turkish gives [1, 3] and "1,3". Pressing Persian again gives [3] and "3".
     */
    private fun togglePersianVoice() {
        if (isOnePressedVoiceFa) {
            isOnePressedVoiceFa = false
            voiceNumber.add(persianVoice)
        } else {
            isOnePressedVoiceFa = true
            if (!voiceNumber.isNullOrEmpty()) {
                val index = voiceNumber.indexOf(persianVoice)
                voiceNumber.removeAt(index)
            }
        }
        txtDefaultVoice = ""
        for (i in 0 until voiceNumber.size) {
            txtDefaultVoice = if (i == 0) {
                txtDefaultVoice + "" + voiceNumber[i]
            } else {
                txtDefaultVoice + "," + voiceNumber[i]
            }
        }
    }

    /**
     * Same pattern as togglePersianVoice, using code 0.
     */
    private fun toggleEnglishVoice() {
        if (isOnePressedVoiceEn) {
            isOnePressedVoiceEn = false
            voiceNumber.add(englishVoice)
        } else {
            isOnePressedVoiceEn = true
            if (!voiceNumber.isNullOrEmpty()) {
                val index = voiceNumber.indexOf(englishVoice)
                voiceNumber.removeAt(index)
            }
        }
        txtDefaultVoice = ""
        for (i in 0 until voiceNumber.size) {
            txtDefaultVoice = if (i == 0) {
                txtDefaultVoice + "" + voiceNumber[i]
            } else {
                txtDefaultVoice + "," + voiceNumber[i]
            }
        }
    }

    /**
     * Same pattern as togglePersianVoice, using code 3.
     */
    private fun toggleTurkishVoice() {
        if (isOnePressedVoiceTr) {
            isOnePressedVoiceTr = false
            voiceNumber.add(turkishVoice)
        } else {
            isOnePressedVoiceTr = true
            if (!voiceNumber.isNullOrEmpty()) {
                val index = voiceNumber.indexOf(turkishVoice)
                voiceNumber.removeAt(index)
            }
        }
        txtDefaultVoice = ""
        for (i in 0 until voiceNumber.size) {
            txtDefaultVoice = if (i == 0) {
                txtDefaultVoice + "" + voiceNumber[i]
            } else {
                txtDefaultVoice + "," + voiceNumber[i]
            }
        }
    }

    /**
     * Routes these views' clicks to onClick; it runs from onViewCreated, after binding exists.
     */
    private fun setClickListeners() {
        binding.txtCountry.setOnClickListener(this)
        binding.txtGenre.setOnClickListener(this)
        binding.txtSort.setOnClickListener(this)
        binding.txtLanguage.setOnClickListener(this)
        binding.txtYear.setOnClickListener(this)
        binding.txtDubbing.setOnClickListener(this)
        binding.txtSubtitleFa.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.toolbar.imgViewBack.setOnClickListener(this)
    }


    /**
     * Resets only the two buttons that carry a background state; subtitleNumber and voiceNumber
     * stay as they are.
     */
    private fun resetSubtitleAndDubbingButtons() {
        if (isSubtitleFaPressed) {
            isSubtitleFaPressed = false
            binding.txtSubtitleFa.setBackgroundResource(R.drawable.rounded_button_gray_dark)
        }
        if (isDoubledPressed) {
            isDoubledPressed = false
            binding.txtDubbing.setBackgroundResource(R.drawable.rounded_button_gray_dark)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A button is set red only when the stored flag is true; otherwise it keeps the layout's
        // own background.
        if (viewModel.isDoubled) {
            isDoubledPressed = viewModel.isDoubled
            binding.txtDubbing.setBackgroundResource(R.drawable.rounded_button_red)
        }
        if (viewModel.isFaSubtitle) {
            isSubtitleFaPressed = viewModel.isFaSubtitle
            binding.txtSubtitleFa.setBackgroundResource(R.drawable.rounded_button_red)
        }
        // Each item goes through copy() into new mutable lists, so the temporary lists are
        // separate list objects from the search view model's.
        filterViewModel.tempCountries = viewModel.countries.map { it.copy() }.toMutableList()
        filterViewModel.tempGenres = viewModel.genres.map { it.copy() }.toMutableList()
        filterViewModel.tempSortType = viewModel.sortType
        filterViewModel.maxYear = viewModel.maxYear
        filterViewModel.minYear = viewModel.minYear

        // Counts the selected genres in the search view model's list, not in the temporary copy; 3
        // selected of 5 gives numberOfGenre 3.
        var selectedItems = mutableListOf<FacetRecords>()
        viewModel.genres.forEach {
            if (it.selected == true) {
                selectedItems.add(it)
            }
        }
        numberOfGenre = selectedItems.size
        // Listeners are attached only after the stored state is restored, so no handler runs
        // against half-loaded flags.
        setClickListeners()

        // The safe call means a null profileFlow leaves the country row visible; the row is hidden
        // only when platform equals "OS".
        if (filterViewModel.profileFlow?.platform == "OS") {
            ViewUtils.hide(binding.cntCountry)
        }
    }
}
