/*
 * Shows and controls a video-generation job run by a background service whose class comes in the
 * launching intent. Commands go to that service as intents (connect, start, cancel, disconnect)
 * through callService, each carrying a Messenger. The service answers with Messages that
 * CallbackHandler passes to onStatusChanged2, which picks the start, processing, progress, done or
 * error handler by status code. A notification tap can also deliver a status through onNewIntent
 * and handleIntent. isServiceDone stops further service calls and changes the menu, and
 * isTaskRunning decides whether leaving needs a confirmation dialog.
 */
package app.caldaza

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.android.view.ProgressWheel
import java.lang.ref.WeakReference
import app.video.player.VideoPlayerContainer
import app.media2.VideoInfoDialog
import app.media2.VideoUtils
import model.VideoModel
import app.util2.AppHelper
import app.util2.BitmapDecoder
import app.util2.Platform
import app.util2.ShareUtils
import ads.InterstitialAd
import ads.RectAd
import androidx.appcompat.app.AlertDialog
import overlay.OverlayListener
import logging.Logger
import lf.MessageDialog
import crash.CrashReporter

/**
 * Activity that owns the progress wheel, the thumbnail, the embedded player and the result buttons
 * for one generation job, driven by status codes 0, 1, 2 and 5, with any other code treated as an
 * error.
 */
@Suppress("DEPRECATION")
class CaldaZaActivity : AppCompatActivity(), OverlayListener {

  private var progressWheel: ProgressWheel? = null
  private var closeButton: ImageButton? = null
  private var thumbnail: ImageView? = null
  private var playerView: VideoPlayerContainer? = null
  private var contentView: View? = null
  private var contentLayout: ViewGroup? = null
  private var actionButton: Button? = null
  private var cancelButton: Button? = null
  private var outputUri: Uri? = null
  /**
   * True while the job is in progress. showProcessing and updateProgress set it, the done and
   * error handlers clear it, and confirmExit and abortToHome read it to decide whether to ask
   * before cancelling.
   */
  private var isTaskRunning = false
  /**
   * True between onResume and onPause. Completion only cancels the notification and shows the
   * interstitial while this is set.
   */
  private var isVisible = false
  /**
   * Once true, callService sends nothing more and onPrepareOptionsMenu shows the finished-state
   * items. It is set on done, on error, or from a notification whose status is not 2.
   */
  private var isServiceDone = false
  /**
   * Highest percentage shown so far. Updates with an equal or lower value are ignored, and nothing
   * here resets it.
   */
  private var lastProgress = 0

  private var adHelper: RectAd? = null
  /**
   * Diagnostic text that grows during the run and is passed to parseVideo and the info dialog.
   */
  private var logBuilder: StringBuilder? = null

  /**
   * Wraps CallbackHandler and travels with the connect, cancel and disconnect intents so the
   * service has a way to reply.
   */
  private var serviceMessenger: Messenger? = null
  /**
   * Read from INTENT_SERVICE_CLASS in onCreate. While it is null, every send helper returns
   * without doing anything.
   */
  private var serviceClass: Class<*>? = null

  /**
   * Called from onDestroy. Like every send, it goes through callService and is dropped once the
   * service is done.
   */
  private fun sendDisconnect() {
    if (serviceClass == null) {
      return
    }
    val intent = Intent(this, serviceClass)
    intent.putExtra("INTENT_MESSENGER", serviceMessenger)
    intent.action = "ACTION_DISCONNECT"
    callService(intent)
  }

  /**
   * "Go home" opens the launcher without finishing the activity or cancelling the job. The other
   * button only dismisses the dialog.
   */
  private fun showExitDialog() {
    val builder = AlertDialog.Builder(this, Constants.baseTheme)
    builder.setTitle(AppStrings.dialog_title)
    builder.setMessage(AppStrings.exit_message)
    builder.setNegativeButton(AppStrings.go_home) { di, i -> goHome(this, di, i) }
    builder.setPositiveButton(android.R.string.cancel) { di, i -> dismissDialog(di, i) }
    builder.show()
  }

  /**
   * Shared by the toolbar menu and by layout buttons through onBtnClick. Note that closeButton has
   * the id btn_play and actionButton has the id btn_feedback.
   */
  private fun handleMenuAction(id: Int) {

    if (id == ResId.btn_play) {
      cancelNotification()
      playerView?.playVideo(outputUri)

    } else if (id == ResId.btn_cancel) {
      showExitDialog()

    } else if (id == ResId.action_home) {
      abortToHome()

    } else if (id == android.R.id.home) {
      confirmExit()

    } else if (id == ResId.action_path) {
      val toast = Toast.makeText(this, getString(AppStrings.output_path, outputUri), Toast.LENGTH_SHORT)
      toast.setGravity(Gravity.CENTER, 0, 0)
      toast.show()

    } else if (id == ResId.action_info) {
      VideoInfoDialog.showVideoInfo(this, outputUri, logBuilder)

    } else if (id == ResId.action_share) {
      // The share item is hidden in onPrepareOptionsMenu until isServiceDone is set.
      ShareUtils.sharePhoto(this, outputUri!!, "video/*")

    } else if (id == ResId.btn_feedback) {
      AppHelper.sendFeedbackEmail(this)
    }
  }

  private fun initAdHelper() {
    adHelper = RectAd(this, findViewById<ViewGroup>(ResId.ad_container), false)
  }

  /**
   * Status 5. extra is the output location as a string, and it drives the thumbnail, the video
   * probe and the player binding.
   */
  private fun onTaskDone2(extra: Any?) {
    // Set first, so later sends such as disconnect are skipped.
    isServiceDone = true
    // When the activity is not in the foreground, the notification is left in place.
    if (isVisible) {
      cancelNotification()
    }
    closeButton?.visibility = View.VISIBLE
    progressWheel?.visibility = View.GONE
    cancelButton?.visibility = View.GONE
    if (extra != null) {
      outputUri = Uri.parse(extra.toString())
      Logger.log("VideoGenerator", "onTaskDone() isVisible:" + isVisible + " pOutputPath:" + outputUri)
      try {
        // Decode failures are only printed, so the rest of completion still runs without a
        // thumbnail.
        val bmp: Bitmap? = BitmapDecoder.decodeUri(outputUri!!, true)
        if (bmp != null && !bmp.isRecycled) {
          thumbnail?.visibility = View.VISIBLE
          thumbnail?.setImageBitmap(bmp)
        }
      } catch (e1: Exception) {
        e1.printStackTrace()
      }
      val model: VideoModel = VideoUtils.parseVideo(this, outputUri, logBuilder)
      val w = model.width.toInt()
      val h = model.height.toInt()
      // The player is bound only when both dimensions are non-zero, so a probe that fails to read
      // the size leaves the player unbound and the menu not refreshed.
      if (w != 0 && h != 0) {
        playerView?.bindVideoInfo(model, outputUri)

        if (Platform.isLegacy()) {

          actionButton?.visibility = View.GONE
        } else {
          // A rotation of 90 gives 90 % 180 = 90, so the rating bar is shown. A rotation of 0 or
          // 180 gives 0, so the feedback button is shown instead.
          if (model.rotation % 180 != 0f) {
            AppHelper.showRatingBar(this, findViewById<ViewStub>(ResId.rating_stub))
          } else {

            actionButton?.visibility = View.VISIBLE
          }
        }
        // Calls onPrepareOptionsMenu again, which now sees isServiceDone and reveals the home and
        // info items.
        this.invalidateOptionsMenu()
      }
    }
    isTaskRunning = false
    this.showInterstitialAd2()
    // Clears the keep-screen-on flag that onCreate added, because the job has ended.
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  /**
   * Handles any status other than 0, 1, 2 and 5. It hides the progress widgets, shows the feedback
   * button and offers to send a feedback email.
   */
  private fun onTaskError(status: Int, extra: Any?) {
    isServiceDone = true
    closeButton?.visibility = View.GONE
    progressWheel?.visibility = View.GONE
    cancelButton?.visibility = View.GONE
    actionButton?.visibility = View.VISIBLE
    isTaskRunning = false

    // The extra is appended with no separator, so status 7 with extra "oom" gives "code:7oom".
    var errorInfo = "code:" + status
    if (extra is String) {
      errorInfo += extra
    }
    if (!isFinishing) {
      val info = errorInfo
      // The dialog's answer comes back on this Message, and its handler compares arg1 with
      // BUTTON_POSITIVE. Only the send-feedback choice emails errorInfo.
      val message = Message.obtain(object : Handler() {
        override fun handleMessage(response: Message) {
          if (response.arg1 == DialogInterface.BUTTON_POSITIVE) {
            AppHelper.sendFeedbackEmail(this@CaldaZaActivity, info)
          }
        }
      })

      val dialog = MessageDialog(this, AppStrings.dialog_title
          , AppStrings.error_message, android.R.string.cancel, AppStrings.send_feedback, message)
      // A failure to show the dialog is only printed, and the screen-on flag is still cleared
      // below.
      try {
        dialog.show()
      } catch (e1: Exception) {
        e1.printStackTrace()
      }
    }
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  /**
   * Status 0: the service asks for the job, and startTask sends it.
   */
  private fun onTaskStarted() {
    startTask()
  }

  /**
   * Status 1: the wheel spins with no set percentage, and the job counts as running.
   */
  private fun showProcessing() {
    progressWheel?.spin()
    progressWheel?.setText(getString(AppStrings.processing))
    progressWheel?.visibility = View.VISIBLE
    closeButton?.visibility = View.GONE
    cancelButton?.visibility = View.VISIBLE
    isTaskRunning = true
  }

  /**
   * Status 2. When extra is not null it is shown as text on a spinning wheel and the progress
   * value is ignored. Otherwise the percentage is drawn only if it grew.
   */
  private fun updateProgress(progress: Int, error: Any?) {
    if (error != null) {
      val wheel = progressWheel
      if (wheel == null || !wheel.isSpinning()) {
        progressWheel?.spin()
      }
      progressWheel?.setText(error.toString())
      return
    }
    if (progress > lastProgress) {
      val wheel = progressWheel
      if (wheel != null && wheel.isSpinning()) {
        progressWheel?.stopSpinning()
      }
      lastProgress = progress
      progressWheel?.visibility = View.VISIBLE
      closeButton?.visibility = View.GONE
      cancelButton?.visibility = View.VISIBLE
      // Turns a percentage into degrees of arc, so 25 gives 25 / 100 × 360 = 90.
      val rotation = (progress * 1.0f / 100 * 360).toInt()
      progressWheel?.setProgress(rotation)
      progressWheel?.setText(progress.toString() + "%")
      isTaskRunning = true
    }
  }

  /**
   * Records in the log whether the activity was visible, and shows the ad only in that case.
   */
  private fun showInterstitialAd2() {
    logBuilder?.append(" showInterstitialAd()")?.append(isVisible)
    if (isVisible) {
      InterstitialAd.show(this)
    }
  }

  /**
   * Reuses the activity's own launching intent, so all of its extras reach the service. setClass
   * points that intent at the service, which also changes the object that getIntent returns.
   */
  private fun startTask() {
    Logger.log("VideoGenerator", "startTask()")
    if (serviceClass == null) {
      return
    }
    val intent = this.intent
    intent.setClass(this, serviceClass!!)
    intent.action = "ACTION_START"
    callService(intent)
  }

  /**
   * Used by action_home. When the job is running, the user must confirm; OK then cancels the
   * service before finishing. Either way the result carries INTENT_DONE_TO_FINISH = true with
   * RESULT_OK for the calling activity to read.
   */
  private fun abortToHome() {
    Logger.log("VideoGenerator", "abortToHome()")
    if (isTaskRunning) {
      val message = Message.obtain(object : Handler() {
        override fun handleMessage(response: Message) {
          if (response.arg1 == DialogInterface.BUTTON_POSITIVE) {
            sendCancel()

            val i = Intent()
            i.putExtra("INTENT_DONE_TO_FINISH", true)
            setResult(Activity.RESULT_OK, i)
            finish()
          }
        }
      })

      val dialog = MessageDialog(this, AppStrings.dialog_title
          , AppStrings.cancel_confirm, android.R.string.cancel, android.R.string.ok, message)
      dialog.show()
    } else {
      val i = Intent()
      i.putExtra("INTENT_DONE_TO_FINISH", true)
      setResult(Activity.RESULT_OK, i)
      finish()
    }
  }

  @SuppressLint("HandlerLeak")
  private fun confirmExit() {
    if (isTaskRunning) {
      val message = Message.obtain(object : Handler() {
        override fun handleMessage(response: Message) {
          if (response.arg1 == DialogInterface.BUTTON_POSITIVE) {
            sendCancel()
            finish()
          }
        }
      })

      val dialog = MessageDialog(this, AppStrings.dialog_title
          , AppStrings.cancel_confirm, android.R.string.cancel, android.R.string.ok, message)
      dialog.show()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Every command to the service passes through here. Once isServiceDone is true nothing is sent,
   * and a failing startService is printed and recorded rather than thrown.
   */
  private fun callService(intent: Intent) {

    Logger.log("VideoGenerator", "callService() isServiceDone:" + isServiceDone)
    if (!isServiceDone) {

      try {
        startService(intent)
      } catch (e1: Exception) {
        e1.printStackTrace()
        CrashReporter.record(e1)
      }
    }
  }

  /**
   * Removes only the notification with id 123.
   */
  private fun cancelNotification() {

    val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    nm.cancel(123)
  }

  private fun sendCancel() {
    if (serviceClass == null) {
      return
    }
    val intent = Intent(this, serviceClass)
    intent.putExtra("INTENT_MESSENGER", serviceMessenger)
    intent.action = "ACTION_CANCEL"
    callService(intent)
  }

  /**
   * Reads a status carried by a notification tap. The default of 100 means no status was attached,
   * so nothing happens in that case.
   */
  private fun handleIntent(intent: Intent) {
    val isFromNoti = intent.getBooleanExtra("INTENT_FROM_NOTI", false)
    val notiStatus = intent.getIntExtra("INTENT_SERVICE_STATUS", 100)
    Logger.log("VideoGenerator", "checkNotiIntent() isFromNoti:" + isFromNoti + " notiStatus:" + notiStatus)
    CrashReporter.log(" isFromNoti:" + isFromNoti)
    CrashReporter.log(" notiStatus:" + notiStatus)

    if (isFromNoti && notiStatus != 100) {
      // A progress status (2) keeps the service reachable. Any other status marks it done, so no
      // further commands are sent.
      isServiceDone = notiStatus != 2
      val path = intent.getStringExtra("INTENT_OUT_PATH")
      // Forwards the path as extra with progress 0. For example, status 5 ends up as
      // onTaskDone2(path).
      onStatusChanged2(notiStatus, 0, path)
    }
  }

  /**
   * Sent once from onCreate, after serviceClass has been checked.
   */
  private fun sendConnect() {
    if (serviceClass == null) {
      return
    }
    val intent = Intent(this, serviceClass)
    intent.putExtra("INTENT_MESSENGER", serviceMessenger)
    intent.action = "ACTION_CONNECT"
    callService(intent)
  }

  /**
   * Entry point for both service Messages and notification intents. Progress updates (status 2)
   * are not logged.
   */
  fun onStatusChanged2(status: Int, progress: Int, extra: Any?) {
    if (status != 2) {
      Logger.log("VideoGenerator", "onStatusChanged() status:" + status + " progress:" + progress)
      CrashReporter.log("onStatusChanged:" + status)
    }
    when (status) {
      0 -> onTaskStarted()
      1 -> showProcessing()
      2 -> updateProgress(progress, extra)
      5 -> onTaskDone2(extra)
      else -> onTaskError(status, extra)
    }
  }

  /**
   * OverlayListener callbacks. A layout without the overlay view is tolerated.
   */
  override fun showOverlay() {
    val overlayView = findViewById<View>(ResId.overlay)
    if (overlayView != null) {
      overlayView.visibility = View.VISIBLE
    }
  }

  override fun hideOverlay() {
    val overlayView = findViewById<View>(ResId.overlay)
    if (overlayView != null) {
      overlayView.visibility = View.GONE
    }
  }


  @SuppressLint("HandlerLeak")
  override fun onBackPressed() {
    if (playerView?.isStarted() == true) {
      playerView?.stop()
    } else {
      confirmExit()
    }
  }

  /**
   * button click listener
   *
   * @param view target button
   */
  fun onBtnClick(view: View) {
    // The clicked view's id selects the action, just as a menu item id would.
    handleMenuAction(view.id)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutIds.activity_video_gen)
    // Keeps the screen on until onTaskDone2 or onTaskError clears the flag.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    logBuilder = StringBuilder("VideoGenerator")
    Logger.log("VideoGenerator", "onCreate() taskId:" + taskId + " " + this)
    serviceMessenger = Messenger(CallbackHandler(this))

    val toolbar = findViewById<Toolbar>(ResId.toolbar)
    setSupportActionBar(toolbar)
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
    progressWheel = findViewById(ResId.progress_wheel)
    closeButton = findViewById(ResId.btn_play)
    thumbnail = findViewById(ResId.thumbnail)
    playerView = VideoPlayerContainer(this)
    val playerContainer = findViewById<ViewGroup>(ResId.root_fl)
    playerContainer.addView(playerView)

    playerView?.visibility = View.GONE
    contentView = findViewById(ResId.content)
    actionButton = findViewById(ResId.btn_feedback)

    val wheel = progressWheel
    if (wheel != null) {
      val viewTreeObserver = wheel.viewTreeObserver
      if (viewTreeObserver != null) {
        // Runs once, after the first layout, when the parent's size is known.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            val progressBar = progressWheel
            if (progressBar != null) {
              progressBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
              val w = (progressBar.parent as View).width
              val h = (progressBar.parent as View).height

              // Uses 70% of the parent's shorter side, so a 1080 × 1500 parent gives 756. A parent
              // that has not been measured gives 0, which falls back to 500.
              var size = (minOf(w, h) * 0.7).toInt()

              if (size == 0) {
                size = 500
              }
              val layoutParams = progressBar.layoutParams
              layoutParams.width = size
              layoutParams.height = size
              progressBar.layoutParams = layoutParams

              val thumbnailView = thumbnail
              if (thumbnailView != null)
                // The thumbnail gets the same LayoutParams object, so both views have the same
                // square size.
                thumbnailView.layoutParams = layoutParams

              Logger.log("VideoGenerator", " width:" + w + " height:" + h)
            }
          }
        })
      }
    }

    cancelButton = findViewById(ResId.btn_cancel)
    contentLayout = findViewById(ResId.ad_container)

    val intent = this.intent
    serviceClass = intent.getSerializableExtra("INTENT_SERVICE_CLASS") as Class<*>?
    handleIntent(intent)
    CrashReporter.log("serviceClass:" + serviceClass)
    // With no service class, the activity stays open only when a notification has already reported
    // a final status. Otherwise the problem is recorded and the activity finishes before any send.
    if (!isServiceDone && serviceClass == null) {
      Logger.log("VideoGenerator", "serviceClass = null")
      CrashReporter.log(intent.toString())
      CrashReporter.record(RuntimeException("serviceClass is null"))
      finish()
      return
    }
    sendConnect()
    initAdHelper()

    // On legacy platforms the ad container is hidden but keeps half a layout weight, so it still
    // takes up space.
    if (Platform.isLegacy()) {
      val layout = contentLayout
      if (layout != null) {
        layout.visibility = View.INVISIBLE
        val layoutParams = layout.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = 0.5f
        layout.layoutParams = layoutParams
      }
    }
  }

  /**
   * @param menu Menu
   * @return true to display the menu
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Visibility of the individual items is decided later, in onPrepareOptionsMenu.
    val inflater = menuInflater
    inflater.inflate(MenuRes.video_gen, menu)
    return true
  }

  override fun onDestroy() {
    Logger.log("VideoGenerator", "onDestroy()")
    // Disconnect is sent before the ad views are torn down. It is dropped when the service is
    // already done.
    sendDisconnect()
    contentLayout?.removeAllViews()
    adHelper?.destroy()
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    // Handles notification taps that reach an activity that already exists. getIntent still
    // returns the original intent, because setIntent is not called.
    super.onNewIntent(intent)
    CrashReporter.log("onNewIntent()")
    Logger.log("VideoGenerator", "onNewIntent()")

    handleIntent(intent)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {

    val id = item.itemId
    handleMenuAction(id)
    return true
  }

  override fun onPause() {
    super.onPause()
    isVisible = false
    Logger.log("VideoGenerator", "onPause()")
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // When the job is finished, the home and info items are shown and share keeps its
    // menu-resource default. Before that, all three items are hidden.
    if (isServiceDone) {
      val abortItem = menu.findItem(ResId.action_home)
      if (abortItem != null) {
        abortItem.isVisible = true
      }
      val infoItem = menu.findItem(ResId.action_info)
      if (infoItem != null) {
        infoItem.isVisible = true
      }
    } else {
      val abortItem = menu.findItem(ResId.action_home)
      if (abortItem != null) {
        abortItem.isVisible = false
      }
      val infoItem = menu.findItem(ResId.action_info)
      if (infoItem != null) {
        infoItem.isVisible = false
      }

      val shareItem = menu.findItem(ResId.action_share)
      if (shareItem != null) {
        shareItem.isVisible = false
      }
    }
    return true
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    Logger.log("VideoGenerator", "onRestoreInstanceState()")
  }

  override fun onResume() {
    super.onResume()
    this.hideOverlay()

    isVisible = true
    Logger.log("VideoGenerator", "onResume()")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    Logger.log("VideoGenerator", "onSaveInstanceState()")
  }

  override fun onStart() {
    super.onStart()
    Logger.log("VideoGenerator", "onStart()")
  }

  override fun onStop() {
    super.onStop()
    Logger.log("VideoGenerator", "onStop()")
    // Stops playback whenever the activity leaves the screen.
    playerView?.stop()
  }

  /**
   * Holds the activity only weakly, so queued service replies do not keep a destroyed activity
   * alive. Replies that arrive after it is collected are dropped. what is the status, arg1 the
   * progress and obj the extra.
   */
  private class CallbackHandler(callback: CaldaZaActivity) : Handler() {

    private var callbackRef: WeakReference<CaldaZaActivity> = WeakReference(callback)

    override fun handleMessage(msg: Message) {
      val activity = callbackRef.get()
      activity?.onStatusChanged2(msg.what, msg.arg1, msg.obj)
    }
  }

  companion object {

    /**
     * Opens the launcher as a new task and leaves this activity and its job as they are. Failures
     * are recorded rather than thrown.
     */
    private fun goHome(activity: CaldaZaActivity, dialogInterface: DialogInterface, i: Int) {
      try {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
      } catch (e1: Exception) {
        e1.printStackTrace()
        CrashReporter.record(e1)
      }
    }

    private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
      dialogInterface.dismiss()
    }
  }

}
