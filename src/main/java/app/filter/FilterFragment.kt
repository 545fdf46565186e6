/*
 * Shows one filter page, chosen by the "sort_type" argument: a three-column grid of genres, a grid
 * of countries, or, for "max_year", the year range seek bar. Selections live in a FilterViewModel
 * taken from the parent fragment's store, and taps flip the selected flags of its tempGenres and
 * tempCountries items in place. Genre picks are capped at five through numberOfGenre, which
 * setupList seeds from the items already selected. When the page pauses, a year range moved off
 * 1900–2024 is written to the view model as MinYear and MaxYear filters.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import app.utils.PageRange
import app.utils.ViewUtils
import filter.CountryAdapter
import filter.CountryListeners.CountryClickListener
import filter.GenreAdapter
import filter.GenreListeners.GenreClickListener
import ir.telsano.tmk.R
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType
import ir.telsano.tmk.ui.filter.FilterViewModel
import kotlin.math.roundToInt
import ui.binding.FragmentFilterItemBinding

class FilterFragment : BaseFilterFragment(), CountryClickListener, GenreClickListener {
    private var _binding: FragmentFilterItemBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var countryAdapter: CountryAdapter? = null
    private var genreAdapter: GenreAdapter? = null
    private var numberOfGenre = 0
    /**
     * Resolved lazily, so the fragment must sit inside a parent fragment by the time the view
     * model is first used; otherwise requireParentFragment throws.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    /**
     * Scoped to the parent's store, so sibling filter pages share one instance; the parent's
     * default factory and extras are used when it provides them, and this fragment's factory is
     * used otherwise.
     */
    private val filterViewModel by createViewModelLazy(FilterViewModel::class,storeProducer = { owner.viewModelStore },
        extrasProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory })
    private var textDefaultGenre = ""
    /**
     * Holds the name of the last country picked, or a single space after a deselect.
     */
    private var country = ""

    /**
     * Runs once per view creation from onViewCreated; a type other than the three handled here
     * sets no adapter.
     */
    private fun setupList(item: String) {
        binding.filterList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.filterList.addItemDecoration(PageRange(30, 30))
        when (item) {
            "genres" -> {
                genreAdapter = GenreAdapter(filterViewModel.tempGenres, this)
                // Seeds the cap counter, e.g. three genres already selected leave room for two
                // more picks.
                numberOfGenre = filterViewModel.tempGenres.count { it.selected == true }
                binding.filterList.adapter = genreAdapter
                genreAdapter?.notifyDataSetChanged()
            }

            "country" -> {
                countryAdapter = CountryAdapter(filterViewModel.tempCountries, this)
                binding.filterList.adapter = countryAdapter
                countryAdapter?.notifyDataSetChanged()
            }

            "max_year" -> ViewUtils.show(binding.yearRangeSeekBar)
        }
    }

    private fun onBackBtn(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilterItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCountryClick(itemViewType: Int, title: String) {
        // The click index is used directly as a position in tempCountries, and getOrNull makes an
        // out-of-range index do nothing.
        val item = filterViewModel.tempCountries.getOrNull(itemViewType)
        item?.let {
            // Countries have no cap and picking one does not clear the others, so several can be
            // selected while country keeps only the latest.
            if (item.selected == true) {
                item.selected = false
                country = " "
            } else {
                country = item.name.orEmpty()
                item.selected = true
            }
            // The item is passed as the change payload for the single row that changed.
            countryAdapter?.notifyItemChanged(itemViewType, item)
        }
    }

    /**
     * numberOfGenre counts the selected genres, including those already in the view model. Once it reaches 5,
     * another pick shows a toast and leaves the item unselected.
     */
    override fun onGenreClick(itemViewType: Int, title: String) {
        val item = filterViewModel.tempGenres.getOrNull(itemViewType)
        item?.let {
            if (item.selected == true) {
                numberOfGenre--
                item.selected = false
            } else {
                if (numberOfGenre >= 5) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.limit_five_genres),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    item.selected = true
                    numberOfGenre++
                }
            }
            textDefaultGenre = ""
            // This runs even when the cap blocked the pick, so the row is redrawn as still
            // unselected.
            binding.filterList.adapter?.notifyItemChanged(itemViewType, item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only store the year range when it differs from the default bounds
        if (binding.yearRangeSeekBar.leftSeekBar.progress != 1900f || binding.yearRangeSeekBar.rightSeekBar.progress != 2024f) {
            // Values are rounded, e.g. 1995.6 becomes "1996", and both bounds are stored even if
            // only one of them moved.
            val minYear = binding.yearRangeSeekBar.leftSeekBar.progress.roundToInt()
                .toString()
            val maxYear = binding.yearRangeSeekBar.rightSeekBar.progress.roundToInt()
                .toString()
            filterViewModel.setFilter(
                FilterModel(
                    minYear, FilterType.Filters.MinYear
                )
            )
            filterViewModel.setFilter(
                FilterModel(
                    maxYear, FilterType.Filters.MaxYear
                )
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        arguments?.getString("sort_type")?.let { setupList(it) }
        arguments?.getString("title")?.let {
            binding.titleText.text = it
        }
        // Starting values come from the view model's stored years, or 1900 and 2024 when none are
        // stored; a stored name that is not a number makes toFloat throw NumberFormatException.
        val min = filterViewModel.minYear?.name?.toFloat() ?: 1900f
        val max = filterViewModel.maxYear?.name?.toFloat() ?: 2024f
        binding.yearRangeSeekBar.setProgress(min, max)
        // Format "0" shows the indicator as whole years.
        binding.yearRangeSeekBar.setIndicatorTextDecimalFormat("0")
    }

    private fun setupClickListeners() {
        // Tapping the arrow dismisses the page; onBackBtn takes a View only so it matches the
        // click listener signature.
        binding.filterArrow.setOnClickListener(::onBackBtn)
    }

    companion object {
        /**
         * The title is shown in titleText, and the type selects the page in setupList.
         */
        fun newInstance(title: String, type: String): FilterFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putString("sort_type", type)
            val fragment = FilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
