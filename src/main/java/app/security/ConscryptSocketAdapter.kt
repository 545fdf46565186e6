package app.security

import http.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastleRuntime
import platform.Platform

internal class ConscryptSocketAdapter : AndroidSocketAdapter {

    companion object {
        val factory: DeferredSocketAdapter.Factory =
            object : DeferredSocketAdapter.Factory {

                override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                    // The runtime check runs first and gates the type check.
                    return BouncyCastleRuntime.isSupported() &&
                        sslSocket is BCSSLSocket
                }

                // Each matched socket gets a new adapter that keeps no reference to it.
                override fun createSocketAdapter(sslSocket: SSLSocket): AndroidSocketAdapter {
                    return ConscryptSocketAdapter()
                }
            }
    }

    /**
     * Checks the type only; runtime support is reported separately by isSupported.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun isSupported(): Boolean {
        return BouncyCastleRuntime.isSupported()
    }

    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        // An empty protocol means none was negotiated.
        return when (val protocol = (sslSocket as BCSSLSocket).applicationProtocol) {
            null, "" -> null
            else -> protocol
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Sockets of other types are left unchanged.
        if (matchesSocket(sslSocket)) {
            val bcSocket = sslSocket as BCSSLSocket
            val sslParameters = bcSocket.parameters

            // ALPN names keep the order of the protocols list.
            sslParameters.applicationProtocols =
                Platform.alpnProtocolNames(protocols).toTypedArray()
            // Assigned back so the socket uses the updated protocol list.
            bcSocket.parameters = sslParameters
        }
    }
}
