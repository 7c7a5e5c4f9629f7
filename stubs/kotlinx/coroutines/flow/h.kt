// Stand-in: a shortened name of kotlinx-coroutines' flow operators (served), handing on to them.
package kotlinx.coroutines.flow

object h {
    /** The flow without consecutive repeats (distinctUntilChanged). */
    fun <T> b(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /** The flow with only its latest value kept while a collector is busy (conflate). */
    fun <T> a(flow: Flow<T>): Flow<T> = flow.conflate()
}
