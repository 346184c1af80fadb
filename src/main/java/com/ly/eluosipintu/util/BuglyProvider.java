/*
 * An empty FileProvider subclass whose behavior is entirely inherited from FileProvider.
 */
package com.ly.eluosipintu.util;

import android.support.v4.content.FileProvider;

public class BuglyProvider extends FileProvider {
}
