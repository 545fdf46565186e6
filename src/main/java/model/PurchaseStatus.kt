package model

/**
 * The status a store purchase is reported with. The values follow the transactions list, where 1
 * is a successful payment and 3 a failed one.
 */
enum class PurchaseStatus(val value: Int) {
    PAID(1),
    CANCELED(2),
    ERROR(3),
}
