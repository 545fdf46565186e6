/*
 * Pushes each emitted dislike result into changeLikeLD, the same LiveData the like collector
 * writes, so observers cannot tell which call produced it.
 */
package ir.telsano.tmk.ui.kids.detail.series

import ir.telsano.tmk.utils.network.ApiResult
import app.remote.response.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DisLikeResultCollector(private val viewModel: KidsSeriesDetailsViewModel) :
    FlowCollector<ApiResult<ApiResponse<Any>>> {
    override suspend fun emit(value: ApiResult<ApiResponse<Any>>) {
        viewModel.changeLikeLD.value = value
    }
}
