/*
 * Connects BouncyCastle JSSE sockets to OkHttp's socket adapter mechanism so ALPN can be set and
 * read on them. The factory lets a deferred adapter choose this class once a socket arrives,
 * matching only when the BouncyCastle platform is supported and the socket is a BCSSLSocket.
 * configureTlsExtensions writes the ALPN protocol names into the socket's parameters, and
 * getSelectedProtocol reads back the negotiated one.
 */
package app.security

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

internal class ConscryptSocketAdapter : SocketAdapter {

    companion object {
        val factory: DeferredSocketAdapter.Factory =
            object : DeferredSocketAdapter.Factory {

                override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                    return BouncyCastlePlatform.isSupported &&
                        sslSocket is BCSSLSocket
                }

                override fun create(sslSocket: SSLSocket): SocketAdapter {
                    return ConscryptSocketAdapter()
                }
            }
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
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
        // Other sockets are left unchanged, and the hostname is not used.
        if (matchesSocket(sslSocket)) {
            val bcSocket = sslSocket as BCSSLSocket
            val sslParameters = bcSocket.parameters

            sslParameters.applicationProtocols =
                Platform.alpnProtocolNames(protocols).toTypedArray()
            // The changed parameters are assigned back so the socket receives the new ALPN list.
            bcSocket.parameters = sslParameters
        }
    }
}
