/*
 * Sign and rounding helpers: signOf maps a number to -1, 0 or 1, and each rounding function
 * rejects NaN before rounding with Math.round.
 */
package app.math

fun Int.signOf(): Int = when {
    this < 0 -> -1
    this > 0 -> 1
    else -> 0
}

fun Long.signOf(): Int = when {
    this < 0 -> -1
    this > 0 -> 1
    else -> 0
}

fun Double.roundToInt(): Int {
    require(!isNaN()) { "Cannot round NaN value." }
    return when {
        // Out-of-range values clamp first, so 3e9 gives Int.MAX_VALUE instead of a wrapped
        // negative toInt result.
        this > Int.MAX_VALUE -> Int.MAX_VALUE
        this < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> Math.round(this).toInt()
    }
}

fun Float.roundToInt(): Int {
    require(!isNaN()) { "Cannot round NaN value." }
    return Math.round(this)
}

fun Double.roundToLong(): Long {
    require(!isNaN()) { "Cannot round NaN value." }
    return Math.round(this)
}

fun Float.roundToLong(): Long = toDouble().roundToLong()
