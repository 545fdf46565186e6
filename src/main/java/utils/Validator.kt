package utils

import android.content.Context
import exceptions.AppException
import ir.telsano.tmk.R

/** Checks of a form's input; a broken rule throws [AppException] with the text to show. */
object Validator {

    /** The password and its repetition must be the same text. */
    fun checkPasswords(context: Context?, password: String?, repeatPassword: String?) {
        if (password != repeatPassword) throw AppException(text(context, R.string.passwords_not_match))
    }

    /** The field must not be empty. */
    fun checkNotEmpty(context: Context?, value: String?) {
        if (value.isNullOrEmpty()) throw AppException(text(context, R.string.field_empty))
    }

    private fun text(context: Context?, id: Int): String = context?.getString(id) ?: ""
}
