package api

import data.ContextStore

/**
 * What content requests need from the app: the access token the splash step stored.
 */
class ApiServiceClient(val store: ContextStore) {
    fun getToken(): String = store.getToken()
}
