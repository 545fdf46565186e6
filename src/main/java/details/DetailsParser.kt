/*
 * Turns the "DETAILS_LIST" string list in a Bundle into DetailItems, one per string and in the
 * same order, and returns null when the key is absent.
 */
package details

import android.os.Bundle
import items.DetailItem

object DetailsParser {
    @JvmStatic
    fun parseDetails(bundle: Bundle): List<DetailItem>?{

        val list : ArrayList<DetailItem>?
        val details = bundle.getStringArrayList("DETAILS_LIST")

        if (details != null) {
            list = ArrayList<DetailItem>(details.size)
            details.mapTo(list) { DetailItem.fromString(it) }
        }else{
            list = null
        }

        return list
    }
}
