/*
 * Two display modes, IR and OS, with no data attached.
 */
package app.status

enum  class DisplayMode {
    IR,
    OS
}
