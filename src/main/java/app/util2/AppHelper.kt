/*
 * Builds and launches Android intents that send feedback mail, open the app's store listing or
 * share it, and drives an in-app rating prompt. showRatingBar inflates either a rating bar or a
 * thanks layout into a ViewStub, chosen by a counter kept in PrefsManager. A rating made by the
 * user opens a dialog that leads to the store page for high ratings and to the feedback email
 * otherwise. Confirming either dialog increments that counter, so later calls show the thanks
 * layout instead.
 */
package app.util2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ViewStub
import android.widget.RatingBar
import app.base.PrefsManager
import app.base.R
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import logging.Logger

object AppHelper {
    @JvmStatic
    fun sendFeedbackEmail(context: Context, subject: String = "") {
        val packageInfo = context.packageInfo()
        val senderName = "${packageInfo.packageName} ${packageInfo.versionName} ${Build.VERSION.SDK_INT}"
        val recipient = context.getString(R.string.feedback_email)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val pm = context.packageManager
        // The probe intent carries only the action and type; if no activity handles plain-text
        // sends, the method returns and the caller gets no sign of it.
        val matches = pm.queryIntentActivities(intent, 0)
        if (matches.isEmpty()) {
            return
        }
        val emailIntentList = ArrayList<Intent>()
        for (resInfo in matches) {
            // Only handlers whose package name contains the email substring or the other listed
            // package string are kept, and each gets its own explicit intent; if none match,
            // nothing is launched.
            if (!resInfo.activityInfo.packageName.toLowerCase().contains("email") &&
                    !resInfo.activityInfo.packageName.toLowerCase().contains("com.google.android.gm")) {
                continue
            }
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(recipient))
            // The subject reads "[<app_name>]: <package> <versionName> <SDK_INT>", built from
            // senderName above.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[${context.getString(R.string.app_name)}]: $senderName")
            emailIntent.putExtra(Intent.EXTRA_TEXT, subject)
            emailIntent.type = "text/plain"
            emailIntent.setPackage(resInfo.activityInfo.packageName)
            emailIntentList.add(emailIntent)
        }
        if (emailIntentList.size > 0) {
            // The first matched intent becomes the chooser's target and the rest are passed as
            // initial intents, so every matched app appears in one chooser.
            val chooserIntent = Intent.createChooser(emailIntentList.removeAt(0), context.getString(R.string.app_name))
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntentList.toTypedArray())
            context.startActivity(chooserIntent)
        }
    }

    @JvmStatic
    fun openStorePage(context: Context) {
        val packageName = context.packageInfo().packageName
        try {
            // If no app handles the market scheme, this throws ActivityNotFoundException and the
            // web store URL is opened instead; a failure of that second start is not caught.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun showRatingDialog(context: Context, rating: Float) {
        // Ratings of 4 or more, e.g. 4.0 or 4.5, ask the user to rate in the store; anything
        // lower, such as 3.5, asks for feedback by email.
        if (rating >= 4f) {
            DialogBuilder(context, R.style.dialogTheme).setTitle(context.getString(R.string.rate_title))
                    .setMessage(context.getString(R.string.rate_message))
                    .setNegativeButton(android.R.string.cancel) { dialog, which -> onRatingDismissed(dialog, which) }
                    .setPositiveButton(android.R.string.ok) { dialog, which -> onRatingConfirmed(context, dialog, which) }.show()
        } else {
            DialogBuilder(context, R.style.dialogTheme).setTitle(context.getString(R.string.app_name))
                    .setMessage(context.getString(R.string.feedback_message))
                    .setNegativeButton(android.R.string.cancel) { dialog, which -> onFeedbackDismissed(dialog, which) }
                    .setPositiveButton(android.R.string.ok) { dialog, which -> onFeedbackConfirmed(context, dialog, which) }.show()
        }
    }

    private fun onRatingDismissed(dialog: DialogInterface, which: Int) {
    }

    private fun onRatingConfirmed(context: Context, dialog: DialogInterface, which: Int) {
        // Reads and rewrites the same PrefsManager counter that showRatingBar compares with 1, so
        // after one confirmation the bar is replaced by the thanks layout.
        PrefsManager.getInstance()!!.putInt("", PrefsManager.getInstance()!!.getInt("", 0) + 1)
        openStorePage(context)
    }

    private fun onFeedbackDismissed(dialog: DialogInterface, which: Int) {
    }

    private fun onFeedbackConfirmed(context: Context, dialog: DialogInterface, which: Int) {
        PrefsManager.getInstance()!!.putInt("", PrefsManager.getInstance()!!.getInt("", 0) + 1)
        sendFeedbackEmail(context)
    }

    @JvmStatic
    fun showRatingBar(activity: Activity, stub: ViewStub?) {
        // A null stub is ignored. A ViewStub can be inflated only once, so each stub supports a
        // single call of this method.
        if (stub != null) {
            if (PrefsManager.getInstance()!!.getInt("", 0) < 1) {
                stub.setLayoutResource(R.layout.rating_bar_layout)
                val view = stub.inflate()
                val ratingBar = view.findViewById<RatingBar>(R.id.rating_bar)
                ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser -> onRatingChanged(activity, ratingBar, rating, fromUser) }
            } else {
                stub.setLayoutResource(R.layout.thanks_layout)
                stub.inflate()
            }
        }
    }

    private fun onRatingChanged(activity: Activity, ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        Logger.d("HomeUtils", "rating:$rating")
        // Rating changes made by code rather than by the user open no dialog.
        if (fromUser) {
            showRatingDialog(activity, rating)
        }
    }

    fun shareApp(activity: Activity) {
        val appName = AppInfoHelper.getAppName(activity)
        // The share text is the app name followed by the web store URL for this package.
        val shareBody = "$appName https://play.google.com/store/apps/details?id=${activity.packageInfo().packageName}"

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_title)))
    }
}
