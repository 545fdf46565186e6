/*
 * Checks both forms of the digit conversion: Latin digits become Persian ones, other characters
 * stay, and leading zeros are kept.
 */
package app.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class PersianDigitsTest {

    @Test
    fun latinDigitsBecomePersianAndTheRestStays() {
        assertEquals("قسمت ۱۲ - ۱۴۰۲", "قسمت 12 - 1402".toPersianDigits())
        assertEquals("۰۹۸", toPersianDigits("098"))
    }
}
