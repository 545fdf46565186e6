/*
 * Orders QualityItem values by height, smallest first, when used for sorting.
 */
package ir.telsano.tmk.ui.exoplayer

import quality.QualityItem

class ItemComparator : Comparator<QualityItem> {
    override fun compare(a: QualityItem, b: QualityItem) = compareValues(a.height, b.height)
}
