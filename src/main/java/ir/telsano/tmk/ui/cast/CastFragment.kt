/*
 * Shows one cast member's profile: it reads an id from the hosting activity's intent or deep link,
 * asks CastViewModel to fetch it, and renders the result when castResponseData emits. A successful
 * response fills the header (name, bio, images, bookmark icon) and two three-column grids, movies
 * and series. Each grid has a backing ArrayList, pushed through a MutableLiveData into its
 * adapter. Two tab buttons switch which grid's container is visible, and the bookmark icons call
 * the view model's add or remove favourite and swap visibility on success. onViewCreated registers
 * the observers before any load starts, so the handler that hides the loading dialog is already in
 * place.
 */
package ir.telsano.tmk.ui.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CastResponse
import app.model.Movie
import app.model.Series
import app.utils.AppUtils
import app.utils.PageRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.network.ApiResult
import ui.binding.FragmentCastBinding

/**
 * Acts as the click listener for the tabs, bookmark icons and "more" text, and for both photo
 * adapters, whose callbacks open movie or series detail screens.
 */
class CastFragment : CastFragmentBase() , View.OnClickListener , PhotoAdapter.OnPhotoClickListener ,PhotoListAdapter.OnPhotoClickListener{

    private var _binding : FragmentCastBinding? = null
    /**
     * Non-null view of _binding, which is assigned only in onCreateView; reading it before then
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * Stays 0 when the activity intent has no "CAST_ID" extra. It is also the id the bookmark
     * clicks send.
     */
    private var castId = 0
    /**
     * Holds the last parsed response body. A successful response with a null body leaves the
     * previous value in place, and that value is rebound.
     */
    private var castResponse : CastResponse? = null
    private var listItems = ArrayList<Movie>()
    /**
     * Holds a reference to listItems itself, so the observer copies the list before submitting it.
     */
    private val listAllItemsLiveData = MutableLiveData<MutableList<Movie>?>()
    private var listSeriesItems = ArrayList<Series>()
    private val listSeriesAllItemsLiveData = MutableLiveData<MutableList<Series>?>()
    private val adapterMovieItem = PhotoAdapter()
    private val adapterSeriesItem = PhotoListAdapter()
    /**
     * These flags stay 1 until the first setup of each grid, so each RecyclerView gets its spacing
     * decoration once, even though setup runs on every successful response.
     */
    private var firstTime = 1
    private var firstTimeSeries = 1
    private var page = 2

    private val MAX_LINES_COLLAPSED = 3
    private val INITIAL_IS_COLLAPSED = true
    /**
     * Starts collapsed; toggled by the txt_more click and used to choose between
     * MAX_LINES_COLLAPSED and unlimited lines.
     */
    private var isCollapsed = INITIAL_IS_COLLAPSED


    /**
     * Scoped to this fragment, so the view model and its LiveData survive view recreation while
     * the fragment lives.
     */
    private val viewModel by viewModels<CastViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentCastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id comes from the activity's intent, not fragment arguments; a missing extra gives
        // 0.
        this.activity?.intent?.let { castId = it.getIntExtra("CAST_ID",0) }

        // Observers are registered first so that results from the load at the end of this method
        // reach them; the movies tab is the default view.
        observeViewModel()
        setClickListeners()
        observeMovieItems()
        observeSeriesItems()
        showMovies()
        selectMovieTab()

        // A deep link takes precedence over the CAST_ID extra. The id parsed from the link is
        // stored in the castId field, so bookmark clicks use the same id that was loaded.
        if (activity?.intent?.data != null) {
            val data = requireActivity().intent.data
            data?.let { uri ->
                handleDeepLink(uri.toString())
            }
        } else {
            loadCast(castId)
        }
    }


    private fun observeMovieItems() {
        // Seeding with an empty list means the adapter first receives an empty submission instead
        // of nothing.
        listAllItemsLiveData.value = ArrayList()
        listAllItemsLiveData.observe(viewLifecycleOwner) {
            // toList() hands the adapter a new list object each time, so later mutations of
            // listItems don't alter a list it already holds.
            adapterMovieItem.submitList(it?.toList())
        }
    }

    private fun observeSeriesItems() {
        listSeriesAllItemsLiveData.value = ArrayList()
        listSeriesAllItemsLiveData.observe(viewLifecycleOwner) {
            adapterSeriesItem.submitList(it?.toList())
        }
    }

    /**
     * Refills the movie grid from scratch. The value is set to null first, which clears the
     * adapter. Then it is reassigned after every add, so with three movies the observer runs three
     * more times, submitting copies of sizes 1, 2 and 3. A null or empty input leaves the value
     * null, and the grid stays empty.
     */
    private fun setMovieItems(list: List<Movie>?) {
        page = 1
        listAllItemsLiveData.value = null
        listItems.clear()
        list?.let { castList ->
            castList.forEach {
                listItems.add(it)
                listAllItemsLiveData.value = listItems

            }
        }
    }
    /**
     * Same refill sequence as setMovieItems, applied to the series list, its LiveData and adapter.
     */
    private fun setSeriesItems(list: List<Series>?) {
        page = 1
        listSeriesAllItemsLiveData.value = null
        listSeriesItems.clear()
        list?.let { castList ->
            castList.forEach {
                listSeriesItems.add(it)
                listSeriesAllItemsLiveData.value = listSeriesItems

            }
        }
    }



    /**
     * Shows the loading dialog before the request. The castResponseData observer hides it for
     * every result kind. If getCast throws IllegalStateException, the dialog is hidden here
     * instead, but only while the fragment is still added, because requireActivity would throw
     * otherwise.
     */
    private fun loadCast(castId: Int){

        AppUtils.showLoadingDialog(requireActivity())
        try {
            viewModel.getCast(id = castId)
        } catch (e: java.lang.IllegalStateException) {
            if (this.isAdded) {
                AppUtils.hideLoadingDialog(requireActivity())
            }
        }
    }

    /**
     * Takes the digits right after the first "cast/". For ".../cast/123abc" the split gives
     * "123abc", takeWhile keeps "123", and 123 is stored and loaded. A link containing "cast" but
     * no "cast/", or with no digits after it, loads nothing and shows no loading dialog.
     */
    private fun handleDeepLink(deepLink: String) {
        // Extract the data or payload from the deep link
        if (deepLink.contains("cast")) {
            val part = deepLink.split("cast/").getOrNull(1)
            part?.takeWhile { it.isDigit() }?.toIntOrNull()?.let {
                castId = it
                loadCast(castId = it)
            }
        }

    }

    private fun observeViewModel() {
        // The dialog is hidden before branching, so Ok, Error and Exception results all dismiss
        // it.
        observe(viewModel.castResponseData) { response ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (response) {
                is ApiResult.Ok -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        // A successful wrapped response is bound; otherwise only its message is
                        // shown as a toast, and the header and lists keep what they had.
                        if (response.body.isSuccessful) {
                            response.body.body()?.let { res ->
                                castResponse = res
                            }
                            // Setting light cast details here
                            castResponse?.let {
                                bindCastResponse(it)
                            }

                            // setup recycler view here
                            setupMoviesRecycler(binding.recyclerViewFilms)
                            setupSeriesRecycler(binding.recyclerViewSeries)
                            setMovieItems(castResponse?.movies)
                            setSeriesItems(castResponse?.series)


                            // Picks which tab buttons remain. With 0 movies and 4 series, the
                            // movie button goes away and the series tab is selected and shown.
                            // With movies present, the series button is made visible only when
                            // series exist; otherwise it keeps its current visibility.
                            if (castResponse?.movies.isNullOrEmpty()){
                                binding.btnMovie.visibility = View.GONE
                                if (castResponse?.series.isNullOrEmpty()){
                                    binding.btnSerie.visibility = View.GONE
                                }else{
                                    binding.btnSerie.visibility = View.VISIBLE
                                    selectSeriesTab()
                                    showSeries()
                                }
                            }else{
                                binding.btnMovie.visibility = View.VISIBLE

                                if (!castResponse?.series.isNullOrEmpty()){
                                    binding.btnSerie.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            Toast.makeText(requireActivity(), response.body.message(), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    // The network message is shown only when the error body has a non-null
                    // message.
                    response.bodyError.message()?.let { AppUtils.showNetworkMessage(response.response.code, it,requireActivity()) }
                }
                is ApiResult.Exception -> {
                    // Transport failures become a toast with text built by
                    // AppUtils.getErrorMessage.
                    AppUtils.showToast(requireActivity(), AppUtils.getErrorMessage(response.exception,requireActivity()))
                }
            }
        }

        // A successful add hides the add icon and shows the remove icon, matching what
        // bindCastResponse does for favourite == true.
        observe(viewModel.addToFavoriteData){
            when (it) {
                is ApiResult.Ok -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (it.body.isSuccessful) {
                            binding.imgBookmark.visibility = View.INVISIBLE
                            binding.imgRemoveBookmark.visibility = View.VISIBLE
                            Toast.makeText(requireActivity() , getString(R.string.add_favorite_cast), Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                it.body.message(),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }

                is ApiResult.Error -> {
                    // A 401 shows a fixed toast; other error codes go to the network-message
                    // dialog with the error body's message.
                    if (it.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), "لطفا ابتدا وارد شوید")
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            AppUtils.showNetworkMessage(
                                it.response.code,
                                "${it.bodyError.message()}",
                                requireActivity()
                            )
                        }
                    }
                }

                is ApiResult.Exception -> {
                    AppUtils.showToast(requireActivity(), AppUtils.getErrorMessage(it.exception, requireActivity()))
                }
            }
        }

        // Mirror of the add observer: success shows the add icon again and hides the remove icon.
        observe(viewModel.removeFavoriteData){
            when (it) {
                is ApiResult.Ok -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (it.body.isSuccessful) {
                            binding.imgBookmark.visibility = View.VISIBLE
                            binding.imgRemoveBookmark.visibility = View.INVISIBLE
                            Toast.makeText(requireActivity() , getString(R.string.remove_favorite_cast), Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                it.body.message(),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }

                is ApiResult.Error -> {
                    // A 401 shows the same fixed toast; other codes show the network message only
                    // when the error body message is non-null.
                    if (it.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), "لطفا ابتدا وارد شوید")
                    } else it.bodyError.message()?.let { it1 ->
                        AppUtils.showNetworkMessage(
                            it.response.code,
                            it1,
                            requireActivity()
                        )
                    }
                }

                is ApiResult.Exception -> {
                    AppUtils.showToast(requireActivity(), AppUtils.getErrorMessage(it.exception, requireActivity()))
                }
            }
        }


    }


    private fun setupMoviesRecycler(view: RecyclerView) {
        // Three columns per row.
        val mLayoutManager = GridLayoutManager(context, 3)

        view.layoutManager = mLayoutManager


        // Registers this fragment for item clicks; the adapter calls back with the clicked item's
        // id.
        adapterMovieItem.attachListener(this)

        view.itemAnimator = DefaultItemAnimator()
        view.adapter = adapterMovieItem


        if (firstTime == 1) {
            val horizontalSpacing = 40 // Adjust this value as needed
            val verticalSpacing = 30 // Adjust this value as needed
            // Horizontal and vertical spacing values are passed to PageRange as they are.
            val pageRangeDecoration = PageRange(horizontalSpacing, verticalSpacing)
            view.addItemDecoration(pageRangeDecoration)
            firstTime += 1
        }



        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!view.canScrollVertically(1)) {
                    // You have reached the end of the list
                }
            }
        })
    }

    /**
     * Same setup as the movies grid, using the series adapter and the firstTimeSeries flag.
     */
    private fun setupSeriesRecycler(view: RecyclerView) {
        val mLayoutManager = GridLayoutManager(context, 3)

        view.layoutManager = mLayoutManager


        adapterSeriesItem.attachListener(this)

        view.itemAnimator = DefaultItemAnimator()
        view.adapter = adapterSeriesItem


        if (firstTimeSeries == 1) {
            val horizontalSpacing = 40 // Adjust this value as needed
            val verticalSpacing = 30 // Adjust this value as needed
            val pageRangeDecoration = PageRange(horizontalSpacing, verticalSpacing)
            view.addItemDecoration(pageRangeDecoration)
            firstTimeSeries += 1
        }



        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!view.canScrollVertically(1)) {
                    // You have reached the end of the list
                }
            }
        })
    }

    /**
     * Changes only the button backgrounds; which container is visible is set separately by
     * showMovies or showSeries, and onClick calls both together.
     */
    private fun selectMovieTab(){
        binding.btnMovie.setBackgroundResource(R.drawable.item_selector_button_selected)
        binding.btnSerie.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
    }

    private fun selectSeriesTab(){
        binding.btnSerie.setBackgroundResource(R.drawable.item_selector_button_selected)
        binding.btnMovie.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
    }

    /**
     * All five views send their clicks to onClick, which dispatches by view id.
     */
    private fun setClickListeners(){
        binding.btnMovie.setOnClickListener(this)
        binding.btnSerie.setOnClickListener(this)
        binding.imgRemoveBookmark.setOnClickListener(this)
        binding.imgBookmark.setOnClickListener(this)
        binding.txtMore.setOnClickListener(this)

    }

    private fun showMovies(){
        binding.relativeLayoutFilm.visibility = View.VISIBLE
        binding.relativeLayoutSeries.visibility = View.GONE
    }

    private fun showSeries(){
        binding.relativeLayoutFilm.visibility = View.GONE
        binding.relativeLayoutSeries.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.btn_movie -> {
                showMovies()
                selectMovieTab()
            }
            R.id.btn_serie -> {
                showSeries()
                selectSeriesTab()
            }
            R.id.img_bookmark -> {
                // Uses the castId field, so after a deep link the parsed id is the one bookmarked.
                addBookmark(castId)
            }

            R.id.img_remove_bookmark -> {
                removeBookmark(castId)
            }
            R.id.txt_more -> {
                // Expanding removes the line limit and shows a fixed label. Collapsing restores
                // three lines and the "more" string. The flag flips only after the texts change.
                if (isCollapsed) {
                    binding.txtViewDescription.maxLines = Integer.MAX_VALUE
                    binding.txtMore.text = "بستن"
                } else {
                    binding.txtViewDescription.maxLines = MAX_LINES_COLLAPSED
                    binding.txtMore.text = getString(R.string.more)
                }
                isCollapsed = !isCollapsed
            }
        }
    }

    private fun addBookmark(castId: Int) {
            try {
                // An IllegalStateException from this call is caught, and the click then ends with
                // no feedback.
                viewModel.addToFavorite(contentId = castId , type = "casts")
            }catch (e:IllegalStateException){

            }
    }

    private fun removeBookmark(castId: Int) {
         viewModel.removeFromFavorite(contentId = castId , type = "casts")
    }

    /**
     * Opens the movie detail screen for the clicked id; does nothing when the fragment has no
     * activity.
     */
    override fun onPhotoClicked2(id: Int) {
        activity?.let {
            AppUtils.openMovieDetail(id, it)
        }
    }

    /**
     * Opens the series detail screen for the clicked id; does nothing when the fragment has no
     * activity.
     */
    override fun onPhotoClicked(id: Int) {
        activity?.let {
            AppUtils.openSeriesDetail(id, it)
        }
    }


    private fun bindCastResponse(castResponse: CastResponse) {
        // The images load only when the response has an id, converted to Int first.
        castResponse.id?.let { it1 -> loadProfileImage(it1.toInt()) }
        binding.txtCastName.text = castResponse.fullnameEn
        binding.txtViewDescription.text = castResponse.brief

        // Comparing with true treats a null favourite as not bookmarked.
        if (castResponse.favorite == true) {
            binding.imgBookmark.visibility = View.INVISIBLE
            binding.imgRemoveBookmark.visibility = View.VISIBLE
        } else {
            binding.imgBookmark.visibility = View.VISIBLE
            binding.imgRemoveBookmark.visibility = View.INVISIBLE
        }

        // The threshold counts characters, not rendered lines. A 200-character brief shows "more",
        // while a 100-character or null brief hides it.
        val description = castResponse.brief ?: ""
        if (description.length > 140) {
            binding.txtMore.visibility = View.VISIBLE
            binding.txtMore.text = getString(R.string.more)
        } else binding.txtMore.visibility = View.GONE
    }


    private fun loadProfileImage(id: Int) {
        // Both image URLs below are built from this mapped value rather than the raw id.
        val mappedNumber = AppUtils.mapDigits(id)

        // The avatar and the large profile photo use the same folder, id and size; a null URL
        // skips that image.
        val avatarUrl = AppUtils.buildAssetUrlWithSize("casts", mappedNumber, "200x200")
        avatarUrl?.let {
            AppUtils.loadImageTransformed(it, binding.circleImageView)
        }

        val imageUrl = AppUtils.buildAssetUrlWithSize("casts", mappedNumber, "200x200")
        imageUrl?.let {
            AppUtils.loadImageTransformed(it, binding.imgViewProfilePhoto)
        }
    }

}
