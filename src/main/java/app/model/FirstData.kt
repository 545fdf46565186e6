package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization also writes data, so CategoryBundle must be Serializable too.
 */
data class FirstData constructor(
	@SerializedName("data") @Expose val data: CategoryBundle? = null,
	@SerializedName("type") @Expose val type: String? = null,
	@SerializedName("display") @Expose val display: String? = null
) : Serializable
