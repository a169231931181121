/*
 * Builds the audio track of an export and writes it as one AAC track to the request's MediaWriter.
 * It reads the audio track info of every video clip in the request and combines it with the
 * request's optional separate audio model. decodeBody first merges track info and adds the AAC
 * track through startMuxer, so a track index exists before any sample is written. It then takes
 * one of three paths: video audio plus separate audio mixed in two AudioMixer passes, video audio
 * alone (mixed when there are several clips), or separate audio alone. Each path ends in
 * MuxerUtils.encodePcm or writeAudioTrack. Both mixers are kept in fields so onError can cancel
 * them.
 */
package media.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import app.media2.AudioUtils;
import audio.AudioMixer;
import crash.CrashReporter;
import logging.Logger;
import model.AudioModel;
import model.VideoModel;
import app.audio.MuxerUtils;
import pipeline.MediaWriter;

public class AudioProcess extends BaseTask {
    /**
     * This executor is shared by every AudioMixer this task creates and is never shut down here.
     */
    private final ExecutorService executor;
    /**
     * Set by mixAudio when it mixes several video tracks, and by decodeBody for the mix with the
     * separate audio. Both fields are read only by onError, to cancel a running mix.
     */
    private AudioMixer firstMixer;
    private AudioMixer secondMixer;


    public AudioProcess(MediaWriter writer, CountDownLatch latch, ExecutorService executor) {
        super(writer, latch);
        this.executor = executor;
        log.append("AudioProcess");
    }

    /**
     * Reduces the video audio models to one model. Several models are mixed into a WAV file, one
     * model is returned as is, and an empty list yields a model without audio. The caller's merged
     * model then supplies volume and format so the result matches the muxer track.
     */
    private AudioModel mixAudio(List<AudioModel> audioModels, AudioModel vAudioModel, int totalTimeMs, float audioVolume, StringBuilder log){
        AudioModel mergedAudioModel;
        File mixedWavFile;
        if (audioModels.size() > 1) {
            mergedAudioModel = new AudioModel();
            AudioMixer audioMixer = null;
            try {
                // Mode 1 is the video-only pass. A failure while building or running it is
                // swallowed and treated as no audio.
                audioMixer = new AudioMixer(audioModels, executor,1);
                firstMixer = audioMixer;
                mixedWavFile = audioMixer.process();
            } catch (Exception e) {
                mixedWavFile = null;
                e.printStackTrace();
            }
            if (mixedWavFile != null) {
                // A missing or empty output file counts as failure, leaving hasAudio false.
                if (mixedWavFile.exists() && mixedWavFile.length() > 0) {
                    Logger.debug("AudioProcess", "mixedWavFile: " + mixedWavFile.length());
                    log.append(" mixedWavFile:");
                    log.append(mixedWavFile.length());
                    mergedAudioModel.hasAudio = true;
                    mergedAudioModel.audioUri = Uri.fromFile(mixedWavFile);
                    Logger.debug("AudioProcess", mergedAudioModel.toString());
                } else {
                    Logger.error("AudioProcess", "miaxedWavFile:" + mixedWavFile.length());
                    mergedAudioModel.hasAudio = false;
                }
            } else {
                mergedAudioModel.hasAudio = false;
            }

        } else if (audioModels.size() == 1) {
            // With a single clip, the clip's own model is returned. The writes below therefore
            // change that list entry in place, and its own trim range is kept.
            mergedAudioModel = audioModels.get(0);
        } else {
            mergedAudioModel = new AudioModel();
            mergedAudioModel.hasAudio = false;
        }
        // Mixed or empty results span the whole output: a totalTimeMs of 10500 gives an endTimeUs
        // of 10,500,000. The long multiply keeps large values from overflowing int.
        if (audioModels.size() != 1) {
            mergedAudioModel.startTimeUs = 0;
            mergedAudioModel.endTimeUs = totalTimeMs * 1000L; //us
        }
        mergedAudioModel.volume = audioVolume;
        mergedAudioModel.sampleRate = vAudioModel.sampleRate;
        mergedAudioModel.channel = vAudioModel.channel;
        mergedAudioModel.bitrate = vAudioModel.bitrate;
        return mergedAudioModel;
    }


    /**
     * Every video-derived model is passed on, with or without audio, while the separate model
     * joins only when it has audio. The single model returned by AudioUtils.mergeTrackInfo
     * supplies the format that startMuxer reads.
     */
    private AudioModel collectAudioModels(List<AudioModel> audioModels, AudioModel audioModel) {
        List<AudioModel> validModels = new ArrayList<>();
        if (audioModels.size() > 0) {
            validModels.addAll(audioModels);
        }
        if (audioModel.hasAudio) {
            validModels.add(audioModel);
        }
        return AudioUtils.mergeTrackInfo(validModels, log);
    }

    private void writeAudioTrack(MediaWriter writer, int muxerAudioTrackIndex, AudioModel audioModel) throws IOException, InterruptedException {
        String inMime = audioModel.mime;
        String outMime = "audio/mp4a-latm";
        Logger.debug("AudioProcess", "inMime:" + inMime + " outMime:" + outMime);
        log.append(" inMime:").append(inMime).append(" outMime:").append(outMime);
        log.append(" audioPath:").append(audioModel.audioUri);
        // Input that is not AAC goes through AudioUtils.exportWav with the model's format and trim
        // range. AAC input is handed to MuxerUtils.writeAudioTrack with the same range.
        if (!outMime.equals(inMime)) {
            AudioUtils.exportWav(writer, audioModel.audioUri, muxerAudioTrackIndex, audioModel, audioModel.startTimeUs, audioModel.endTimeUs, log);
        } else {
            MuxerUtils.writeAudioTrack(writer, audioModel.audioUri, muxerAudioTrackIndex, audioModel.startTimeUs, audioModel.endTimeUs, 0);
        }
    }

    /**
     * 设置新的 MediaFormat
     */
    private int startMuxer(AudioModel audioModel) {
        // Adds one AAC-LC track whose sample rate, channels, bitrate and max input size come from
        // the merged model. The 2 passed to writeCodecSpecificData matches the AAC-LC object type.
        // The returned index is passed with every later sample.
        log.append(" startMuxer() ");
        Logger.debug("AudioProcess", "startMuxer() " + audioModel);
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", audioModel.sampleRate, audioModel.channel);
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioModel.bitrate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioModel.maxBufferSize);
        AudioUtils.writeCodecSpecificData(format, 2, audioModel.sampleRate, audioModel.channel);
        return request.addTrack(false, format);
    }


    @Override
    protected void decodeBody() throws InterruptedException, ClosedByInterruptException {

        // The separate audio is optional. When it is absent, an empty AudioModel is used so the
        // later checks read its hasAudio instead of meeting null.
        AudioModel audioModel = request.getAudioModel();
        if (audioModel == null) {
            audioModel = new AudioModel();
        }

        List<VideoModel> videoModels = request.getVideoModels();
        boolean videoAudioExisted = false;
        List<AudioModel> vAudioModels = new ArrayList<>();
        AudioModel vAudioModel;
        if (videoModels != null) {
            for (VideoModel videoModel : videoModels) {
                // Clip trims are kept in ms and converted to µs, so a startMs of 1500 becomes
                // 1,500,000. Each clip starts at full volume and is added even without audio,
                // which keeps the list aligned with videoModels.
                vAudioModel = AudioUtils.readTrackInfo(videoModel.uri, log);
                vAudioModel.startTimeUs = videoModel.startMs * 1000L; //us
                vAudioModel.endTimeUs = videoModel.endMs * 1000L; //us
                vAudioModel.volume = 1.0f;
                if (!videoAudioExisted && vAudioModel.hasAudio) {
                    videoAudioExisted = true;
                }
                vAudioModels.add(vAudioModel);
            }
        }

        int muxerAudioTrackIndex = -1;
        int totalTimeMs;
        AudioModel mergedAudioModel;


        // Output length comes from the separate model's range: 2,000,000 to 12,500,000 µs gives
        // 10500 ms. This value sets the span of mixed results in mixAudio.
        totalTimeMs = (int) ((audioModel.endTimeUs - audioModel.startTimeUs) / 1000);
        Logger.debug("AudioProcess", "totalTimeMs:" + totalTimeMs);

        try {
            Logger.debug("AudioProcess", "hasVideoAudio:" + videoAudioExisted + " audioModel:" + audioModel.hasAudio);
            // With no audio anywhere, nothing is written and the finally block handles the absent
            // track.
            if (videoAudioExisted || audioModel.hasAudio) {
                mergedAudioModel = collectAudioModels(vAudioModels, audioModel);
                // The track is added before any mixing, so every later path, including the
                // exception path, has an index to write to.
                muxerAudioTrackIndex = startMuxer(mergedAudioModel);
                // Two passes run here. The video tracks are reduced first (mode 1 mix, or the
                // single clip model as is), then that result is mixed with the separate audio
                // (mode 2) and encoded from PCM into the track.
                if (videoAudioExisted && audioModel.hasAudio) {
                    float audioVolume = request.getAudioVolume();
                    AudioModel mixedAudioModel = mixAudio(vAudioModels, mergedAudioModel, totalTimeMs, audioVolume, log);
                    File mixedFile = null;
                    if (mixedAudioModel.hasAudio) {
                        final List<AudioModel> tempAudioModels = new ArrayList<>();
                        tempAudioModels.add(mixedAudioModel);
                        tempAudioModels.add(audioModel);
                        AudioMixer audioMixer = new AudioMixer(tempAudioModels,executor, 2);
                        secondMixer = audioMixer;
                        mixedFile = audioMixer.process();
                    }
                    if (mixedFile != null) {
                        MuxerUtils.encodePcm(request, Uri.fromFile(mixedFile),
                                mergedAudioModel.sampleRate,
                                mergedAudioModel.channel,
                                mergedAudioModel.bitrate,
                                muxerAudioTrackIndex);

                    } else {
                        log.append(" mixPath=null ").append(audioModel.hasAudio).append(mixedAudioModel.hasAudio);
                        Logger.error("AudioProcess", "mixPath==null audioModel.hasAudio:" + audioModel.hasAudio + " videoModel.hasAudio:" + mixedAudioModel.hasAudio);
                        // When the second mix yields nothing, the separate audio is written alone.
                        if (audioModel.hasAudio) {
                            writeAudioTrack(request, muxerAudioTrackIndex, audioModel);
                        } else {
                            if (mixedAudioModel.hasAudio) {
                                writeAudioTrack(request, muxerAudioTrackIndex, mixedAudioModel);
                            }
                        }
                    }
                } else {
                    if (videoAudioExisted) {
                        // Several clips are first mixed into one PCM file and then encoded. A
                        // single clip is written straight from its own source and trim range.
                        if (vAudioModels.size() > 1) {
                            float audioVolume = request.getAudioVolume();
                            AudioModel vAudioModel2 = mixAudio(vAudioModels, mergedAudioModel, totalTimeMs, audioVolume, log);
                            if (vAudioModel2.hasAudio) {
                                MuxerUtils.encodePcm(request, vAudioModel2.audioUri,
                                        vAudioModel2.sampleRate,
                                        vAudioModel2.channel,
                                        vAudioModel2.bitrate,
                                        muxerAudioTrackIndex);
                            } else {
                                Logger.error("AudioProcess", "vAudioModel.hasAudio[false]" + vAudioModel2);
                                log.append(" (error)vAudioModel.hasAudio[false]");
                            }
                        } else {
                            writeAudioTrack(request, muxerAudioTrackIndex, videoAudioExisted ? vAudioModels.get(0) : audioModel);
                        }

                    } else {
                        if (audioModel.hasAudio) {
                            writeAudioTrack(request, muxerAudioTrackIndex, audioModel);
                        }
                    }
                }
            }
        }  catch (InterruptedException | ClosedByInterruptException e) {
            throw e;
        } catch (Exception e) {
            log.append(" writeDummyAudio:").append(muxerAudioTrackIndex);
            log.append(e.getMessage());
            e.printStackTrace();
            CrashReporter.report(e);
            // If the track was already added, a single zero byte flagged as end of stream is
            // written at time 0, so the track still receives a sample that ends its stream.
            if (muxerAudioTrackIndex != -1) {
                // 创建线性buffer，分配需要的大小；
                ByteBuffer linearBuffer = ByteBuffer.allocate(1);
                // 向buffer中写入需要编码的数据；
                linearBuffer.put((byte) 0);
                // 由写入buffer转换为读出buffer，以待接受数据；
                linearBuffer.flip();
                // 创建buffer info，并写入数据；
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                bufferInfo.presentationTimeUs = 0L;
                bufferInfo.size = linearBuffer.limit();
                bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                // 请求编码和muxer；
                request.writeSampleData(muxerAudioTrackIndex, linearBuffer, bufferInfo);
            }
        } finally {
            Logger.debug("AudioProcess", "finally muxerAudioTrackIndex=" + muxerAudioTrackIndex);
            log.append(" finally ");
            // No track was added here, either because there was no audio or because an exception
            // came before startMuxer returned. addTrack is still called, with a null format.
            if (muxerAudioTrackIndex == -1) {
                request.addTrack(false, null);
            }
        }
    }

    @Override
    protected void cleanup() {
        Logger.debug("AudioProcess", "finally");
    }

    @Override
    protected void onError(Exception e) {
        // Cancels any mixer that was started, second pass first, before the base error handling.
        // Either field is null if that mix never began.
        if (secondMixer != null) {
            secondMixer.cancel();
        }
        if (firstMixer != null) {
            firstMixer.cancel();
        }
        super.onError(e);
    }




}
