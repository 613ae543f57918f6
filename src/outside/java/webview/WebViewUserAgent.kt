/*
 * Reads the default WebView user agent and hands it synchronously to the consumer. If the lookup
 * throws any Exception, it hands over null instead.
 */
package webview

import android.content.Context
import android.util.AndroidRuntimeException
import android.webkit.WebSettings
import logging.Logger
import consumer.ResultConsumer

class WebViewUserAgent(private val context: Context) {
    companion object {
        private val TAG = WebViewUserAgent::class.java.simpleName
    }

    fun getUserAgent(consumer: ResultConsumer<String?>) {
        val uA = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            // Only AndroidRuntimeException is logged, and any other exception still yields null
            // without a log entry.
            if (e is AndroidRuntimeException) {
                Logger.e(TAG, "WebView could be missing here")
            }
            null
        }
        consumer.accept(uA)
    }
}
