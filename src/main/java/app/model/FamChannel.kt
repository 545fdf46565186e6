/*
 * Holds a channel's seven nullable fields, which start null and cannot be written from outside the
 * class. Equality, hashing and the text form all cover the same seven fields.
 */
package app.model

class FamChannel {
    /**
     * Two channels are equal only when each of the seven fields matches, with two nulls counting
     * as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamChannel) return false

        if (description != other.description) return false
        if (id != other.id) return false
        if (logo != other.logo) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (url2 != other.url2) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order as equals, multiplying by 31 at each step and using 0
        // for null, so all-null channels hash to 0.
        var result = description?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (url2?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FamChannel(description=$description, id=$id, logo=$logo, name=$name, type=$type, url=$url, url2=$url2)"
    }

    private var description: String? = null
    private var id: Int? = null
    /**
     * Readable anywhere, but like name and url2 it can only be set inside this class.
     */
    var logo: String? = null
        private set
    var name: String? = null
        private set
    private var type: String? = null
    private var url: String? = null
    var url2: String? = null
        private set
}
