package app.config

/**
 * Initializer for `lazy(FirebaseSourceFactory)`: each call makes a source over the shared
 * Firebase Remote Config instance.
 */
object FirebaseSourceFactory : () -> FirebaseConfigSource {
    override fun invoke(): FirebaseConfigSource = FirebaseConfigSource()
}
