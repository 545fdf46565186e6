/*
 * Holds an expiry date in two string forms, read from expire_date and expire_date_jalali.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ExtraInfo(
        @SerializedName("expire_date")
        public var expireDate: String? = null,
        @SerializedName("expire_date_jalali")
        public var expireDatejalali: String? = null
)
