/*
 * Closed hierarchy of filter and sort choices in two sealed branches, so a when over either branch
 * can be exhaustive without else.
 */
package ir.telsano.tmk.models

sealed class FilterType {
    sealed class Filters() : FilterType() {
        object Genre : Filters()
        object Country : Filters()
        object MinYear : Filters()
        object MaxYear : Filters()
        object FaSubtitle : Filters()
        object DOUBLED : Filters()
        /**
         * RemoveAll is also a Filters case, so exhaustive matches must handle it.
         */
        object RemoveAll : Filters()
    }
   sealed class Sorts() : FilterType() {
       object SortDefault : Sorts()
        object SortImdbACS : Sorts()
        object SortImdbDESC : Sorts()
        object SortPublishACS : Sorts()
        object SortPublishDESC : Sorts()
        object SortRecentUpload : Sorts()
    }

}
