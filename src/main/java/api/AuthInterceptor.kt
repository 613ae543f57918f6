package api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored token with every content request, in the "token <value>" form the image
 * loads use.
 */
class AuthInterceptor(private val tokenProvider: TokenProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", "token " + tokenProvider.getToken())
            .build()
        return chain.proceed(request)
    }
}
