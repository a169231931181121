/*
 * Runs one video-processing job per start on a worker thread, driven by intent actions that start,
 * cancel, connect a client Messenger or disconnect it. runProcess reads parameters, calls prepare
 * and the subclass's process, then in its finally block validates the output, posts a result
 * notification, sends a final status, deletes failed output, logs analytics and stops the service.
 * Status, progress and message fields are written on the worker and pushed by sendStatus to the
 * client and a throttled notification. FrameListener callbacks size the overlays when decoding
 * starts, and drawLayers updates them for each frame through hooks that subclasses override.
 */
package app.video;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import app.caldaza.AppStrings;
import app.caldaza.NotificationStyle;

import app.base.ActivityClasses;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import app.util.HelperUtils;
import app.util2.FileUtils;
import app.util2.FormatUtils;
import app.util2.MediaUtils;
import app.util2.PermissionUtils;

import app.slideshow.SlideshowConfig;

import model.AudioModel;
import model.Thumbnail;
import model.VideoModel;

import logging.Logger;

import app.analytics.Analytics;
import crash.CrashReporter;

import app.media2.DraftUtils;
import app.media2.NotificationUtils;
import app.media2.VideoUtils;
import app.media2.WakeLockUtils;
import photo.edit.OverlayItem;
import pipeline.FrameListener;

public abstract class VideoProcessService extends Service implements FrameListener {

    /**
     * Collects diagnostics during a run (permissions, free space, paths, sizes), and each reported
     * error carries them.
     */
    protected StringBuilder    logBuilder;
    /**
     * Set by ACTION_CONNECT and cleared by ACTION_DISCONNECT or onDestroy. While null, status goes
     * only to the log and the notification.
     */
    private   Messenger        clientMessenger;
    /**
     * Sent as Message.arg1 and shown against a notification maximum of 100.
     */
    private   int              progress;
    /**
     * Holds one of the STATUS_ constants. Negative values are errors, and both reportOutcome and
     * showResult rely on that sign.
     */
    protected int              status;
    protected String           resultMessage;
    private   NotificationManager          notificationManager;
    private   NotificationCompat.Builder   notificationBuilder;
    /**
     * Starts at 0, so the first progress notification is always posted. After that, updates come
     * at most once per 500 ms.
     */
    private   long                         lastNotifyTime;

    /**
     * Volatile because cancelProcess sets it from onStartCommand while runProcess reads it on the
     * worker thread.
     */
    private volatile boolean cancelled;

    // parameters
    protected         SlideshowConfig     processParams;
    protected         int                 videoWidth;
    protected         int                 videoHeight;
    protected         int                 quality;
    /**
     * Comes from the params' looping flag. When true, the output is a file path, and the run uses
     * no foreground notice, client messages or result notification.
     */
    protected         boolean             outputFromFile;
    protected         AudioModel          audioModel;
    protected         Uri                 outputUri;

    /**
     * Created anew by each ACTION_START and shut down by cancelProcess and runProcess, which run
     * on different threads.
     */
    protected volatile ExecutorService executorService;
    protected Thread          workerThread;

    // rendering: the filters that params index, the timed overlays drawn over each frame
    protected List<Thumbnail>      allSources;
    /**
     * Starts empty, so setupGl and drawLayers do nothing until a subclass adds overlays.
     * finishProcessing clears it after each run.
     */
    protected List<ImageTransform> overlays = new ArrayList<>();

    /**
     * Records diagnostics and creates the channel and a single notification builder, which both
     * progress and result notifications reuse.
     */
    @SuppressLint("MissingPermission")
    public void onCreate() {
        super.onCreate();
        logBuilder=new StringBuilder();
        logBuilder.append("BaseService").append(":");
        logBuilder.append(" isWriteGranted:").append(PermissionUtils.isStorageGranted(this));
        logBuilder.append(" freeSpace:").append(FormatUtils.formatFileSize(FileUtils.getAvailableSpace()));
        CrashReporter.log("OnCreate()");

        notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId=NotificationUtils.createServiceChannel(notificationManager);
        notificationBuilder=new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setChannelId(channelId);
        // The notification stays ongoing so it can't be swiped away until showResult sets
        // auto-cancel.
        notificationBuilder.setOngoing(true);

        status=STATUS_NONE;
    }

    /**
     * Every path returns START_NOT_STICKY, so a killed service is not restarted with a null
     * intent.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("BaseService", " onStartCommand()");
        if (intent==null || intent.getAction()==null) {
            return START_NOT_STICKY;
        }
        String action=intent.getAction();
        Logger.log("BaseService", "  Action:" + action);
        CrashReporter.log(" action:" + action);
        switch (action) {
            case "ACTION_START":
                // A new pool is created for each start because runProcess shuts the previous one
                // down.
                cancelled=false;
                executorService=Executors.newCachedThreadPool();  // java.util.concurrent class
                workerThread=new Thread(() -> {
                    handleIntent(intent);
                });
                workerThread.start();
                break;
            case "ACTION_CANCEL":
                cancelProcess();
                break;
            case "ACTION_CONNECT":
                // The client hands over its Messenger in the extras, since onBind refuses binding.
                // The current status is sent at once so a client that connects late catches up.
                clientMessenger=(Messenger) intent.getExtras().get("INTENT_MESSENGER");
                sendStatus();
                break;
            case "ACTION_DISCONNECT":
                clientMessenger=null;
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        VideoProcessService.this.runProcess(intent);
    }

    /**
     * Removes the foreground notice and drops the client. A worker thread that is still running is
     * not stopped here.
     */
    public void onDestroy() {
        Logger.log("BaseService", "onDestroy().");
        logBuilder.append(" onDestroy().");
        CrashReporter.log("onDestroy()");
        stopForeground(true);
        clientMessenger=null;
        super.onDestroy();
    }

    /**
     * Shutting the pool down and interrupting the worker makes blocking work end in an exception.
     * runProcess then maps that exception to STATUS_CANCELLED.
     */
    protected void cancelProcess() {
        cancelled=true;
        if (executorService !=null) executorService.shutdownNow();
        if (workerThread !=null) workerThread.interrupt();
    }

    /**
     * Status moves from STARTED to PROCESSING to PROCESSED. Any failure ends in CANCELLED or a
     * negative error. Whatever the outcome, the finally block does the cleanup and reporting in a
     * fixed order and ends with stopSelf.
     */
    protected void runProcess(Intent intent) {
        cancelled=false;
        status=STATUS_STARTED;
        sendStatus();
        Uri processedOutputUri=null;
        VideoModel  videoModel=null;
        PowerManager.WakeLock wakeLock=null;
        try {
            wakeLock=WakeLockUtils.acquireWakeLock(this);
            initParams(intent);
            prepare();

            status=STATUS_PROCESSING;
            process();

            status=STATUS_PROCESSED;

            executorService.shutdownNow();

            Logger.log("BaseService", "Process done. curStatus:" + status);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
            status=STATUS_CANCELLED;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            executorService.shutdownNow();
            Logger.log("BaseService", "isTaskCancelled:" + cancelled);
            // Any other exception thrown after a cancel request, such as from interrupted I/O, is
            // treated as a cancel and is not reported.
            if (cancelled) {
                status=STATUS_CANCELLED;
            } else {
                // A full-device status keeps its own message. Every other failure becomes
                // STATUS_ERROR_UNKNOWN with the exception's message.
                if (status==STATUS_ERROR_FULL_DEVICE) {
                    resultMessage="Error to process, there is not enough space on your device.";
                } else {
                    status=STATUS_ERROR_UNKNOWN;
                    resultMessage=throwable.getMessage();
                }
                reportError(throwable);
            }
        } finally {
            Logger.log("BaseService", "actionProcess finally. curStatus:" + status);
            finishProcessing();
            // For file-path output the URI is used as it is. Otherwise processOutputUri finalises
            // it, and an I/O failure turns success into STATUS_ERROR_UNKNOWN_IO.
            if (status==STATUS_PROCESSED && !outputFromFile) {
                try {
                    processedOutputUri=FileUtils.processOutputUri(outputUri, logBuilder);
                    outputUri=processedOutputUri;
                    resultMessage=outputUri.toString();
                } catch (Exception ioException) {
                    ioException.printStackTrace();
                    status=STATUS_ERROR_UNKNOWN_IO;
                    resultMessage="Error to save your video file: " + ioException.getMessage();
                }
            }
            // Success stands only if the output parses as a valid video. If not, the status drops
            // to STATUS_ERROR_PARSING.
            if (status==STATUS_PROCESSED) {
                videoModel=VideoUtils.parseVideo(this, outputUri, logBuilder);
                if (!VideoUtils.isValidVideo(videoModel)) {
                    reportError(new RuntimeException("Output video not valid."));
                    status=STATUS_ERROR_PARSING;
                    resultMessage="Error to parse the video file, please send this to us :)";
                }
            }
            // The foreground notice is removed before showResult posts under the same ID 123, so
            // the result replaces the progress notification.
            stopForeground(true);
            showResult(outputUri);
            sendStatus();
            // Any status other than success deletes the partial output.
            if (status !=STATUS_PROCESSED) {
                Logger.log("BaseService", "Error/Cancel to process, file to be deleted.");
                if (outputUri !=null) MediaUtils.deleteMedia(outputUri);
            }
            reportOutcome(status, videoModel);
            // The wake lock has been held since the run began and is released only after the
            // output is handled.
            WakeLockUtils.releaseWakeLock(wakeLock);
            if (executorService !=null) executorService.shutdownNow();
            stopSelf();
        }
    }

    /**
     * Loads the source list through createEffectList before process runs.
     */
    protected void prepare() {
        allSources=HelperUtils.createEffectList(false, false);
    }

    protected abstract void process() throws Exception;

    /**
     * Runs before the output is checked, so overlays never carry over into the next run.
     */
    protected void finishProcessing() {
        overlays.clear();
    }

    /**
     * Sizes the overlays as soon as decoding begins.
     */
    @Override
    public void onDecodeStarted() {
        setupGl();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        onVideoChanged(width, height);
    }

    /** Called on the render thread once its GL context is current. */
    protected void setupGl() {
        // Overlays are sized to the output video, whose width initParams has already rounded,
        // rather than to the source frames.
        for (ImageTransform overlay : overlays) {
            overlay.onViewSizeChanged(videoWidth, videoHeight);
        }
    }

    /**
     * Empty hooks for subclasses. onSizeChanged forwards here, and drawLayers calls updateOverlay
     * once per overlay per frame.
     */
    protected void onVideoChanged(float width, float height) {
    }

    protected void updateOverlay(ImageTransform overlay, long currentTime) {
    }

    /** Draws the overlays over the frame at currentTime (ms). */
    protected void drawLayers(float fraction, long currentTime) {
        // Each overlay is first moved to currentTime by the hook, then refreshed by onUpdate.
        // fraction is not used here.
        for (ImageTransform overlay : overlays) {
            updateOverlay(overlay, currentTime);
            overlay.onUpdate();
        }
    }

    /** Places a layer where the item stood in the editor, scaled from its view to the video. */
    protected void bindOverlayItem(GlOverlay layer, OverlayItem item) {
        DraftUtils.applyModelToView(layer, item, videoWidth, videoHeight);
    }


    /**
     * Picks the output location, checks it can be written, then records the audio and size
     * settings. Throwing here makes runProcess report an unknown error.
     */
    protected void initParams(Intent intent) throws Exception {
        Logger.log("BaseService", "initParams()");
        processParams=intent.getParcelableExtra("INTENT_PARAMS");
        outputFromFile=processParams.looping;
        if (outputFromFile) {
            outputUri=Uri.fromFile(new File(processParams.musicPath));
        } else {
            outputUri=FileUtils.getVideoUri("output_video_service");
            // Foreground starts only for media output, before the write check and space
            // allocation.
            startForegroundNotice(outputUri);
        }
        Logger.log("BaseService", "pOutputUi:" + outputUri.toString());
        logBuilder.append(" pOutputPath:").append(outputUri);

        // Deleting any earlier file at the output location also serves as the write check.
        boolean validFile=FileUtils.deleteFileLogged(outputUri, logBuilder);
        logBuilder.append(" validFile:").append(validFile);
        if (!validFile) {
            throw new Exception("Output folder cannot write.");
        }

        this.audioModel=processParams.filter;
        logBuilder.append(" audioModel:").append(this.audioModel);
        Logger.log("BaseService", "audioModel:" + this.audioModel);

        videoWidth=processParams.width;
        videoHeight=processParams.height;

        // Example: 1081 / 4 = 270 by integer division, and 270 * 4 = 1080. The height is kept as
        // given.
        videoWidth=videoWidth / 4 * 4;  // round down to a multiple of 4
        Logger.log("BaseService", "pVideoWidth:" + videoWidth + " pVideoHeight:" + videoHeight);
        logBuilder.append(" pVideoWidth:").append(videoWidth);
        logBuilder.append(" pVideoHeight:").append(videoHeight);
        FileUtils.allocateSpace(this.getApplicationContext(), logBuilder, outputUri);
    }

    /**
     * Reports the error together with the collected log.
     */
    protected void reportError(Throwable throwable) {
        // Appends the message to the log so the crash report carries both the diagnostics and the
        // exception.
        logBuilder.append(" Message:").append(throwable.getMessage());
        CrashReporter.log(logBuilder.toString());
        CrashReporter.logException(throwable);
    }

    /**
     * Each call sends a status message, while notification updates are throttled in sendStatus.
     */
    protected void setProgress(int progress) {
        this.progress=progress;
        sendStatus();
    }

    /**
     * Names the analytics event from the status, writing negative errors as positive numbers.
     * Example: -2 gives "Generated_error_2" and 5 gives "Generated_5". The parsed video is
     * attached when present.
     */
    private void reportOutcome(int curStatus, VideoModel model) {
        String event=null;
        if (curStatus < 0) {
            event="Generated_error_" + (0 - curStatus);
        } else {
            event="Generated_" + curStatus;
        }
        Bundle bundle=new Bundle();
        if (model !=null) bundle.putString("Video", model.toString());
        Analytics.logEvent(this, event, bundle);
    }

    private void startForegroundNotice(Uri outputUri) {
        addOpenAction(outputUri, STATUS_PROCESSING);
        notificationBuilder.setStyle(null).setContentText("Video Processing");
        // ID 123 is shared with the progress updates and the result notification.
        startForeground(123, notificationBuilder.build());
    }

    /**
     * Builds the tap action that opens the activity with this service class, the output URI and
     * the status. A null URI leaves the builder unchanged.
     */
    private void addOpenAction(Uri outputUri, int status) {
        if (outputUri==null) return;
        Intent intent=new Intent(this, ActivityClasses.helpActivity);
        intent.putExtra("INTENT_SERVICE_CLASS", this.getClass());
        intent.putExtra("INTENT_OUT_PATH", outputUri.toString());
        intent.putExtra("INTENT_FROM_NOTI", true);
        intent.putExtra("INTENT_SERVICE_STATUS", status);

        // FLAG_IMMUTABLE is added from API 23, where it exists. FLAG_UPDATE_CURRENT refreshes the
        // extras of an earlier pending intent with request code 0.
        PendingIntent pendingIntent=PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentTitle(getString(AppStrings.notificationTitle)).setContentIntent(pendingIntent).setSmallIcon(NotificationStyle.iconRes);
    }

    private void sendStatus() {
        // File-path runs only log their status.
        if (outputFromFile) {
            Logger.log("BaseService", "status:" + status + " progress:" + progress);
            return;
        }
        if (status !=STATUS_PROCESSING) {
            Logger.log("BaseService", "sendProcessStatus() curStatus:" + status + " mProgress:" + progress);
        }
        if (clientMessenger !=null) {
            // what carries the status, arg1 the progress and obj the result message. A failed send
            // is only printed, so a dead client does not stop the job.
            Message obtainMsg=Message.obtain(null, 123);
            obtainMsg.what=status;
            obtainMsg.arg1=progress;
            obtainMsg.obj=resultMessage;
            try {
                clientMessenger.send(obtainMsg);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        if (status==STATUS_PROCESSING) {
            long curTime=System.currentTimeMillis();
            // Example: with the last update at 1000 ms, a call at 1300 ms is skipped and one at
            // 1600 ms notifies.
            if ((curTime - lastNotifyTime)  > 500) {
                String contentTile="Video Processing " + this.progress + "%";
                notificationBuilder.setContentText(contentTile);
                notificationBuilder.setProgress(100, this.progress, false);
                notificationManager.notify(123, notificationBuilder.build());
                lastNotifyTime=curTime;
            }
        }
    }

    protected void showResult(Uri outputUri) {
        CrashReporter.log("showResultNoti() status:" + status);
        if (outputFromFile) return;
        // Only success and negative errors get a result notification. Cancelled and interim
        // statuses return here.
        if (status !=STATUS_PROCESSED && status >=0) return;
        addOpenAction(outputUri, status);
        String contentTile="Video Ready";
        if (status !=STATUS_PROCESSED) {
            contentTile="Error to Process, please contact developer.";
        }
        // Clears the progress bar, and a tap dismisses the notification.
        notificationBuilder.setContentText(contentTile).setProgress(0, 0, false).setAutoCancel(true);
        try {
            notificationManager.notify(123, notificationBuilder.build());
        } catch (Exception exception) {
            exception.printStackTrace();
            reportError(exception);
        }
    }

    /**
     * Binding is refused. Clients connect by sending ACTION_CONNECT with a Messenger instead.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * These codes are sent as Message.what and form the analytics event names.
     */
    private static final int STATUS_NONE=0;
    private static final int STATUS_STARTED=1;
    private static final int STATUS_PROCESSING=2;
    private static final int STATUS_CANCELLED=4;
    private static final int STATUS_PROCESSED=5;

    /**
     * Negative codes mark errors, and their absolute value appears in the analytics event name.
     */
    private static final int STATUS_ERROR_UNKNOWN                                          =-1;
    private static final int STATUS_ERROR_PARSING                                          =-2;
    private static final int STATUS_ERROR_UNKNOWN_IO                                       =-3;
    private static final int STATUS_ERROR_FULL_DEVICE                                      =-4;
}
