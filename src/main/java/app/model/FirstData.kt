package app.model

import json.ApiField
import json.SerializedName
import java.io.Serializable

/**
 * Java serialization also writes data, so CategoryResponse must be Serializable too.
 */
data class FirstData constructor(
	@SerializedName("data") @ApiField val data: CategoryResponse? = null,
	@SerializedName("type") @ApiField val type: String? = null,
	@SerializedName("display") @ApiField val display: String? = null
) : Serializable
