/*
 * Holds two drawable ids: the draft list's new-entry icon and the export notification icon.
 */
package app.caldaza;

import app.collage.R;

/** The draft list's art. */
public final class NotificationStyle {
    public static final int newItemIcon = R.drawable.draft_new;
    public static final int iconRes = R.drawable.export_notification;
}
