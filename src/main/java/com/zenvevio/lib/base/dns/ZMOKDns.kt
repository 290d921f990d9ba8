/*
 * Resolves host names for OkHttp by asking a BaseHttpDns helper first and falling back to the
 * system resolver. One shared instance is created lazily under a lock, and the helper passed on
 * the first call is the one it keeps.
 */
package com.zenvevio.lib.base.dns

import okhttp3.Dns
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays

class ZMOKDns private constructor(var httpDnsHelper: BaseHttpDns?) : Dns {

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val ips = httpDnsHelper?.getHTTPDNS(hostname)
            // Element 1 of the helper's result is used as the address string; a null result, a
            // null element or no helper means system DNS is used.
            if (ips != null && ips[1] != null) {
                return Arrays.asList(*InetAddress.getAllByName(ips[1]))
            } else {
                return Dns.SYSTEM.lookup(hostname)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return Dns.SYSTEM.lookup(hostname)
        }
    }

    companion object {
        @Volatile
        private var instance: ZMOKDns? = null

        @JvmStatic
        fun getInstance(httpDnsHelper: BaseHttpDns): ZMOKDns {
            if (null == instance) {
                synchronized(BaseHttpDns::class) {
                    if (null == instance) {
                        instance = ZMOKDns(httpDnsHelper)
                    }
                }

            }
            return instance!!
        }
    }
}
