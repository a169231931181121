/*
 * Runs a decode job on a worker thread: subclasses supply decodeBody and cleanup, and run ties
 * them together. The task counts as a success only when decodeBody returns normally. Failures are
 * added to a shared text log and reported. cleanup runs afterwards whatever happened, and the
 * optional latch is counted down last, so anyone waiting on it is released even if cleanup throws.
 */
package media.audio;

import logging.Logger;
import pipeline.MediaWriter;
import crash.CrashReporter;

import java.io.IOException;
import java.nio.channels.ClosedByInterruptException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

public abstract class BaseTask implements Runnable {
    protected volatile MediaWriter request;
    private volatile CountDownLatch doneLatch;
    protected volatile StringBuilder log;
    private volatile boolean finished;

    public BaseTask(MediaWriter request, CountDownLatch doneLatch) {
        this.request = request;
        this.log = new StringBuilder();
        this.doneLatch = doneLatch;
    }

    public boolean isSuccess() {
        return finished;
    }

    public void flushLog() {
        CrashReporter.log(log.toString());
    }

    protected abstract void decodeBody() throws IOException, InterruptedException, TimeoutException;

    protected abstract void cleanup();

    protected void onError(Exception e) {
        flushLog();
        CrashReporter.logException(e);
    }

    @Override
    public void run() {

        try {
            decodeBody();
            // Set only after decodeBody returns, so isSuccess stays false for interrupts as well
            // as errors.
            finished = true;
        } catch (InterruptedException | ClosedByInterruptException e) {
            e.printStackTrace();
            log.append(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            log.append(e.getClass().getSimpleName()).append(" ").append(e.getMessage());
            finished = false;
            onError(e);
        } finally {

            Logger.debug("MyCodec", "finally");

            try {
                cleanup();
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            } finally {
                if (doneLatch != null) {
                    doneLatch.countDown();
                }
            }
        }
    }
}
