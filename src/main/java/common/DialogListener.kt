package common

/** Marker for screens that host the app's dialogs. */
interface DialogListener
