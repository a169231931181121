/*
 * Moves audio between containers with Android's MediaExtractor and MediaCodec. One path decodes a
 * time window of a source's audio track into a raw PCM file. One feeds a source track's samples
 * into an AAC-LC encoder and writes the encoded frames to a MediaWriter track. One copies
 * compressed samples from a window straight into a MediaWriter with shifted timestamps. Each
 * method creates its own extractor and codec and releases them in a finally block; the codec loops
 * alternate one input step with draining all ready output and check the thread's interrupt flag
 * every round, so a caller can cancel by interrupting.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import logging.Logger;
import app.media2.AudioUtils;
import app.media2.MediaSourceUtils;
import codec.CodecUtil;
import pipeline.MediaWriter;

/**
 * 音频轨道的解码（到PCM）、编码（到AAC）以及直接复制写入
 */
public class MuxerUtils {

    /**
     * Decodes the samples whose times fall between beginUs and endUs and appends the decoder's raw
     * output to pcm. errorInfo collects step markers, the decoder name and format, and the number
     * of written buffers, and the finally block appends that count even when the call throws.
     */
    public static void decodeToPcm(Uri uri, File pcm, long beginUs, long endUs, StringBuilder errorInfo) throws IOException, InterruptedException {
        Logger.debug("PcmCodecUtils", "decodeToPCM()");
        errorInfo.append(" mediaDecode");
        final MediaExtractor mediaDecode = new MediaExtractor();
        MediaSourceUtils.setExtractorSource(mediaDecode, uri);
        int audioTrackPos = CodecUtil.findTrackIndex(mediaDecode, true);
        if (audioTrackPos >= 0) {
            mediaDecode.selectTrack(audioTrackPos);
        } else {
            mediaDecode.release();
            throw new RuntimeException("Audio track not found");
        }
        // A sync-point seek can land before beginUs, for example at 980,000 µs when beginUs is
        // 1,000,000, so the loop below also skips samples earlier than beginUs.
        mediaDecode.seekTo(beginUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        MediaFormat audioFormat = mediaDecode.getTrackFormat(audioTrackPos);
        final MediaCodec.BufferInfo decodeInfo = new MediaCodec.BufferInfo();

        String mime = audioFormat.getString(MediaFormat.KEY_MIME);
        MediaCodec decode = CodecUtil.createDecoder(audioFormat, mime, null);
        decode.configure(audioFormat, null, null, 0);
        decode.start();
        Logger.debug("PcmCodecUtils", "decoderName:" + decode.getName() + " mime:" + mime);
        Logger.debug("PcmCodecUtils", "audioFormat:" + audioFormat);
        errorInfo.append(" decoder:").append(decode.getName()).append(" mime:").append(mime).append(" format:").append(audioFormat.toString());

        int count = 0;
        // The extractor and decoder are released in the finally block whether the loop ends
        // normally, on an IO error or on interruption.
        try (FileChannel inChannel = new FileOutputStream(pcm).getChannel()) {
            boolean isDecodeDone = false;
            boolean isInputDone = false;
            while (!isDecodeDone) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                // Once end-of-stream has been queued, no input buffer is requested and each round
                // only drains output. The 2500 µs timeouts keep rounds short so the interrupt
                // check runs often.
                final int inputBufferIndex = isInputDone ? -1 :  decode.dequeueInputBuffer(2500L);
                if (inputBufferIndex >= 0) {
                    final ByteBuffer inputBuffer;
                    if (Build.VERSION.SDK_INT < 21) {
                        inputBuffer = decode.getInputBuffers()[inputBufferIndex];
                    } else {
                        inputBuffer = decode.getInputBuffer(inputBufferIndex);
                    }
                    if (inputBuffer != null) {
                        inputBuffer.clear();
                        final long timestamp = mediaDecode.getSampleTime();
                        final int dataSize = mediaDecode.readSampleData(inputBuffer, 0);
                        // A negative time or size means the extractor has run out of samples. A
                        // sample before beginUs is advanced past and never reaches the decoder.
                        if (timestamp < 0 || dataSize < 0) {
                            isInputDone = true;
                        }else if(timestamp < beginUs){
                            decode.queueInputBuffer(inputBufferIndex, 0, 0, timestamp, 0);
                            mediaDecode.advance();
                            continue;
                        }else if(timestamp > endUs){
                            isInputDone = true;
                        }
                        if(isInputDone){
                            errorInfo.append(" inputDone");
                            // The empty end-of-stream buffer makes the decoder flush, and its last
                            // output carries the same flag, which ends the outer loop.
                            decode.queueInputBuffer(inputBufferIndex, 0, 0,
                                    0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }else{
                            // Below API 21 the position and limit are set by hand so the queued
                            // region spans exactly the dataSize bytes just read.
                            if (Build.VERSION.SDK_INT < 21) {
                                inputBuffer.position(0);
                                inputBuffer.limit(dataSize);
                            }
                            decode.queueInputBuffer(inputBufferIndex, 0, dataSize,
                                    timestamp, mediaDecode.getSampleFlags());
                            mediaDecode.advance();
                        }
                    }
                }
                // Drains every output buffer that is ready and exits only on INFO_TRY_AGAIN_LATER.
                // Once decoding is done the index is forced to -1, which equals
                // INFO_TRY_AGAIN_LATER, so the drain stops and the outer loop ends.
                for (; ; ) {
                    final int decodeOutputIndex = isDecodeDone ? -1 : decode.dequeueOutputBuffer(decodeInfo, 2500L);
                    if (decodeOutputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    } else if (decodeOutputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // A format change is only logged, and later buffers are written unchanged,
                        // so the file's sample layout is whatever the decoder outputs.
                        MediaFormat newFormat = decode.getOutputFormat();
                        Logger.debug("PcmCodecUtils", "audio decode newFormat = " + newFormat);
                    } else if (decodeOutputIndex < 0) {
                        Logger.debug("PcmCodecUtils", "unexpected result from audio decoder.dequeueOutputBuffer: " + decodeOutputIndex);
                    } else { // decodeOutputIndex >= 0
                        // The end-of-stream buffer is released without its contents being written.
                        if ((decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            isDecodeDone = true;
                            errorInfo.append(" decodeDone:");
                        }else{
                            final ByteBuffer outputBuffer;
                            if (Build.VERSION.SDK_INT < 21) {
                                outputBuffer = decode.getOutputBuffers()[decodeOutputIndex];
                            } else {
                                outputBuffer = decode.getOutputBuffer(decodeOutputIndex);
                            }
                            // write() takes the bytes from the buffer's position to its limit, so
                            // the file is a plain run of decoded chunks with no header.
                            inChannel.write(outputBuffer);
                            count++;
                        }
                        decode.releaseOutputBuffer(decodeOutputIndex, false);    // 释放掉Buffer，让解码器继续填充Buffers
                    }
                }
            }

        } finally {
            errorInfo.append(" finally").append(count);
            mediaDecode.release();
            decode.stop();
            decode.release();
        }
    }

    /**
     * Reads every sample of the uri's audio track, passes the extracted bytes to an AAC-LC encoder
     * without decoding them first, and writes the encoded frames to writerAudioTrack. The rate,
     * channel count and bit rate given here set the encoder format.
     */
    public static void encodePcm(MediaWriter muxer,Uri uri,int sampleRateInHz,int channelCount,int bitRate,int writerAudioTrack ) throws IOException, InterruptedException {

        Logger.debug("PcmCodecUtils", "encodePCM()");
        final MediaExtractor mediaDecode = new MediaExtractor();
        MediaSourceUtils.setExtractorSource(mediaDecode,uri);
        int audioTrackPos = CodecUtil.findTrackIndex(mediaDecode, true);
        if (audioTrackPos >= 0) {
            mediaDecode.selectTrack(audioTrackPos);
        } else {
            mediaDecode.release();
            throw new RuntimeException("Audio track not found");
        }
        MediaFormat pcmFormat = mediaDecode.getTrackFormat(audioTrackPos);
        // The encoder's KEY_MAX_INPUT_SIZE comes from this value, which is derived from the source
        // format, so one encoder input buffer is sized to hold a whole extracted sample.
        int pcmBufferSize = AudioUtils.getMaxInputSize(pcmFormat);
        Logger.debug("PcmCodecUtils", "pcmFormat:" + pcmFormat);


        final MediaCodec.BufferInfo encodeInfo = new MediaCodec.BufferInfo();
        final MediaFormat encodeFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRateInHz, channelCount);
        encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        encodeFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        encodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, pcmBufferSize);
        Logger.debug("PcmCodecUtils", "encodeFormat:" + encodeFormat);
        MediaCodec encode = CodecUtil.createEncoder(encodeFormat, "audio/mp4a-latm", null);
        encode.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encode.start();
        Logger.debug("PcmCodecUtils", "encoderName:" + encode.getName());

        boolean isEncodeDone = false;
        boolean isInputDone = false;
        // Starting at -1 lets the first frame, whose time is zero or more, pass the ordering check
        // before the write.
        long lastPtsUs = -1;

        try {
            while (!isEncodeDone) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                final int inputBufferIndex = encode.dequeueInputBuffer(2500L);
                if (!isInputDone && inputBufferIndex >= 0) {
                    final ByteBuffer inputBuffer;
                    if (Build.VERSION.SDK_INT < 21) {
                        inputBuffer = encode.getInputBuffers()[inputBufferIndex];
                    } else {
                        inputBuffer = encode.getInputBuffer(inputBufferIndex);
                    }
                    if (inputBuffer != null) {
                        inputBuffer.clear();
                        long timestamp = mediaDecode.getSampleTime();
                        int dataSize = mediaDecode.readSampleData(inputBuffer, 0);
                        // Input ends at the first negative time or size. An empty buffer flagged
                        // end-of-stream makes the encoder flush its remaining frames.
                        if (timestamp < 0 || dataSize < 0) {
                            isInputDone = true;
                            encode.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            if (Build.VERSION.SDK_INT < 21) {
                                inputBuffer.position(0);
                                inputBuffer.limit(dataSize);
                            }
                            int sampleFlags =mediaDecode.getSampleFlags();
                            encode.queueInputBuffer(inputBufferIndex, 0, dataSize, timestamp, sampleFlags);
                            mediaDecode.advance();

                        }
                    }else{
                        Logger.warn("PcmCodecUtils", " inputBuffer == null");

                    }
                }

                for (; ; ) {
                    // The drain works as in decodeToPcm: -1 after isEncodeDone equals
                    // INFO_TRY_AGAIN_LATER and ends both loops.
                    final int encodeOutputIndex = isEncodeDone ? -1 : encode.dequeueOutputBuffer(encodeInfo, 2500L);
                    if (encodeOutputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    } else if (encodeOutputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = encode.getOutputFormat();
                        Logger.log("audio decode newFormat = " + newFormat);
                    } else if (encodeOutputIndex < 0) {
                        Logger.log("unexpected result from audio decoder.dequeueOutputBuffer: " + encodeOutputIndex);
                    } else { // encodeOutputIndex >= 0

                        final ByteBuffer encodeOutputBuffer;
                        if (Build.VERSION.SDK_INT < 21) {
                            encodeOutputBuffer = encode.getOutputBuffers()[encodeOutputIndex];
                        } else {
                            encodeOutputBuffer = encode.getOutputBuffer(encodeOutputIndex);
                        }

                        // Codec config buffers are not written as samples; a size of 0 makes the
                        // check below skip them.
                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            Logger.debug("PcmCodecUtils", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                            encodeInfo.size = 0;
                        }
                        // Frames earlier than the last written one are dropped and logged, so
                        // times reach the writer in non-decreasing order: after a frame at 46,440
                        // µs, one at 23,220 µs is skipped, but one at 46,440 is written.
                        if (encodeOutputBuffer != null && encodeInfo.size > 0 && encodeInfo.presentationTimeUs >= lastPtsUs) {
                            muxer.writeSampleData(writerAudioTrack, encodeOutputBuffer, encodeInfo);
                            lastPtsUs = encodeInfo.presentationTimeUs;
                        } else {
                            Logger.warn("PcmCodecUtils", "size:" + encodeInfo.size + " pTime:" + encodeInfo.presentationTimeUs + " lastTime:" + lastPtsUs);
                        }

                        encode.releaseOutputBuffer(encodeOutputIndex, false);    // 释放掉Buffer，让编码器继续填充Buffers

                        // The flag is tested after the write because the end-of-stream buffer may
                        // also hold data, which the check above has already written.
                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            Logger.log("encoderDone");
                            isEncodeDone = true;
                        }
                    }
                }
            }

        } finally {
            mediaDecode.release();
            encode.stop();
            encode.release();

        }
    }

    /**
     * Copies the compressed samples of the uri's audio track that fall between beginUs and endUs
     * straight to writerAudioTrack. Each time is shifted so that beginUs lands on writerPTS.
     * Returns the shifted time of the last written sample, or writerPTS unchanged when nothing was
     * written.
     */
    public static long writeAudioTrack(MediaWriter muxer, Uri uri,int writerAudioTrack,long beginUs,long endUs,long writerPTS ) throws IOException, InterruptedException {

        Logger.debug("PcmCodecUtils", "writeAudioTrack()");
        final MediaExtractor mediaDecode = new MediaExtractor();
        try{
        MediaSourceUtils.setExtractorSource(mediaDecode,uri);
        int audioTrackPos = CodecUtil.findTrackIndex(mediaDecode, true);
        if (audioTrackPos >= 0) {
            mediaDecode.selectTrack(audioTrackPos);
        } else {
            throw new RuntimeException("Audio track not found");
        }
        // The sync-point seek may land before beginUs; the loop skips those earlier samples.
        mediaDecode.seekTo(beginUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        MediaFormat pcmFormat = mediaDecode.getTrackFormat(audioTrackPos);
        int pcmBufferSize = AudioUtils.getMaxInputSize(pcmFormat);

        // One direct buffer, sized from the track's maximum input size, is cleared and reused for
        // every sample.
        ByteBuffer writerOutputBuffer = ByteBuffer.allocateDirect(pcmBufferSize);

        MediaCodec.BufferInfo outputInfo = new MediaCodec.BufferInfo();

        long writerPTSNow = writerPTS;

        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            long timestamp = mediaDecode.getSampleTime();
            // -1 means the extractor has no more samples; a sample after endUs also stops the
            // copy, so the window is inclusive at both ends.
            if(timestamp == -1){
                break;
            }else if(timestamp < beginUs){
                mediaDecode.advance();
                 continue;
            }else if(timestamp > endUs) {
                //数据可读结束
                break;
            }else{

                writerOutputBuffer.clear();
                // With beginUs 5,000,000 and writerPTS 10,000,000, a sample at 5,023,000 µs is
                // written at 10,023,000 µs.
                outputInfo.presentationTimeUs = timestamp - beginUs + writerPTS;

                outputInfo.flags = mediaDecode.getSampleFlags();

                outputInfo.size = mediaDecode.readSampleData(writerOutputBuffer, 0);

                // A negative size means no sample could be read, which ends the copy.
                if (outputInfo.presentationTimeUs < 0 || outputInfo.size < 0) {
                    break;

                }
                if (Build.VERSION.SDK_INT < 21) {
                    writerOutputBuffer.position(0);
                    writerOutputBuffer.limit(outputInfo.size);
                }
                muxer.writeSampleData(writerAudioTrack, writerOutputBuffer, outputInfo);
                // Holds the time of the last written sample; this is the return value.
                writerPTSNow  = outputInfo.presentationTimeUs;
                mediaDecode.advance();

        }
    }
    return writerPTSNow;

}finally{
// The extractor is released on every exit path, including the not-found and interrupt exceptions.
mediaDecode.release();
        }

    }



}
