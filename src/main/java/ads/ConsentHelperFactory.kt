/*
 * Creates a new ConsentHelper with no arguments on every invocation.
 */
package ads

object ConsentHelperFactory : () -> ConsentHelper {
    override fun invoke(): ConsentHelper = ConsentHelper()
}
