/*
 * Request body sending a score, typed as a nullable string.
 */
package request.body

import com.google.gson.annotations.SerializedName

class ScoreBody(
    @SerializedName("score")
    private var score: String?,
)
