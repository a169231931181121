/*
 * Builds an AlertDialog in the constructor and shows it on show. The two-button form turns either
 * button's click into a copy of the given Message, with arg1 set to the button's id, and sends it
 * to that Message's target; the one-button form only dismisses.
 */
package lf;

import android.content.Context;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

/** A title, a message and two buttons; the pressed button goes to the handler as arg1 (-1 positive, -2 negative). */
public class MessageDialog {

    private final AlertDialog.Builder builder;

    public MessageDialog(Context context, int titleRes, int messageRes, int negativeRes, int positiveRes, Message onClick) {
        builder = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setNegativeButton(negativeRes, (dialog, which) -> send(onClick, which))
                .setPositiveButton(positiveRes, (dialog, which) -> send(onClick, which));
    }

    public MessageDialog(Context context, String title, String message, String positive) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, null);
    }

    private static void send(Message onClick, int which) {
        // Sends a copy, so the template Message stays reusable across clicks.
        Message message = Message.obtain(onClick);
        message.arg1 = which;
        message.sendToTarget();
    }

    public void show() {
        builder.show();
    }
}
