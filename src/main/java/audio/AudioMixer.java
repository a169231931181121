/*
 * Mixes a list of audio tracks into one WAV file. process() first takes a common sample rate and
 * channel count from the merged track info. runMix() then submits one decode task per track to the
 * executor, each given its own cache PCM file, and waits on a shared latch. mixTracks() opens the
 * decoded files and either overlays them (mode 2) or plays them one after another (mode 1),
 * sending each 16-bit sample through writeSample() for fading and clamping. Mutable fields carry
 * sizes and counters between these steps, so they must run in this order.
 */
package audio;

import android.media.AudioFormat;
import android.util.Log;

import app.media2.AudioUtils;
import app.util2.FileUtils;

import model.AudioModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.Logger;

import app.audio.WavEncoder;

import crash.CrashReporter;

public class AudioMixer {
    /**
     * Diagnostic trail built up during each step; cancel() sends it to CrashReporter.
     */
    private final StringBuilder log = new StringBuilder("AudioMixer");
    private final ExecutorService executor;
    private final List<AudioModel> audioList;
    /**
     * Only the values 2 (all tracks play at once) and 1 (tracks play in sequence) are handled by
     * the branches below.
     */
    private final int mixMode;
    private final boolean fadeIn;
    private final boolean fadeOut;
    /**
     * Set by initParams() before runMix() reads it for decode tasks and byte counts.
     */
    protected int sampleRate;
    protected int channels;
    private DecodeTask[] decodeTasks;
    private File[] outputFiles;
    private boolean[] hasAudio;
    /**
     * Fade length measured in output bytes, not sample frames, as computed in runMix().
     */
    private long fadeSamples;
    /**
     * Expected output size in bytes; writeSample() uses it to place the fade-out.
     */
    private long totalBytes;
    /**
     * Bytes written through writeSample() only, reset to zero in mixTracks() before mixing.
     */
    private long writtenBytes;

    public AudioMixer(List<AudioModel> audioList, ExecutorService executor, int mixMode) {
        this(audioList, executor, mixMode, false, false);
    }

    public AudioMixer(List<AudioModel> audioList, ExecutorService executor, int mixMode, boolean fadeIn, boolean fadeOut) {
        this.executor = executor;
        this.audioList = audioList;
        this.mixMode = mixMode;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    /**
     * Throws for an empty list and returns null when no track reports audio, before any decode
     * task is created.
     */
    private File runMix() throws IOException, InterruptedException, TimeoutException {
        Logger.debug("AudioMixer", "mix()");
        final int numOfAudio = audioList.size();
        if (numOfAudio == 0) {
            throw new RuntimeException("numOfAudio==0");
        }
        boolean hasAudio = false;
        for (int i = 0; i < numOfAudio; i++) {
            if (audioList.get(i).hasAudio) {
                hasAudio = true;
                break;
            }
        }
        if (!hasAudio) {
            Logger.debug("AudioMixer", "No audio found.");
            return null;
        }
        // Create decode tasks
        outputFiles = new File[numOfAudio];
        decodeTasks = new DecodeTask[numOfAudio];
        final int decodeNumberBefore = numOfAudio;
        // The await below returns true only once this count reaches zero, so each decode task is
        // expected to count it down.
        CountDownLatch audioLatch = new CountDownLatch(decodeNumberBefore);
        long totalUs = 0;

        for (int i = 0; i < numOfAudio; i++) {
            final AudioModel audio = audioList.get(i);
            File outputPcmFile = FileUtils.getCacheFile("decode_pcm_" + i + ".pcm");
            outputFiles[i] = outputPcmFile;
            // The mixing later reads every PCM file with the same sample rate and channel count,
            // so both are passed to each task.
            decodeTasks[i] = createDecodeTask(audioLatch, audio, i, channels, sampleRate, outputPcmFile);
            executor.execute(decodeTasks[i]);
            if (mixMode == 2) {
                totalUs = Math.max(totalUs, (audio.endTimeUs - audio.startTimeUs));// All audios will be played at the same time
            } else if (mixMode == 1) {
                totalUs += (audio.endTimeUs - audio.startTimeUs); // Audios will be played one by one
            }
        }
        // For example, totalUs 10,000,000 at 44,100 Hz stereo gives 10 × 44,100 × 2 channels × 2
        // bytes = 1,764,000 bytes.
        totalBytes = (long) (totalUs * 1.0f / 1_000_000 * sampleRate * channels * 2.0f);
        // Fade length is the lesser of 2 s and 10% of the total. A 10 s mix fades over 1 s, which
        // is 176,400 bytes at 44,100 Hz stereo; a 60 s mix is capped at 2 s, which is 352,800
        // bytes.
        fadeSamples = (long) (Math.min(2_000_000L, (long) (totalUs * 0.1)) * 1.0f / 1_000_000 * sampleRate * channels * 2.0f);
        Logger.debug("AudioMixer", "totalBytes:" + totalBytes);
        Logger.debug("AudioMixer", "totalTimeUs:" + totalUs);

        // Wait for all decode tasks, at least 180 seconds; a timeout throws an exception
        int waitSeconds = 0;
        if (mixMode == 2) {
            // Overlaid tracks get 2 s of waiting per second of the longest track per track, so 30
            // s with 3 tracks gives 180 s. Sequential tracks get twice the summed length.
            waitSeconds = (int) (2 * (totalUs / 1_000_000) * numOfAudio);
        } else if (mixMode == 1) {
            waitSeconds = (int) (2 * (totalUs / 1_000_000));
        }
        Logger.debug("AudioMixer", "waitSeconds:" + waitSeconds);
        log.append(" await():" + waitSeconds);
        // The timeout never drops below 180 s, even for short or zero-length input.
        boolean done = audioLatch.await(Math.max(180, waitSeconds), TimeUnit.SECONDS);
        log.append(done);
        Logger.info("await() " + done);
        if (!done) {
            throw new TimeoutException("Process audio takes too long time");
        }
        return mixTracks(numOfAudio);
    }

    /**
     * Each round reads up to 64 KiB from every usable track, then mixes those buffers sample by
     * sample. The loop ends when the longest track (longestIndex, chosen by duration) reaches end
     * of file. Shorter tracks marked repeat are reopened from the start; the others drop out. An
     * interrupt ends it with InterruptedException.
     */
    private void mixLooped(float[] volumes, boolean[] repeatArray, float totalVolume, int longestIndex, FileInputStream[] inputStreams, BufferedOutputStream outputStream) throws IOException, InterruptedException {
        int[] readSize = new int[volumes.length];
        boolean[] noMoreRead = new boolean[repeatArray.length];
        byte[][] buffers = new byte[volumes.length][65536];
        for (int i = 0; i < volumes.length; i++) {
            // Weights are scaled so they sum to one. For example, volumes 1.0 and 0.5 (total 1.5)
            // become about 0.667 and 0.333. This changes the caller's array.
            volumes[i] = volumes[i] / totalVolume;
            Logger.debug("AudioMixer", "volume:" + volumes[i] + " length:" + volumes.length);
        }
        boolean hasNoMoreData = false;
        while (!Thread.currentThread().isInterrupted()) {
            for (int track = 0; track < outputFiles.length; track++) {
                if (!hasAudio[track]) continue;
                if (!noMoreRead[track]) {
                    readSize[track] = inputStreams[track].read(buffers[track]);
                }
                // read() returns -1 only at end of file; short reads are handled below by
                // comparing sampleIndex with readSize.
                if (readSize[track] == -1) {
                    if (track == longestIndex) {
                        hasNoMoreData = true;
                        // Leaving here skips mixing this round, so data already read from other
                        // tracks in this round is not written.
                        break;
                    }
                    // Repeat the src audio if its duration shorter than longest audio
                    if (repeatArray[track]) {
                        inputStreams[track].close();
                        inputStreams[track] = new FileInputStream(outputFiles[track].getAbsolutePath());
                        readSize[track] = inputStreams[track].read(buffers[track]);
                    } else {
                        noMoreRead[track] = true;
                    }
                }
            }
            if (hasNoMoreData) return;
            boolean hasSound;
            // Walks the whole buffer. Positions beyond a track's readSize are skipped for that
            // track, and a position with no contributing track writes nothing.
            for (int sampleIndex = 0; sampleIndex < buffers[0].length - 1; sampleIndex += 2) {//16bit sample size
                hasSound = false;
                int mixVal = 0;
                for (int track = 0; track < buffers.length; track++) {
                    if (!hasAudio[track] || sampleIndex >= readSize[track] || noMoreRead[track])
                        continue;// no data
                    hasSound = true;
                    // Assembles a little-endian signed 16-bit sample. For example, bytes 0x34,
                    // 0x12 give 0x1234 = 4660.
                    short sample = (short) ((buffers[track][sampleIndex] & 0xff) | ((buffers[track][sampleIndex + 1] & 0xff) << 8));
                    // The compound assignment converts the float product back to int after each
                    // track is added.
                    mixVal += sample * volumes[track];
                }

                if (hasSound) {
                    writeSample(outputStream, mixVal);
                }
            }
        }
        throw new InterruptedException();
    }

    /**
     * Writes tracks one after another, padding each with silence up to its nominal duration.
     * Tracks without usable audio become pure silence of that length.
     */
    private void mixSequential(float[] volumes, FileInputStream[] inputStreams, BufferedOutputStream outputStream) throws IOException, InterruptedException {
        final byte[] buffer = new byte[65536];
        tracks:
        for (int track = 0; track < outputFiles.length; track++) {
            final AudioModel model = audioList.get(track);
            // Multiplies before dividing to keep integer precision. For example, 3 s stereo at
            // 44,100 Hz gives 3,000,000 × 2 × 2 × 44,100 / 1,000,000 = 529,200 bytes.
            long numOfBytes = (model.endTimeUs - model.startTimeUs) * 2 * channels * sampleRate / 1000000;
            if (!hasAudio[track]) {
                // Rounds down to a multiple of 4 bytes, one 16-bit stereo frame, so 529,201
                // becomes 529,200.
                writeSilence(outputStream, 4 * (numOfBytes / 4));
                continue;
            }
            int numberOfBytesRead;
            long bytesRead = 0;

            while (!Thread.currentThread().isInterrupted()) {
                numberOfBytesRead = inputStreams[track].read(buffer);//maybe optimize:read to async thread
                if (numberOfBytesRead > 0) {
                    bytesRead += numberOfBytesRead;
                    // Each pair of input bytes yields one output sample of two bytes, so the
                    // output count matches bytesRead.
                    for (int i = 0; i < numberOfBytesRead - 1; i += 2) {//16bit sample size
                        int mixVal;
                        short sample = (short) ((buffer[i] & 0xff) | ((buffer[i + 1] & 0xff) << 8));
                        mixVal = (int) (sample * volumes[track]);
                        writeSample(outputStream, mixVal);
                    }
                } else {
                    Logger.debug("AudioMixer", "numOfBytes:" + numOfBytes + " bytesRead:" + bytesRead);
                    numOfBytes = 4 * (numOfBytes / 4);//4: for make sure full pcm frame size
                    // Decoded data longer than the nominal length is not trimmed; it has already
                    // been written in full.
                    if (numOfBytes > bytesRead) {
                        writeSilence(outputStream, numOfBytes - bytesRead);
                    }
                    // Moves on to the next track; falling out of the while loop happens only on
                    // interrupt.
                    continue tracks;
                }
            }
            throw new InterruptedException();
        }
    }

    /**
     * Removes the per-track decoded cache files; process() calls this in its finally block,
     * whatever the outcome.
     */
    private void deleteTempFiles() {
        Logger.debug("AudioMixer", "release");
        if (outputFiles != null) {
            for (File file : outputFiles) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    // Writes the given number of zero bytes
    private void writeSilence(BufferedOutputStream outputStream, long numberOfSilence) throws IOException, InterruptedException {
        // Checks for interrupt before every byte. Silence bypasses writeSample(), so it does not
        // advance writtenBytes or the fade position.
        for (int i = 0; i < numberOfSilence; i++) {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            outputStream.write(0);
        }
    }

    /**
     * Counts the two bytes first, then picks a gain from the fade position. For example, with
     * fadeSamples 176,400 and writtenBytes 88,200, the fade-in gain is 0.5. Fade-out scales
     * (totalBytes − writtenBytes) / fadeSamples and is floored at zero once writing passes
     * totalBytes.
     */
    private void writeSample(final BufferedOutputStream outputStream, int mixVal) throws IOException {
        writtenBytes += 2;
        float volume = 1;
        if (writtenBytes <= fadeSamples) {
            if (fadeIn) {
                volume = 1 * (writtenBytes * 1.0f / fadeSamples);
            }
        } else if (writtenBytes >= (totalBytes - fadeSamples)) {
            if (fadeOut) {
                volume = Math.max(0f, 1 * ((totalBytes - writtenBytes) * 1.0f / fadeSamples));
            }
        }
        mixVal = (int) (mixVal * volume);

        // Clamps to the signed 16-bit range so loud sums saturate instead of wrapping when the low
        // two bytes are taken.
        if (mixVal > 32767) {
            mixVal = 32767;
        } else if (mixVal < -32768) {
            mixVal = -32768;
        }
        // Low byte first, matching the little-endian layout read from the input.
        outputStream.write((byte) (mixVal & 0xff));
        outputStream.write((byte) ((mixVal >>> 8) & 0xff));
    }

    /**
     * Returns the WAV file, or null when there is no audio, every track failed, or an exception
     * occurred. Exceptions are not rethrown: cancel() reports the log and stops decode tasks. On
     * interrupt the thread's interrupt flag is set again.
     */
    public File process() {
        File out = null;
        try {
            long s = System.currentTimeMillis();
            initParams();
            out = runMix();
            Logger.debug("AudioMixer", "Audio Mix Processing Time:" + (System.currentTimeMillis() - s));
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            cancel();
        } catch (Exception e) {
            e.printStackTrace();
            log.append(e.getMessage()).append(Log.getStackTraceString(e));
            cancel();
        } finally {
            deleteTempFiles();
            log.append(" done");
        }
        Logger.debug("AudioMixer", " call() path:" + out);
        return out;
    }

    /**
     * Protected factory so a subclass can supply its own task type for each track.
     */
    protected DecodeTask createDecodeTask(CountDownLatch audioLatch, AudioModel audio, int i, int channels, int sampleRate, File outputPcmFile) {
        return new DecodeTask(audioLatch, audio, i, channels, sampleRate, outputPcmFile);
    }

    /**
     * Must run before runMix(), which relies on channels and sampleRate for decoding and size
     * math.
     */
    protected void initParams() {
        Logger.debug("AudioMixer", "initParams()");
        final AudioModel maxSet = AudioUtils.mergeTrackInfo(audioList, log);
        channels = maxSet.channel;
        sampleRate = maxSet.sampleRate;
        Logger.debug("AudioMixer", "minChannels:" + channels);
        Logger.debug("AudioMixer", "minSampleRate:" + sampleRate);
        log.append(" mode:").append(mixMode);
        log.append(" minSampleRate:").append(sampleRate);
        log.append(" minChannels:").append(channels);
        log.append(" numOfAudio:").append(audioList.size());
        log.append(" mixMode:").append(mixMode);
    }

    /**
     * A track counts as usable only if it has audio, no error, and a decoded file on disk. The
     * longest usable track by duration becomes idx; ties keep the earlier track because the
     * comparison is strict.
     */
    protected File mixTracks(final int numOfAudio) throws IOException, InterruptedException {
        hasAudio = new boolean[numOfAudio];
        float[] volumes = new float[numOfAudio];
        FileInputStream[] inputStreams = new FileInputStream[numOfAudio];
        float totalVolume = 0;
        boolean[] repeatArray = new boolean[numOfAudio];
        int idx = 0;
        boolean hasNoError = true;
        long maxTimeUs = 0;
        final File outPcmFile;
        for (int track = 0; track < numOfAudio; track++) {
            final AudioModel model = audioList.get(track);
            Logger.debug("AudioMixer", "hasAudio:" + model.hasAudio + " hasError:" + model.hasError + " isRepeat:" + model.isRepeat);
            log.append(String.format(" [%s:%s, %s, %s, %s, %s] ", track, model.hasAudio, model.hasError, model.startTimeUs, model.endTimeUs, outputFiles[track].exists()));
            repeatArray[track] = model.isRepeat;
            hasAudio[track] = model.hasAudio && !model.hasError && outputFiles[track].exists();
            if (!hasAudio[track]) continue;
            // Despite its name, hasNoError stays true only while no usable track has been found,
            // which triggers the null return below.
            hasNoError = false;
            inputStreams[track] = new FileInputStream(outputFiles[track].getAbsolutePath());
            volumes[track] = model.volume;
            totalVolume += model.volume;
            long duration = model.endTimeUs - model.startTimeUs;
            if (duration > maxTimeUs) {
                maxTimeUs = duration;
                idx = track;
            }
        }
        if (hasNoError) {
            log.append(" allError");
            return null;
        }
        final long t1 = System.currentTimeMillis();
        outPcmFile = FileUtils.getExternalFile("Audios", "out_pcm_" + mixMode + ".pcm", true);
        Logger.debug("AudioMixer", "outPcmFile:" + outPcmFile.getAbsolutePath());
        try {
            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outPcmFile), 65536)) {
                log.append(" mixing");
                Logger.debug("AudioMixer", "mixing");
                // Restarts the fade position for this output.
                writtenBytes = 0;
                if (mixMode == 2) {
                    mixLooped(volumes, repeatArray, totalVolume, idx, inputStreams, outputStream);
                } else if (mixMode == 1) {
                    mixSequential(volumes, inputStreams, outputStream);
                }
            }
        } finally {
            // Closes only the streams that were opened. In looped mode the array holds any
            // reopened streams, so the current ones are closed.
            for (int i = 0; i < numOfAudio; i++) {
                if (hasAudio[i]) {
                    inputStreams[i].close();
                }
            }
            long t20 = System.currentTimeMillis() - t1;
            Logger.debug("AudioMixer", "mixing time:" + t20);
            log.append(" time:");
            log.append(t20);
        }
        // Catches an interrupt that arrives after mixing returned normally, so no WAV is produced
        // for an interrupted run.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        Logger.debug("AudioMixer", "outPcmFile done, size:" + outPcmFile.length());
        log.append(outPcmFile.getAbsolutePath());
        log.append(" size:").append(outPcmFile.length()).append(" exists:").append(outPcmFile.exists());
        return convertToWav(outPcmFile);
    }

    /**
     * Reports the log first, then cancels every task created so far; slots can be null if runMix()
     * stopped partway through creating tasks.
     */
    public void cancel() {
        CrashReporter.report(log.toString());
        if (decodeTasks != null) {
            for (int i = 0; i < decodeTasks.length; i++) {
                if (decodeTasks[i] != null) {
                    decodeTasks[i].cancel();
                }
            }
        }
    }

    protected File convertToWav(File outPcmFile) throws IOException, InterruptedException {
        log.append(" pcm2wav");
        Logger.debug("AudioMixer", "pcm2wav");
        final File outputWavFile = FileUtils.getExternalFile("Audios", "out_wav_" + mixMode + ".wav", true);
        // Two channels map to stereo; any other count is written as mono. The raw PCM file is
        // deleted once the WAV has been written.
        WavEncoder.pcmToWav(sampleRate, channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO, channels, outPcmFile, outputWavFile);
        outPcmFile.delete();
        Logger.debug("AudioMixer", "pcm2wav done, size:" + outputWavFile.length());
        log.append(outputWavFile.getAbsolutePath());
        log.append(" size:").append(outputWavFile.length()).append(" exists:").append(outputWavFile.exists());
        return outputWavFile;
    }
}
