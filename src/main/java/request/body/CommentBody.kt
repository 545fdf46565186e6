/*
 * Request body with comment text and a spoil flag for JSON serialization.
 */
package request.body

import com.google.gson.annotations.SerializedName

class CommentBody(
    @SerializedName("comment")
    private var comment: String? = null,
    @SerializedName("spoil")
    private var spoil: Boolean? = null,
)
