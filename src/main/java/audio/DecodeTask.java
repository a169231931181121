/*
 * Decodes one audio source into a PCM file on a worker thread, then converts the file step by step
 * to the requested channel count and sample rate. Each conversion writes a scratch file, deletes
 * the PCM file and renames the scratch file into its place. A latch counted down in finally
 * releases waiting threads whether the task succeeds, fails or is cancelled. cancel() and run()
 * share the runner thread and the cancelled flag under the object lock. A per-task log buffer
 * records each step, and flushLog sends it to the crash reporter.
 */
package audio;

import android.annotation.TargetApi;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.channels.ClosedByInterruptException;
import java.util.concurrent.CountDownLatch;

import app.media2.AudioUtils;
import app.util2.FileUtils;
import app.util2.FormatUtils;
import app.audio.MuxerUtils;
import logging.Logger;
import model.AudioModel;
import crash.CrashReporter;

public class DecodeTask implements Runnable {
    private static final String TAG = "AudioAdjust";
    protected final AudioModel source;
    protected final File pcmFile;
    protected final CountDownLatch latch;
    private final int taskId;
    private final int targetChannels;
    private final int targetSampleRate;
    /**
     * Time of the previous logged step, used to report elapsed milliseconds per step; reset when
     * run starts.
     */
    private long lastTime;
    /**
     * The thread executing run, or null when none is; it is read and written only under this
     * object's lock.
     */
    private volatile Thread runner;
    private volatile boolean cancelled;
    protected final StringBuilder log;


    public DecodeTask(CountDownLatch latch, AudioModel audio, int taskId, int targetChannels, int targetSampleRate, File cacheChunkFile) {
        this.latch = latch;
        this.source = audio;
        this.taskId = taskId;
        this.targetChannels = targetChannels;
        this.targetSampleRate = targetSampleRate;
        this.pcmFile = cacheChunkFile;
        this.log = new StringBuilder("AudioAdjust" + taskId);
    }

    /**
     * Checks for interruption first, so a cancel between conversion steps stops the pipeline
     * there. An empty PCM file raises a RuntimeException, which run's generic catch reports as an
     * error. For task 3 and step " resample:" the line reads "|3 resample:", then the formatted
     * size, then the elapsed milliseconds.
     */
    private void logStep(String step) throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        final long pcmSize = pcmFile.length();
        log.append(" canRead:").append(pcmFile.canRead())
                .append(" exist:").append(pcmFile.exists());
        if (pcmSize == 0) {
            //逻辑上不可能pcm为0
            throw new RuntimeException(" PcmFile size is not valid.");
        }
        final long nowTime = System.currentTimeMillis();
        String logText = "|" + taskId + step + FormatUtils.formatFileSize(pcmSize) + " " + (nowTime - lastTime);
        Logger.log(TAG, logText);
        log.append(logText);
        lastTime = nowTime;
    }

    /**
     * Protected, so a subclass can replace the decoding step; the start and end times are in
     * microseconds.
     */
    protected void decodeToPcm(Uri uri, File pcmFile, long extractStartUs, long extractEndUs, StringBuilder log) throws IOException, InterruptedException {
        MuxerUtils.decodeToPcm(uri, pcmFile,
                extractStartUs, extractEndUs, log);
    }

    /**
     * If run has not registered its thread yet, only the flag is set, and run interrupts itself
     * once it registers.
     */
    public void cancel() {
        synchronized (this) {
            cancelled = true;
            if (runner != null) {
                runner.interrupt();
            }
        }
    }

    public void flushLog() {
        CrashReporter.log(log.toString());
    }

    @TargetApi(21)
    @Override
    public void run() {
        String logText = " targetChannel:" + targetChannels + " targetSampleRate:" + targetSampleRate + source.toString();
        Logger.log(TAG, logText);
        log.append(logText);
        // Scratch output for each conversion step; it is deleted in finally if it still exists.
        final File secondPcm = FileUtils.getCacheFile("adjust_pcm_" + taskId + ".pcm");
        lastTime = System.currentTimeMillis();
        // Pairs with cancel(): a cancel that arrived before this point found runner null, so the
        // flag is turned into an interrupt here.
        synchronized (this) {
            runner = Thread.currentThread();
            if (cancelled) {
                runner.interrupt();
            }
        }
        try {
            if (source.hasAudio) {
                Logger.log(TAG, taskId + " sampleRate:" + source.sampleRate + " channels:" + source.channel + " starts, startTime:" + source.startTimeUs + " endTime:" + source.endTimeUs + " fileSize:" + FileUtils.getFileSizeText(source.audioUri));
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                log.append(" start");
                decodeToPcm(source.audioUri, pcmFile, source.startTimeUs, source.endTimeUs, log);
                logStep(" decodePCM:");
                final long pcmSize = pcmFile.length();
                int audioFormat = AudioUtils.computeSampleSize(pcmSize, source, source.endTimeUs - source.startTimeUs);
                log.append(" audioFormat:").append(audioFormat);
                Logger.log(TAG, "audioFormat:" + audioFormat);
                // Zero, negative and 2 leave the PCM file unchanged.
                if (audioFormat != 2 && audioFormat > 0) {
                    AudioUtils.upmixToStereo(pcmFile, secondPcm, audioFormat);
                    // Deleting first lets the rename put the converted data at the original path,
                    // which the later steps and callers read.
                    pcmFile.delete();
                    //操作完再赋值回source
                    secondPcm.renameTo(pcmFile);
                }
                logStep(" re-format:");
                if (source.channel != targetChannels) {
                    AudioUtils.downsamplePcm(pcmFile, secondPcm, source.channel, targetChannels);
                    pcmFile.delete();
                    secondPcm.renameTo(pcmFile);
                }
                logStep(" re-channels:");
                if (source.sampleRate != targetSampleRate) {
                    // Passes targetChannels because the channel step has already run.
                    AudioUtils.resamplePcm(pcmFile, secondPcm, source.sampleRate, targetSampleRate, targetChannels);
                    pcmFile.delete();
                    secondPcm.renameTo(pcmFile);
                }
                logStep(" resample:");
                // hasError is recomputed only on this path; a missing or empty file marks the
                // source as failed.
                source.hasError = !pcmFile.exists() || pcmFile.length() <= 0;
                log.append(" hasError:").append(source.hasError);
            } else {
                log.append(" noAudio");
                // No audio track: leave an empty PCM file
                pcmFile.createNewFile();
            }
        } catch (ClosedByInterruptException | InterruptedException e) {
            e.printStackTrace();
            log.append(e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
            source.hasError = true;
            //记录发生错误
            log.append(e.getMessage());
            log.append(Log.getStackTraceString(e));
            log.append(pcmFile.getAbsolutePath());
            CrashReporter.log(log.toString());
            CrashReporter.logException(e);
        } finally {
            // Counted down on every exit path, before the scratch-file cleanup, so waiting threads
            // may resume while that cleanup still runs.
            latch.countDown();
            if (secondPcm.exists()) {
                secondPcm.delete();
            }
            logText = taskId + " countDown";
            log.append(logText);
            Logger.log(TAG, logText);
            // Clearing runner stops a later cancel() from interrupting this thread after it has
            // moved on. Thread.interrupted() clears any pending interrupt so the thread is not
            // left in the interrupted state.
            synchronized (this) {
                runner = null;
                Thread.interrupted();
            }
        }
    }
}
