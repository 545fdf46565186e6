/*
 * Forwards each package request to BuyPackageRepository and returns the repository's
 * MutableLiveData, imported as z_2, which wraps an ApiResult; the view model keeps no state of its
 * own.
 */
package ir.telsano.tmk.ui.buyPackage

import androidx.lifecycle.MutableLiveData as z_2
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import app.model.BuyPackageResponse
import repository.BuyPackageRepository

class BuyPackageViewModel(
    private val buyPackageRepository: BuyPackageRepository
) : ErrorViewModel() {

    suspend fun fetchPackages(): z_2<ApiResult<ListResponse<BuyPackageResponse>>> {
        return buyPackageRepository.getBuyPackage()
    }

    suspend fun loadPackageDetails(packageId: Int): z_2<ApiResult<ApiResponse<BuyPackageResponse>>> {
        return buyPackageRepository.getBuyPackageDetails(packageId)
    }

    /**
     * The discount code is passed to getBuyUrl, and its result is returned as is.
     */
    suspend fun buyPackageWithDiscount(packageId: Int, discountCode: String): z_2<ApiResult<ApiResponse<BuyPackageResponse>>> {
        return buyPackageRepository.getBuyUrl(packageId, discountCode)
    }

    /**
     * Here the code goes to getDiscountInfo instead.
     */
    suspend fun buyPackageWithCode(packageId: Int, code: String): z_2<ApiResult<ApiResponse<BuyPackageResponse>>> {
        return buyPackageRepository.getDiscountInfo(packageId, code)
    }
}
