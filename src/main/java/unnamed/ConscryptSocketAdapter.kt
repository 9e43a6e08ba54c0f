/*
 * Sets up session tickets and ALPN protocols on Conscrypt TLS sockets and reads back the
 * negotiated protocol. Each socket method first checks that the socket is a Conscrypt one, so
 * other sockets are left unchanged and get a null protocol.
 */
package unnamed

import javax.net.ssl.SSLSocket
import unnamed.ConscryptPlatform
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
  override fun isSupported(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

  override fun isAvailable() = ConscryptPlatform.isSupported

  override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<ResultValue>) {
    if (isSupported(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      Conscrypt.setApplicationProtocols(sslSocket,
          AlpnProtocols.toProtocolNames(protocols).toTypedArray())
    }
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return if (isSupported(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
  }

  companion object {
    /**
     * Matching also requires ConscryptPlatform support, and each call creates a new adapter, which
     * holds no state of its own.
     */
    val FACTORY = object : DelegatingSocketAdapter.SocketAdapterFactory {
      override fun matchesSocket(sslSocket: SSLSocket) =
          ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

      override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
    }
  }
}
