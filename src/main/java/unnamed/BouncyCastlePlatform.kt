/*
 * Adapts BouncyCastle JSSE sockets for ALPN: FACTORY claims BCSSLSocket instances and creates this
 * adapter, which writes the protocol names onto the socket and reads back the negotiated one.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

public class BouncyCastlePlatform : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket) = sslSocket is BCSSLSocket

    override fun supportsAllSockets() = okhttp3.internal.platform.a.f.b()

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // A null or empty negotiated protocol is reported as null, not as an empty name.
        return (sslSocket as BCSSLSocket).applicationProtocol.takeIf { it.isNullOrEmpty().not() }
    }

    override fun configureTlsSocket(sslSocket: SSLSocket, protocol: String?, protocols: List<Protocol>) {
        // Sockets of any other type are left untouched.
        if (matchesSocket(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            // The modified parameters are assigned back to the socket so the new protocol list is
            // applied.
            socket.parameters = socket.parameters.apply {
                applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            }
        }
    }

    public companion object {
        public val FACTORY: DeferredSocketAdapter.SocketAdapterFactory = object : DeferredSocketAdapter.SocketAdapterFactory {
            // The factory claims a socket only when that check also passes.
            override fun matchesSocket(sslSocket: SSLSocket) = okhttp3.internal.platform.a.f.b() && sslSocket is BCSSLSocket
            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = BouncyCastlePlatform()
        }
    }
}
