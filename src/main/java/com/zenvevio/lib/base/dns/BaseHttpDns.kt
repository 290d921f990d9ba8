package com.zenvevio.lib.base.dns

/**
 * HTTPDNS lookup behind ZMOKDns: entry 1 of the answer is the address to connect to (null when
 * the host is not known, so system DNS answers).
 */
abstract class BaseHttpDns {
    abstract fun getHTTPDNS(hostname: String): Array<String?>?
}
