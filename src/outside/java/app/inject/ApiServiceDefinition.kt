package app.inject

import com.google.gson.Gson
import el.ParametersHolder
import gh.f_2
import hl.Scope
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import nl.BuiltInConverters
import nl.CallAdapter
import nl.CompletableFutureCallAdapterFactory
import nl.Converter
import nl.DefaultCallAdapterFactory
import nl.OptionalConverterFactory
import nl.Platform
import nl.Retrofit
import nl.z_2
import oj.HttpUrl
import oj.OkHttpClient
import ol.GsonConverterFactory
import tf.ApiServiceClient
import tf.AuthInterceptor
import tf.ScanApi

/**
 * Builds the ScanApi proxy by hand from an OkHttp client carrying an AuthInterceptor. Converter
 * order is BuiltInConverters, then Gson, then Optional when Java 8 types exist; the first factory
 * that accepts a type wins.
 */
internal val ApiServiceDefinition: (Scope, ParametersHolder) -> Any = {
    viewModelAdapter, parametersHolder -> val settings: ApiServiceClient = viewModelAdapter.get(ApiServiceClient::class, null, null)
        Objects.requireNonNull(settings)
        val platform = Platform.PLATFORM
        val converterFactories = ArrayList<Converter.Factory>()
        val callAdapterFactories = ArrayList<CallAdapter.Factory>()
        val baseUrl = HttpUrl.Builder().parse(null, "https://content.example/scan/main/").build()
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            // The last path segment must be empty so relative endpoint paths resolve under it:
            // ".../scan/main/" splits into [scan, main, ""].
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        callAdapterFactories.add(f_2(null, false))
        val gson = Gson()
        converterFactories.add(GsonConverterFactory(gson))
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(AuthInterceptor(settings))
        val client = OkHttpClient(clientBuilder)
        val callbackExecutor = platform.defaultCallbackExecutor()
        val allCallAdapterFactories = ArrayList<CallAdapter.Factory>(callAdapterFactories)
        val defaultCallAdapterFactory = DefaultCallAdapterFactory(callbackExecutor)
        allCallAdapterFactories.addAll(
            if (platform.hasJava8Types) Arrays.asList<CallAdapter.Factory>(CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory)
            else Collections.singletonList<CallAdapter.Factory>(defaultCallAdapterFactory)
        )
        val allConverterFactories = ArrayList<Converter.Factory>(converterFactories.size + 1 + (if (platform.hasJava8Types) 1 else 0))
        allConverterFactories.add(BuiltInConverters())
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(
            if (platform.hasJava8Types) Collections.singletonList<Converter.Factory>(OptionalConverterFactory.INSTANCE)
            else Collections.emptyList<Converter.Factory>()
        )
        val retrofit = Retrofit(
            client, baseUrl, Collections.unmodifiableList(allConverterFactories),
            Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor, false
        )
        val service = ScanApi::class.java
        if (!service.isInterface) {
            // Proxy.newProxyInstance accepts only interfaces.
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Reject generic service interfaces, including generic super-interfaces
        val pending = ArrayDeque<Class<*>>(1)
        pending.add(service)
        while (!pending.isEmpty()) {
            // Breadth-first walk over the service and every super-interface.
            val candidate = pending.removeFirst()
            if (candidate.typeParameters.size != 0) {
                val message = StringBuilder("Type parameters are unsupported on ")
                message.append(candidate.name)
                if (candidate != service) {
                    message.append(" which is an interface of ")
                    message.append(service.name)
                }
                throw IllegalArgumentException(message.toString())
            }
            // Queue super-interfaces so that inherited type parameters are rejected too.
            Collections.addAll(pending, *candidate.interfaces)
        }
        if (retrofit.validateEagerly) {
            // With eager validation, every method is parsed now, so annotation errors surface at
            // creation rather than on first call.
            val eagerPlatform = Platform.PLATFORM
            for (method in service.declaredMethods) {
                // Default methods on Java 8 platforms and static methods are not HTTP calls, so
                // they are skipped.
                if (!(eagerPlatform.hasJava8Types && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.loadServiceMethod(method)
                }
            }
        }
        Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), z_2(retrofit, service)) as ScanApi
    }
