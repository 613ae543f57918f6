package ads

import android.content.Context

/**
 * Every call returns a new SdkInitializer bound to context.
 */
class BannerManagerFactory(private val context: Context) : () -> SdkInitializer {
    override fun invoke(): SdkInitializer = SdkInitializer(context)
}
