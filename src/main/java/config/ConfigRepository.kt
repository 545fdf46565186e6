package config

/** Page ids of the server's home pages; the kids home is loaded by KIDS.id. */
enum class ConfigRepository(val id: Int) {
    KIDS(2)
}
