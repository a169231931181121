/*
 * Starts a suspend block at once on the calling thread and reports its outcome to the completion;
 * the suppression gives access to the internal kotlinx thread-context functions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

// Runs the block on the calling thread with the completion's thread context installed,
// then resumes the completion unless the block suspended.
object CoroutineStarter {
    @JvmStatic
    fun <R, T> startCoroutine(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        val continuation = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The returned old value must be handed back to restoreThreadContext, which the
            // finally does even when the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                @Suppress("UNCHECKED_CAST")
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, continuation)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            continuation.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes the continuation itself later.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(result as T))
        }
    }
}
