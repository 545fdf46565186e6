package enums

/**
 * Why the login screen was opened; [value] travels as the LoginActivity extra "startPage" and is
 * reported with the sign-in events.
 */
enum class ErrorType(val value: String) {
    NOT_AUTH("not_auth"),
    MEDIA("media"),
    ACCOUNT("account"),
}
