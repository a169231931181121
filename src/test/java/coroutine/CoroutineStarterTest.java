/*
 * Checks CoroutineStarter.startCoroutine from Java. It must run the block on the calling thread
 * with the given receiver and resume the completion with the returned value. When the block
 * returns COROUTINE_SUSPENDED, the completion is not resumed. When the block throws, the
 * completion is resumed with a Result.Failure holding that exception. All three calls share one
 * results list, so each check also depends on what the earlier calls added.
 */
package coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class CoroutineStarterTest {

    /**
     * Result is a Kotlin inline class, so from Java a success arrives as the bare value and a
     * failure as a Result.Failure. The list therefore takes raw Objects.
     */
    private static Continuation<Object> recorder(List<Object> results) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
    }

    @Test
    public void runsTheBlockAndResumesUnlessItSuspends() {
        List<Object> results = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        Function2<String, Continuation<? super Object>, Object> block = (receiver, c) -> {
            threads.add(Thread.currentThread());
            return receiver + "!";
        };
        CoroutineStarter.startCoroutine(block, "hi", recorder(results));
        assertEquals(Thread.currentThread(), threads.get(0));
        assertEquals("hi!", results.get(0));

        Function2<String, Continuation<? super Object>, Object> suspending = (receiver, c) -> IntrinsicsKt.getCOROUTINE_SUSPENDED();
        CoroutineStarter.startCoroutine(suspending, "x", recorder(results));
        // The suspending block resumes nothing, so the list still holds only the first result.
        assertEquals(1, results.size());

        IllegalStateException failure = new IllegalStateException("boom");
        Function2<String, Continuation<? super Object>, Object> failing = (receiver, c) -> {
            throw failure;
        };
        CoroutineStarter.startCoroutine(failing, "x", recorder(results));
        // Index 1 belongs to the failing call, because the suspending call added nothing.
        assertTrue(results.get(1) instanceof Result.Failure);
        assertEquals(failure, ((Result.Failure) results.get(1)).exception);
    }
}
