// Stand-in: a shortened name of kotlinx-coroutines' Dispatchers (served), handing on to them.
package kotlinx.coroutines

object bg {
    /** The dispatcher for blocking work (Dispatchers.IO). */
    fun h(): CoroutineDispatcher = Dispatchers.IO

    /** The dispatcher for computing work (Dispatchers.Default). */
    fun b(): CoroutineDispatcher = Dispatchers.Default
}
