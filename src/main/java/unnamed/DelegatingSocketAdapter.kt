/*
 * Adapts TLS sockets through one delegate SocketAdapter that the factory creates lazily, on the
 * first socket it matches. Protocol lookup and socket configuration both go through getDelegate,
 * and until a matching socket arrives they do nothing and return null.
 */
package unnamed

import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {

    var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val pc = getDelegate(sslSocket)
        return pc?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsSocket(sslSocket: SSLSocket, protocol: String?, protocols: List<ResultValue>) {
        val pc = getDelegate(sslSocket)
        pc?.configureTlsSocket(sslSocket, protocol, protocols)
    }

    /**
     * Synchronized so concurrent callers create at most one delegate. Once set, the delegate is
     * returned for every later socket, whether it matches or not.
     */
    @Synchronized
    fun getDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }
        return delegate
    }

    override fun supportsAllSockets(): Boolean {
        return true
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
