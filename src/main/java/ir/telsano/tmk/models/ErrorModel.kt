/*
 * Pairs a required numeric error code with a required message.
 */
package ir.telsano.tmk.models

data class ErrorModel(
    val errorCode: Int,
    val msg: String,
)
