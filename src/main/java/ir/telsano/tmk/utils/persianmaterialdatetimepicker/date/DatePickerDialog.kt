/*
 * Converts today's Gregorian date to Jalali, builds year, month and day NumberPickers set to it,
 * and shows them in an AlertDialog. One shared change listener re-limits the day wheel through
 * daysInMonth whenever the year or the month moves. OK passes the picked values to the listener
 * given to newInstance; Cancel only closes.
 */
package ir.telsano.tmk.utils.persianmaterialdatetimepicker.date

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * A Jalali (Persian calendar) date picker shown on the platform FragmentManager: year, month and
 * day wheels, opened on today's date. The month given to [OnDateSetListener] is 0-based.
 */
@Suppress("DEPRECATION")
class DatePickerDialog : DialogFragment() {

    interface OnDateSetListener {
        fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private var listener: OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        // Calendar.MONTH is 0-based, so 1 is added for the 1-12 converter.
        val (year, month, day) = gregorianToJalali(
            today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)
        )
        // The year wheel covers the hundred Jalali years before the current one, plus the current
        // year.
        val yearPicker = picker(year - 100, year, year)
        val monthPicker = picker(1, 12, month)
        val dayPicker = picker(1, daysInMonth(year, month), day)
        // Lowering a NumberPicker's maxValue also pulls a larger selected value down, e.g. day 31
        // becomes 30 when the month moves from 6 to 7.
        val clampDays = NumberPicker.OnValueChangeListener { _, _, _ ->
            dayPicker.maxValue = daysInMonth(yearPicker.value, monthPicker.value)
        }
        yearPicker.setOnValueChangedListener(clampDays)
        monthPicker.setOnValueChangedListener(clampDays)
        val wheels = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(dayPicker)
            addView(monthPicker)
            addView(yearPicker)
        }
        return AlertDialog.Builder(activity)
            .setView(wheels)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onDateSet(this, yearPicker.value, monthPicker.value - 1, dayPicker.value)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * Months 1-6 have 31 days and months 7-11 have 30. Month 12 has 30 only when the year's
     * remainder mod 33 is in the listed set, and 29 otherwise.
     */
    private fun daysInMonth(year: Int, month: Int) = when {
        month <= 6 -> 31
        month <= 11 -> 30
        year % 33 in intArrayOf(1, 5, 9, 13, 17, 22, 26, 30) -> 30
        else -> 29
    }

    private fun picker(min: Int, max: Int, value: Int) = NumberPicker(activity).apply {
        minValue = min
        maxValue = max
        this.value = value
    }

    companion object {
        fun newInstance(listener: OnDateSetListener): DatePickerDialog =
            DatePickerDialog().also { it.listener = listener }

        /** Gregorian year, month (1-12), day to the Jalali year, month (1-12), day. */
        internal fun gregorianToJalali(gy: Int, gm: Int, gd: Int): Triple<Int, Int, Int> {
            val monthStarts = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
            // For months after February, the current year's February lies behind the date, so its
            // leap day is counted by using gy + 1 in the leap-year terms.
            val gy2 = if (gm > 2) gy + 1 else gy
            // Counts days from a fixed start: 365 per year, one more per fourth year, minus
            // centuries, plus every fourth century, then the Gregorian month start and the day.
            var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthStarts[gm - 1]
            // Whole multi-year blocks of the count are taken off first, each adding its span of
            // years to jy; the remainder is split the same way at the next step.
            var jy = -1595 + 33 * (days / 12053)
            days %= 12053
            jy += 4 * (days / 1461)
            days %= 1461
            // A remainder above 365 runs past the first year of the block; the rest is split into
            // 365-day years, leaving days as the 0-based day of the Jalali year.
            if (days > 365) {
                jy += (days - 1) / 365
                days = (days - 1) % 365
            }
            // The first 186 days form six 31-day months, the rest 30-day months. Day 40 gives
            // month 2, day 10; day 200 gives month 7, day 15.
            val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
            val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
            return Triple(jy, jm, jd)
        }
    }
}
