/*
 * Checks Validator's two password checks and the message each one throws as AppException. Each
 * message is compared with the app's string resource.
 */
package ir.telsano.tmk.ui.auth

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import exceptions.AppException
import ir.telsano.tmk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.Validator

/** The password rules of J6 and J8: the mismatch is checked first, then each field for emptiness. */
@RunWith(RobolectricTestRunner::class)
class ValidatorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun differentPasswordsAreRefusedWithTheMismatchText() {
        // Two non-empty, different values must give the mismatch text.
        val e = assertThrows(AppException::class.java) { Validator.checkPasswords(context, "secret1", "secret2") }
        assertEquals(context.getString(R.string.passwords_not_match), e.message)
    }

    @Test
    fun anEmptyFieldIsRefusedWithTheEmptyText() {
        // Two empty but equal strings pass checkPasswords without throwing, so emptiness is tested
        // separately through checkNotEmpty.
        Validator.checkPasswords(context, "", "")
        val e = assertThrows(AppException::class.java) { Validator.checkNotEmpty(context, "") }
        assertEquals(context.getString(R.string.field_empty), e.message)
        // A non-empty value must not throw.
        Validator.checkNotEmpty(context, "secret1")
    }
}
