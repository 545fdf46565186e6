package exceptions

/** A rule the user's input broke; the message is shown to the user as it is. */
class AppException(message: String) : Exception(message)
