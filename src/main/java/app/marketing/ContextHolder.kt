/*
 * Holds one Android Context, exposed read-only as context.
 */
package app.marketing

import android.content.Context

class ContextHolder(val context: Context)
