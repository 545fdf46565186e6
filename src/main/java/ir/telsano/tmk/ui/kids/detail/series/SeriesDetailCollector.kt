/*
 * Publishes each series detail result to seriesDetailResponseLD first. Only for an Ok result does
 * it then cache the data in seriesResponse; any other result leaves the cached value unchanged.
 */
package ir.telsano.tmk.ui.kids.detail.series

import app.model.SeriesDetailResponse
import app.remote.response.ApiResponse
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesDetailCollector(private val viewModel: KidsSeriesDetailsViewModel) :
    FlowCollector<ApiResult<ApiResponse<SeriesDetailResponse>>> {
    override suspend fun emit(value: ApiResult<ApiResponse<SeriesDetailResponse>>) {
        viewModel.seriesDetailResponseLD.value = value
        when (value) {
            is ApiResult.Ok -> viewModel.seriesResponse = value.body.data
            else -> Unit
        }
    }
}
