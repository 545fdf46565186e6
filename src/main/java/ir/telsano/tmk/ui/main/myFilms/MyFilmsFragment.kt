/*
 * Loads the user's watched items page by page and merges them into one list. getUserWatched
 * observes the view model's LiveData for a page of 10, using a new WatchedResultObserver bound to
 * that page number. The observer updates the shared fields currentPage, itemWatchList,
 * newWatchList and movieWatchIsLoading, hides the loading indicators and reports failures. Page 1
 * replaces the list and shows it directly, while later pages append to it and publish the whole
 * list through listAllWatchedItemsLiveData.
 */
package ir.telsano.tmk.ui.main.myFilms

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ir.telsano.tmk.data.remote.ApiResponse
import ir.telsano.tmk.models.response.Item
import ir.telsano.tmk.utils.AppHelper
import ir.telsano.tmk.utils.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Comparator

class MyFilmsFragment : Fragment() {

    /**
     * Keeps the page it was created for, because the first page and later pages are merged
     * differently.
     */
    inner class WatchedResultObserver(private val page: Int) :
        Observer<NetworkResult<ApiResponse<Item>>> {
        override fun onChanged(result: NetworkResult<ApiResponse<Item>>) {
            handleResult(result)
        }

        private fun handleResult(result: NetworkResult<ApiResponse<Item>>) {
            if (result is NetworkResult.NetworkSuccess) {
                AppHelper.hideLoading(requireActivity())
                // The page counter advances on every NetworkSuccess, before isSuccess is checked.
                currentPage += 1
                CoroutineScope(Dispatchers.Main).launch {
                    if (result.data.isSuccess) {
                        if (page == 1) {
                            // A null data list leaves the previous itemWatchList in place, and
                            // that list is still shown below.
                            result.data.data?.let {
                                itemWatchList = it as MutableList<Item>
                            }
                            invokeShowWatchedList(itemWatchList)
                            binding.progressBar.visibility = View.INVISIBLE
                        } else {
                            AppHelper.hideLoading(requireActivity())
                            val listServer = result.data.data
                            // For a null or empty later page, only the progress bar is hidden; the
                            // list and the LiveData stay unchanged.
                            if (listServer != null && listServer.isNotEmpty()) {
                                newWatchList = listServer as MutableList<Item>
                                itemWatchList.addAll(listServer)
                                binding.progressBar.visibility = View.INVISIBLE
                                // postValue publishes the same, now longer, list object, so
                                // observers see the page 1 items followed by each appended page in
                                // arrival order.
                                listAllWatchedItemsLiveData.postValue(itemWatchList)
                                movieWatchIsLoading = true
                            } else {
                                binding.progressBar.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        binding.progressBar.visibility = View.INVISIBLE
                        Toast.makeText(this@MyFilmsFragment.context, result.data.message, Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (result is NetworkResult.NetworkHttpError) {
                AppHelper.hideLoading(requireActivity())
                // A 401 only hides the loading view and shows no HTTP error.
                if (result.response.code() != 401) {
                    CoroutineScope(Dispatchers.Main).launch {
                        AppHelper.showHttpError(
                            result.response.code(),
                            result.errorBody.message.toString(),

                            requireActivity()
                        )
                    }
                }
            } else if (result is NetworkResult.NetworkException) {
                AppHelper.hideLoading(requireActivity())
                CoroutineScope(Dispatchers.Main).launch {
                    AppHelper.showToast(
                        requireActivity(),
                        AppHelper.getErrorMessage(result.exception,requireActivity())
                            .toString()
                    )
                }
            }
        }
    }

    /**
     * Tying the observer to viewLifecycleOwner stops its updates once the fragment's view is
     * destroyed.
     */
    private fun getUserWatched(page:Int) = ioScope.launch {
        try {
            fragmentViewModel.getUserWatched(10,page).observe(
                viewLifecycleOwner,
                WatchedResultObserver (page)
            )
        }
        catch (e:IllegalStateException){
            // viewLifecycleOwner throws IllegalStateException when there is no view, and
            // LiveData.observe throws it off the main thread. isAdded guards requireActivity,
            // which would throw again on a detached fragment.
            if (isAdded) {
                AppHelper.hideLoading(requireActivity())
            }
        }
    }

    /**
     * Orders numbers from largest to smallest after truncating them with toInt. For 3 and 7,
     * compareValues(7, 3) is positive, so 7 comes first. 2.9 and 2.1 both become 2 and compare as
     * equal, and a value that is not a Number throws ClassCastException.
     */
    class DescendingComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int =
            compareValues((o2 as Number).toInt(), (o1 as Number).toInt())
    }
}
