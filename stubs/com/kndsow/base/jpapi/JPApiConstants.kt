// Stand-in for the kndsow base library's API constants, which can't be had: every host type is the
// one server named by the system property jpapi.host (the stand-in server on this machine).
package com.kndsow.base.jpapi

object JPApiConstants {
    @JvmStatic
    fun getHost(hostType: Int): String = System.getProperty("jpapi.host", "http://127.0.0.1:8080/")
}
