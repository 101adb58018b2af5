// Stand-in for the app's back end, which can't be had: a small HTTP server on loopback that answers
// the calls of the app's WmApiService from data.json beside this file. Each answer is looked up by
// what the request asks; relative URLs in the data are resolved against the server's own address.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object StubServer {
    /** Starts the server on loopback (port 0 takes a free one) with the data file; its base URL is [baseUrl]. */
    fun start(dataFile: File = File("stubs/stubserver/data.json"), port: Int = 0): HttpServer {
        val data = JsonParser.parseString(dataFile.readText()).asJsonObject
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it, data) } }
        server.start()
        return server
    }

    fun baseUrl(server: HttpServer) = "http://127.0.0.1:${server.address.port}/"

    private fun answer(exchange: HttpExchange, data: JsonObject) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val base = "http://" + exchange.requestHeaders.getFirst("Host") + "/"
        val dramas = data.getAsJsonArray("dramas").map { it.asJsonObject }
        val (status, body) = when (exchange.requestURI.path) {
            "/api/config/getbyconfigkey" -> {
                val key = query["configKey"]
                val value = data.getAsJsonObject("config").get(key)
                if (value == null) envelope(404, "unknown config key: $key", null)
                else envelope(200, "success", mapOf("configKey" to key, "configValue" to value.asInt))
            }
            "/api/agreement/list" -> envelope(200, "success", data.getAsJsonArray("agreements").map {
                val item = it.asJsonObject
                mapOf("protocolType" to item.get("protocolType").asInt, "protocolUrl" to base + item.get("protocolUrl").asString)
            })
            "/api/drama/list" -> envelope(200, "success", mapOf("data" to dramas.map {
                mapOf("id" to it.get("id").asString, "title" to it.get("title").asString)
            }))
            "/api/drama/play" -> {
                val drama = dramas.firstOrNull { it.get("id").asString == query["dramaId"] }
                if (drama == null) envelope(404, "unknown drama id: ${query["dramaId"]}", null)
                else envelope(200, "success", mapOf("playUrl" to base + drama.get("playUrl").asString))
            }
            else -> 404 to Gson().toJson(mapOf("code" to 404, "message" to "unknown call"))
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun envelope(code: Int, message: String, payload: Any?) =
        200 to Gson().toJson(mapOf("code" to code, "message" to message, "data" to payload))
}
