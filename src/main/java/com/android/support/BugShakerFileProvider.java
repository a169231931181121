/*
 * Subclasses the AndroidX FileProvider without adding behavior, giving it its own class.
 */
package com.android.support;

import androidx.core.content.FileProvider;

public class BugShakerFileProvider extends FileProvider {

}
