/*
 * Writes every like result into changeLikeLD; disLike writes the same LiveData, so it holds
 * whichever response came last.
 */
package ir.telsano.tmk.ui.kids.detail.series

import ir.telsano.tmk.utils.network.ApiResult
import app.remote.response.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LikeResultCollector(private val viewModel: KidsSeriesDetailsViewModel) :
    FlowCollector<ApiResult<ApiResponse<Any>>> {
    override suspend fun emit(value: ApiResult<ApiResponse<Any>>) {
        viewModel.changeLikeLD.value = value
    }
}
