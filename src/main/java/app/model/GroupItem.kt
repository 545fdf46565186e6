/*
 * A Gson-mapped group record whose nullable fields start null and stay null for absent keys.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupItem : Serializable {
    @Expose
    @SerializedName("id")
    var id: String? = null
    /**
     * Carries no Gson annotations, yet still goes through Java serialization.
     */
    private var selected: Boolean = false

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("pic_url")
    var picUrl: String? = null

    @Expose
    @SerializedName("group_id")
    var groupId: String? = null
}
