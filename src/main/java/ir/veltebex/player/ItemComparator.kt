/*
 * Sorts SortableItem values by sortKey; compareValues puts null keys first.
 */
package ir.veltebex.player

import items.SortableItem

class ItemComparator : Comparator<SortableItem> {
    override fun compare(o1: SortableItem, o2: SortableItem): Int =
        compareValues(o1.sortKey(), o2.sortKey())
}
