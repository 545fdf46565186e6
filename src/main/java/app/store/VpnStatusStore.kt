/*
 * Holds the latest VPN status, null until one is assigned.
 */
package app.store

import app.model.VpnStatus

object VpnStatusStore {

    var vpnStatus : VpnStatus? = null
}
