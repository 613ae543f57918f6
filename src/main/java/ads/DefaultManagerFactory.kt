package ads

/**
 * Every invoke builds a new ConsentHelper.
 */
object DefaultManagerFactory : () -> ConsentHelper {
    override fun invoke(): ConsentHelper = ConsentHelper()
}
