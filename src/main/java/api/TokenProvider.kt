package api

import data.TokenStore

/**
 * What content requests need from the app: the access token the splash step stored.
 */
class TokenProvider(val store: TokenStore) {
    fun getToken(): String = store.getToken()
}
