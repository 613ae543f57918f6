package app.inject

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import data.ContentHost
import api.TokenProvider
import api.AuthInterceptor
import api.ScanApi

/**
 * Builds the ScanApi proxy from an OkHttp client carrying an AuthInterceptor, with Gson bodies
 * and RxJava2 return types. The base (ContentHost.apiBase()) must end in "/" so relative endpoint
 * paths resolve under it: ".../scan/main/" splits into [scan, main, ""].
 */
internal val ScanApiDefinition: (Scope, ParametersHolder) -> ScanApi = {
    scope, parameters -> val settings: TokenProvider = scope.get(TokenProvider::class, null, null)
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(settings))
            .build()
        Retrofit.Builder()
            .baseUrl(ContentHost.apiBase())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ScanApi::class.java)
    }
