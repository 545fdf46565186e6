/*
 * Implements the billing library's connection-state callback around a config, the billing client,
 * a utilities provider and a connection holder. The secondary constructor builds that holder from
 * the same client, so both share one client instance.
 */
package billing.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.yandex.metrica.impl.ob.q_2
import com.yandex.metrica.impl.ob.r_2

class BillingConnectionListener(
    private val config: q_2,
    private val billingClient: BillingClient,
    private val utilsProvider: r_2,
    private val billingLibraryConnectionHolder: BillingConnectionHolder
) : BillingClientStateListener {

    /**
     * Lets callers omit the holder; it then gets a new BillingConnectionHolder for the given
     * client, using the main-looper handler default.
     */
    constructor(
        config: q_2,
        billingClient: BillingClient,
        utilsProvider: r_2,
    ) : this(config, billingClient, utilsProvider, BillingConnectionHolder(billingClient))
}
