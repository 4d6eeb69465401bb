package app.network

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * Resolves through DNS over HTTPS, falling back to the system resolver when that gives no answer
 * (no network to the DNS server, or a local host name it does not resolve).
 */
class CustomDns(private val dnsOverHttps: DnsOverHttps) : Dns {
    override fun lookup(hostname: String): List<InetAddress> =
        try {
            dnsOverHttps.lookup(hostname)
        } catch (e: UnknownHostException) {
            Dns.SYSTEM.lookup(hostname)
        }
}
