package utils

import java.text.DecimalFormat

/** The number with its thousands grouped: 110000 -> "110,000". */
fun Int.formatThousands(): String = DecimalFormat("#,###").format(this)
