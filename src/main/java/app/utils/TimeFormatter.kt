package app.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import ir.telsano.tmk.utils.persianmaterialdatetimepicker.date.DatePickerDialog

/** Time texts of the player and the ticket screens. */
object TimeFormatter {

    /** A player position in milliseconds as "h:mm:ss", or "mm:ss" under an hour. */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /** "hh:mm:ss" (or "mm:ss", or plain seconds) as milliseconds; a part that is not a number counts 0. */
    @JvmStatic
    fun parseDurationToMillis(duration: String): Long {
        var seconds = 0L
        for (part in duration.trim().split(":")) {
            seconds = seconds * 60 + (part.trim().toLongOrNull() ?: 0L)
        }
        return seconds * 1000
    }

    /** The clock time "HH:mm" of a server time "yyyy-MM-dd HH:mm:ss"; other text is returned as it is. */
    @JvmStatic
    fun formatShowTime(time: String): String {
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time)
            if (date == null) time else SimpleDateFormat("HH:mm", Locale.US).format(date)
        } catch (e: ParseException) {
            time
        }
    }

    /** Opens the Jalali date picker for a date such as a birth date; the choice goes to [listener]. */
    fun showDatePicker(fragmentManager: android.app.FragmentManager, listener: DatePickerDialog.OnDateSetListener) {
        DatePickerDialog.newInstance(listener).show(fragmentManager, "DatePickerDialog")
    }
}
