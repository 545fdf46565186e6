/*
 * Forwards every result that an add-to-bookmark flow emits into the view model's addBookMarkLD, so
 * observers see each state in order.
 */
package ir.telsano.tmk.ui.kids.detail.series

import ir.telsano.tmk.utils.network.ApiResult
import app.remote.response.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddBookMarkResultCollector(private val viewModel: KidsSeriesDetailsViewModel) :
    FlowCollector<ApiResult<ApiResponse<Any>>> {
    override suspend fun emit(value: ApiResult<ApiResponse<Any>>) {
        viewModel.addBookMarkLD.value = value
    }
}
