/*
 * Declares chain cleaning for a hostname, and buildCleaner gets the implementation for a trust
 * manager from Platform.instance.createCleaner.
 */
package certificate

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import platform.Platform

abstract class CertificateChainCleaner {


    /**
     * Implementations report a chain that cannot be verified by throwing this exception.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {

        fun buildCleaner(trustManager: X509TrustManager): CertificateChainCleaner = Platform.instance.createCleaner(trustManager)
    }
}
