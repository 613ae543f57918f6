/*
 * Generic callback that receives either a result of type T or an exception.
 */
package ads

interface ResultCallback<T> {

    fun onSuccess(result: T)
    fun onFailure(exception: Exception)
}
