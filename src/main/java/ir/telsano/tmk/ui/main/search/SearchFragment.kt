/*
 * Runs the search screen: a text box, three category buttons, a row of removable filter chips and
 * a three-column grid of results that loads more as it scrolls. Typing, button taps, chip taps,
 * filter changes and deep links all end in viewModel.search(text, offset), and the viewModel's
 * searchResult LiveData feeds results back here. The results are appended to the shared
 * searchResult list and pushed to ResultAdapter. Every new query clears that list first, and the
 * list's size is passed as the offset for the next page. The movieIsLoading and hasNext flags
 * decide when scrolling may ask for more. When the view is destroyed, the held results are copied
 * into viewModel.savedResult.
 */
package ir.telsano.tmk.ui.main.search

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vpn.VpnDialog as VpnDetectedDialog
import app.utils.AppUtils
import app.utils.PageRange
import app.utils.hide
import app.utils.hideKeyboard
import app.utils.invisible
import app.utils.show
import ir.telsano.tmk.R
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.cast.CastActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.binding.SearchBinding
import adapters.CategoryItemAdapter
import enums.BannerType
import app.model.CastSearch
import app.model.MediaItem
import app.model.SearchResults
import cast.CastAdapter
import filters.FilterAdapter
import filters.FilterViewHolder
import filters.ResultAdapter
import app.model.config.AgeRange
import app.model.config.ConfigGenre
import app.model.config.ConfigQuality
import filter.FilterFragment
import java.util.Timer
import java.util.TimerTask

class SearchFragment : SearchFragmentBase(), View.OnClickListener,
    FilterViewHolder.OnItemClickListener, CastAdapter.CastClickListener {
    /**
     * Set to null in onDestroyView; binding returns this nullable value, so each view access below
     * uses ?. and does nothing once the view is gone.
     */
    private var _binding: SearchBinding? = null
    private val binding get() = _binding
    private var genreListSearch: List<ConfigQuality>? = null
    private var genreListSearchEdited: List<ConfigQuality>? = null
    private var genresAdapter: FilterAdapter? = null
    private var searchAdapter: ResultAdapter? = null
    private var adapterCategoryItem: CategoryItemAdapter? = null
    /**
     * Holds every page received for the current query; its size is the offset sent with the next
     * page request.
     */
    private val searchResult = ArrayList<SearchResults>()
    private var listItems = ArrayList<MediaItem>()
    private var listAllItemsLiveData = MutableLiveData<List<MediaItem>>()
    private var listItemsCasts = ArrayList<CastSearch>()
    private var listAllItemsLiveDataCasts = MutableLiveData<List<CastSearch>>()
    private var adapterCategoryCast = CastAdapter()
    private var pageIndex = 1
    /**
     * True when another page may be requested; the scroll listeners set it to false before asking,
     * and the searchResult observer sets it back to true on Success, Error or Exception.
     */
    private var movieIsLoading = true
    /**
     * Lets the spacing decoration be added only on the first setupSearchList call for each
     * view, so repeated calls do not stack spacing.
     */
    private var firstTime = 1
    private var firstTimeCast = 1
    /**
     * Last query text actually sent; the debounce compares new text against it, and refreshes
     * after category or filter changes reuse it.
     */
    private var actualInputText: String = ""
    val searchFilters = HashMap<String, String>()
    private var countriesListSearch: List<ConfigGenre> = ArrayList()
    private var ageRangeList: List<AgeRange> = ArrayList()
    private var countriesListSearchEdited: List<ConfigGenre> = ArrayList()
    private var ageRangeListEdited: List<AgeRange> = ArrayList()
    /**
     * Set from the latest Success: an empty page makes it false and stops further paging.
     */
    private var hasNext = true
    /**
     * Becomes true only in the profile check in onViewCreated; afterwards it is passed along with
     * searches triggered by filterChange.
     */
    private var isVPNDetected = false
    /**
     * Always points at the newest debounce Timer so onDestroyView can cancel it.
     */
    private var searchTimer: Timer? = null
    private val viewModel: SearchViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout? {
        _binding = SearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Timer.cancel drops the scheduled task, so a pending debounce cannot fire after the view
        // is gone.
        searchTimer?.cancel()
        // The next view has new RecyclerViews, so resetting these lets each new list receive its
        // spacing decoration once.
        firstTime = 1
        firstTimeCast = 1
        // Save search results before destroying
        viewModel.savedResult.clear()
        viewModel.savedResult.addAll(searchResult)
        viewModel.clearCache()
    }

    /**
     * Tapping a chip removes that filter: year chips are removed, genre and country chips are
     * toggled, RemoveAll clears everything, the subtitle and doubled chips turn their flags off,
     * and any sort chip clears sortType. The chip row is then redrawn or hidden, and the search
     * restarts at offset 0 with the current text.
     */
    override fun onItemClick(position: Int, filter: FilterModel) {
        when {
            filter.type == FilterType.Filters.MaxYear -> viewModel.removeYearFilter(filter)
            filter.type == FilterType.Filters.MinYear -> viewModel.removeYearFilter(filter)
            filter.type == FilterType.Filters.Genre -> viewModel.toggleGenreFilter(filter)
            filter.type == FilterType.Filters.Country -> viewModel.toggleCountryFilter(filter)
            filter.type == FilterType.Filters.RemoveAll -> viewModel.clearFilters()
            filter.type == FilterType.Filters.FaSubtitle -> viewModel.isFaSubtitle = false
            filter.type == FilterType.Filters.DOUBLED -> viewModel.isDoubled = false
            // The is-check matches every Sorts subtype, so it goes last after the exact Filters
            // comparisons.
            filter.type is FilterType.Sorts -> viewModel.sortType = null
        }

        if (viewModel.selectedFilters.isNotEmpty()) {
            genresAdapter?.setItems(viewModel.selectedFilters)
            binding?.recyclerViewFilters?.show()
        } else
            binding?.recyclerViewFilters?.hide()
        searchResult.clear()
        viewModel.search(actualInputText, 0)
    }

    /**
     * Restores button backgrounds from viewModel.searchType, which outlives the view; for any
     * value other than "series" or "movie", including the empty string set by the all button, no
     * background is changed.
     */
    private fun highlightCategoryButtons() {
        when (viewModel.searchType) {
            "series" -> {
                binding?.btnSeries?.let { selectButton(it) }
                binding?.btnMovies?.let { unselectButton(it) }
                binding?.btnAllFilm?.let { unselectButton(it) }
            }

            "movie" -> {
                binding?.btnMovies?.let { selectButton(it) }
                binding?.btnAllFilm?.let { unselectButton(it) }
                binding?.btnSeries?.let { unselectButton(it) }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_movies -> {
                selectMovies()
                startSearch()
            }
            R.id.btn_series -> {
                viewModel.searchType = "series"
                showContainer()
                binding?.btnSeries?.let { selectButton(it) }
                binding?.btnAllFilm?.let { unselectButton(it) }
                binding?.btnMovies?.let { unselectButton(it) }
                binding?.scrollViewCasts?.visibility = View.GONE
                startSearch()
            }
            R.id.btn_all_film -> {
                // The all button stores an empty string as the category.
                viewModel.searchType = ""
                showContainer()
                binding?.btnAllFilm?.let { selectButton(it) }
                binding?.btnMovies?.let { unselectButton(it) }
                binding?.btnSeries?.let { unselectButton(it) }
                binding?.scrollViewCasts?.visibility = View.GONE
                startSearch()
            }
            R.id.btn_filter -> {
                val f = FilterFragment()
                // The filter panel goes into filterContainer through the child fragment manager
                // and is added to the back stack, so Back closes it; binding!! relies on the click
                // coming from a live view.
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.silde_up, R.anim.silde_up)
                    .replace(binding!!.filterContainer.id, f).addToBackStack(null).commit()
                hideKeyboard()
            }
        }
    }

    private fun selectMovies() {
        viewModel.searchType = "movie"
        showContainer()
        binding?.btnMovies?.let { selectButton(it) }
        binding?.btnAllFilm?.let { unselectButton(it) }
        binding?.btnSeries?.let { unselectButton(it) }
        binding?.scrollViewCasts?.hide()
    }

    private fun startSearch() {
        // Clearing first makes searchResult.size zero, so the request always starts from the first
        // page.
        searchResult.clear()
        viewModel.search(actualInputText, searchResult.size)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerViewSearch?.let { setupSearchList(it) }
        setupGenresList()
        highlightCategoryButtons()

        // On Success, non-null items are appended and the whole list is handed to the adapter
        // again. On Error and Exception, the results already shown are kept and only the spinner
        // and the paging gate are reset. Any other state is ignored.
        viewModel.searchResult.observe(viewLifecycleOwner, {
            when (it) {
                is UiState.Success -> {
                    it.data?.let { it1 ->
                        searchResult.addAll(it1.filterNotNull())
                        searchAdapter?.setItems(searchResult)
                        binding?.progressBar?.let { p -> p.invisible() }
                        movieIsLoading = true
                        hasNext = it1.isNotEmpty()
                    }
                }
                is UiState.Error -> {
                    movieIsLoading = true
                    binding?.progressBar?.let { p -> p.invisible() }
                }
                is UiState.Exception -> {
                    movieIsLoading = true
                    binding?.progressBar?.let { p -> p.invisible() }
                }
                else -> {}
            }
        })
        // A total of zero or less shows the empty-state image and text; any positive total hides
        // them.
        viewModel.totalResults.observe(viewLifecycleOwner, { totalResults ->
            if (totalResults > 0) {
                binding?.ivNoResult?.hide()
                binding?.tvNoResult?.hide()
            } else {
                binding?.ivNoResult?.show()
                binding?.tvNoResult?.show()
            }
        })
        // The emitted value is treated as a count: above zero, the chip row is shown. Each
        // emission restarts the search from offset 0 with the VPN flag.
        viewModel.filterChange.observe(viewLifecycleOwner, {
            genresAdapter?.setItems(viewModel.selectedFilters)
            if (it > 0) {
                binding?.recyclerViewFilters?.show()
            } else binding?.recyclerViewFilters?.hide()
            searchResult.clear()
            viewModel.search(actualInputText, 0, isVPNDetected)
        })

        // Taps open the series detail when the banner type is Series and the movie detail
        // otherwise; a null id is ignored.
        adapterCategoryItem = CategoryItemAdapter(
            true, false
        ) { _, type, id ->
            id?.let {
                if (type == BannerType.Series) {
                    activity?.let { it1 -> AppUtils.openSeriesDetail(id, it1) }
                } else {
                    activity?.let { it1 -> AppUtils.openMovieDetail(id, it1) }
                }
            }
        }
        setClickListeners()
        observeItems()
        observeCastItems()
        binding?.let { setupCastList(it.recyclerViewSearchCast) }

        // Debounce: each keystroke cancels the previous Timer and schedules a new task for 1000 ms
        // later. When the task runs, it skips text equal to the last query, and it acts only on
        // empty text or text of three or more characters. It then waits another second on the main
        // thread before searching. Example: stopping after "ab" does nothing, while stopping after
        // "abc" searches "abc" about two seconds later, and clearing the box searches "".
        binding?.edtSearch?.addTextChangedListener(object : TextWatcher {
            private var timer = Timer().also { searchTimer = it }
            private val DELAY = 1000L
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Restart the debounce timer on every keystroke
                timer.cancel()
                timer = Timer().also { searchTimer = it }
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's own background thread, not the main thread.
                        if (actualInputText == s.toString()) {
                            return
                        }
                        if (s.isEmpty() || s.length >= 3) {
                            // State updates and the search call are moved to the main thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(1000)
                                searchFilters["text"] = s.toString()
                                actualInputText = s.toString()
                                searchResult.clear()
                                viewModel.search(actualInputText, searchResult.size)
                            }
                        }
                    }
                }, DELAY)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // If the hosting activity was started with a data URI, its filter values are read from the
        // URI string.
        val uri: Uri? = activity?.intent?.data
        if (uri != null) {
            requireActivity().intent.data?.let {
                val urll = it.toString()
                applyDeepLinkFilters(urll)
            }
        }

        val profile = viewModel.profile
        // When the profile's packageName equals "OS", the dialog is shown and an empty search with
        // the VPN flag runs instead of loadInitialResults. If context is null, neither branch does
        // anything.
        if (profile?.packageName == "OS") {
            context?.let {
                VpnDetectedDialog(it)
                    .show(parentFragmentManager, "")
                viewModel.search("", isVpnDetected = true)
                isVPNDetected = true
            }
        } else {
            viewModel.loadInitialResults()
        }
    }

    private fun showContainer() {
        binding?.btnFilter?.visibility = View.VISIBLE
    }

    /**
     * Each key is read by splitting on "key=" and keeping the text up to the next "&", using only
     * the first occurrence. Example: "...?min_year=2000&max_year=2010" gives min_year "2000" and
     * max_year "2010". The contains checks match the key text anywhere in the string.
     */
    private fun applyDeepLinkFilters(urll: String) {
        val filterMap = HashMap<String, String>()
        if (urll.contains("genres")) {
            val gneresFilter =
                urll.split("genres=").getOrNull(1)?.split("&")?.getOrNull(0)
            gneresFilter?.let { gens ->
                filterMap["genres"] = gens
                // Genre values are comma-separated numeric ids, and a non-numeric id makes toInt
                // throw NumberFormatException. Marking only happens when both genre lists are
                // non-empty. The inner loop runs to the size of genreListSearch but indexes
                // genreListSearchEdited, so the two lists must be the same length.
                if (genreListSearch != null && genreListSearch!!.isNotEmpty() && genreListSearchEdited != null && genreListSearchEdited!!.isNotEmpty()) {
                    val size = gens.split(",").size
                    for (i in 0 until size) {
                        val size1 = genreListSearch!!.size
                        for (j in 0 until size1) {
                            if (genreListSearchEdited!![j].id() == gens.split(",")[i].toInt()) {
                                genreListSearchEdited!![j].setChecked(true)
                                break
                            }
                        }
                    }
                }
            }
        }
        if (urll.contains("search_types")) {
            val gsearchType =
                urll.split("search_types=").getOrNull(1)?.split("&")?.getOrNull(0)
            // The search_types value replaces viewModel.searchType as-is.
            gsearchType?.let { viewModel.searchType = it }
        }
        if (urll.contains("min_year")) {
            val gminYear =
                urll.split("min_year=").getOrNull(1)?.split("&")?.getOrNull(0)
            gminYear?.let { filterMap["min_year"] = it }
        }
        if (urll.contains("max_year")) {
            val gmaxYear =
                urll.split("max_year=").getOrNull(1)?.split("&")?.getOrNull(0)
            gmaxYear?.let { filterMap["max_year"] = it }
        }
        if (urll.contains("min_imdb")) {
            val gminImdb =
                urll.split("min_imdb=").getOrNull(1)?.split("&")?.getOrNull(0)
            gminImdb?.let { filterMap["min_imdb"] = it }
        }
        if (urll.contains("max_imdb")) {
            val gmaxImdb =
                urll.split("max_imdb=").getOrNull(1)?.split("&")?.getOrNull(0)
            gmaxImdb?.let { filterMap["max_imdb"] = it }
        }
        if (urll.contains("age_range")) {
            val gageRange =
                urll.split("age_range=").getOrNull(1)?.split("&")?.getOrNull(0)
            gageRange?.let { val1 ->
                filterMap["age_range"] = val1
                // The first age range whose id matches is found, and the item at the same index in
                // the edited list is checked, so the two lists must line up by position.
                val size2 = ageRangeList.size
                for (i in 0 until size2) {
                    if (ageRangeList[i].id() == val1.toInt()) {
                        ageRangeListEdited[i].setChecked(true)
                        break
                    }
                }
            }
        }
        if (urll.contains("countries")) {
            val gcountries =
                urll.split("countries=").getOrNull(1)?.split("&")?.getOrNull(0)
            gcountries?.let { val1 ->
                filterMap["country"] = val1
                val size2 = countriesListSearch.size
                for (i in 0 until size2) {
                    if (countriesListSearch[i].id() == val1) {
                        countriesListSearchEdited[i].setChecked(true)
                        break
                    }
                }
            }
        }
        if (urll.contains("dubbing")) {
            val gdubbing =
                urll.split("dubbing=").getOrNull(1)?.split("&")?.getOrNull(0)
            gdubbing?.let { filterMap["dubbing"] = it }
        }
        if (urll.contains("subtitles")) {
            val gsubtitles =
                urll.split("subtitles=").getOrNull(1)?.split("&")?.getOrNull(0)
            gsubtitles?.let { filterMap["subtitles"] = it }
        }
        if (urll.contains("voices")) {
            val gvoices =
                urll.split("voices=").getOrNull(1)?.split("&")?.getOrNull(0)
            gvoices?.let { filterMap["voices"] = it }
        }

    }

    private fun selectButton(button: AppCompatButton) {
        button.setBackgroundResource(R.drawable.item_selector_button_selected)
    }

    private fun unselectButton(button: AppCompatButton) {
        button.setBackgroundResource(R.drawable.item_selector_button_unselect)
    }

    private fun setupSearchList(resultsList: RecyclerView) {
        // Each click is first reported to the viewModel with its position and documentId. It then
        // opens the series detail when source.isSeries converts to 1 and the movie detail
        // otherwise, and a null documentId opens nothing.
        searchAdapter = ResultAdapter {
            viewModel.searchOnClick(it.position, it.documentId)
            val isSeries =
                it.source?.isSeries?.toInt() == 1
            if (isSeries) {
                it.documentId?.let { id ->
                    AppUtils.openSeriesDetail(
                        id.toInt(),
                        requireActivity()
                    )
                }
            } else {
                it.documentId?.let { id ->
                    AppUtils.openMovieDetail(
                        id.toInt(),
                        requireActivity()
                    )
                }
            }
        }
        resultsList.layoutManager = GridLayoutManager(context, 3)
        resultsList.itemAnimator = DefaultItemAnimator()
        resultsList.adapter = searchAdapter
        if (firstTime == 1) {
            resultsList.addItemDecoration(PageRange(30, 30))
            firstTime++
        }
        resultsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false once the bottom is reached. A page is requested
                // only if none is pending and the last page was not empty, with the held count as
                // the offset; for example, with 40 results held it passes 40.
                if (!recyclerView.canScrollVertically(1) && movieIsLoading && hasNext) {
                    binding?.progressBar?.visibility = View.VISIBLE
                    movieIsLoading = false
                    viewModel.search(actualInputText, searchResult.size)
                }

            }
        })
    }

    /**
     * The horizontal chip row; selected filters live in the viewModel, so a positive filterChange
     * value left from an earlier view restores the chips and their checked state.
     */
    private fun setupGenresList() {
        binding?.recyclerViewFilters?.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding?.recyclerViewFilters?.setHasFixedSize(true)
        genresAdapter = FilterAdapter(this)
        binding?.recyclerViewFilters?.adapter = genresAdapter


        viewModel.filterChange.value?.let {
            if (it > 0) {
                genresAdapter?.setItems(viewModel.selectedFilters)
                viewModel.refreshCheckedState()
            }
        }
    }

    private fun setClickListeners() {
        binding?.btnMovies?.setOnClickListener(this)
        binding?.btnSeries?.setOnClickListener(this)
        binding?.btnAllFilm?.setOnClickListener(this)
        binding?.btnFilter?.setOnClickListener(this)
    }

    /**
     * Seeded with an empty list; the observer skips null or empty lists, so the adapter only
     * receives non-empty ones.
     */
    private fun observeItems() {
        listAllItemsLiveData.value = ArrayList()
        listAllItemsLiveData.observe(viewLifecycleOwner, {
            if (!it.isNullOrEmpty()) {
                adapterCategoryItem?.setItems(it)
            }
        })
    }

    private fun observeCastItems() {
        listAllItemsLiveDataCasts.value = ArrayList()
        listAllItemsLiveDataCasts.observe(viewLifecycleOwner, {
            // toMutableList hands the adapter a new list instance on every emission.
            adapterCategoryCast.submitList(it?.toMutableList())
        })
    }

    /**
     * The cast grid binds this fragment as the click listener, so taps reach onItemSelected.
     * Reaching its bottom shows the spinner and clears movieIsLoading without sending a request,
     * which also blocks result paging until the searchResult observer resets the flag.
     */
    private fun setupCastList(castList: RecyclerView) {
        castList.layoutManager = GridLayoutManager(context, 3)
        adapterCategoryCast.bindListener(this)
        castList.itemAnimator = DefaultItemAnimator()
        castList.adapter = adapterCategoryCast

        if (firstTimeCast == 1) {
            castList.addItemDecoration(PageRange(30, 30))
            firstTimeCast++
        }
        castList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1) && movieIsLoading) {
                    binding?.progressBar?.visibility = View.VISIBLE
                    movieIsLoading = false
                }

            }


        })

    }

    /**
     * Starts CastActivity with the cast id under the "CAST_ID" extra.
     */
    private fun openCast(castID: Int) {
        val i = Intent(requireActivity(), CastActivity::class.java)
        i.putExtra("CAST_ID", castID)
        startActivity(i)
    }

    override fun onItemSelected(id: Int) {
        openCast(id)
    }
}
