package download

/**
 * The download state attached to a DownloadItems entry. Nothing in the app fills or reads it yet,
 * so it carries no fields.
 */
class DownloadInfo
