/*
 * Static helpers that pass straight to platform calls: reading a Bundle entry as a
 * StoredParcelable, and reading an accessibility node's unique id and text-selectable flag.
 */
package compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import parcel.StoredParcelable;

public abstract class NodeInfoCompat {
    public static Object getParcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key, StoredParcelable.class);
    }

    public static String getUniqueId(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.isTextSelectable();
    }
}
