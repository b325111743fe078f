/*
 * Robolectric tests for VersionCompat's release check, NodeInfoCompat's Bundle and
 * accessibility-node readers, and CancellationSignal's listener rules, each checked through the
 * values the calls return.
 */
package compat;

import static org.junit.Assert.*;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import parcel.StoredParcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    /**
     * Overwrites the static SDK_INT and CODENAME, which then keep these values for the rest of the
     * test method.
     */
    private static boolean vanillaIceCreamAt(int sdk, String codename) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "CODENAME", codename);
        return VersionCompat.isAtLeastVanillaIceCream();
    }

    @Test
    public void vanillaIceCreamFrom35OrA34PreviewAtOrAfterIt() {
        assertTrue(VersionCompat.isAtLeastVanillaIceCream());
        // Level 34 counts only with a preview codename of VanillaIceCream, here written with a
        // lower-case v; other codenames, including REL, and any level below 34 do not.
        assertTrue(vanillaIceCreamAt(34, "vanillaIceCream"));
        assertFalse(vanillaIceCreamAt(34, "UpsideDownCake"));
        assertFalse(vanillaIceCreamAt(34, "REL"));
        assertFalse(vanillaIceCreamAt(33, "VanillaIceCream"));
    }

    @Test
    public void nodeInfoWrappersReadWhatWasStored() {
        Bundle bundle = new Bundle();
        StoredParcelable stored = new StoredParcelable();
        bundle.putParcelable("node", stored);
        // The same instance comes back, and a missing key gives null.
        assertSame(stored, NodeInfoCompat.getParcelable(bundle, "node"));
        assertNull(NodeInfoCompat.getParcelable(bundle, "missing"));
        AccessibilityNodeInfo info = new AccessibilityNodeInfo();
        info.setUniqueId("node-7");
        info.setTextSelectable(true);
        assertEquals("node-7", NodeInfoCompat.getUniqueId(info));
        assertTrue(NodeInfoCompat.isTextSelectable(info));
    }

    @Test
    public void cancelCallsTheListenerOnceAndLateListenersAtOnce() {
        CancellationSignal signal = new CancellationSignal();
        int[] calls = new int[2];
        signal.setOnCancelListener(() -> calls[0]++);
        assertEquals(0, calls[0]);
        // The listener set before cancel runs exactly once when cancel is called.
        signal.cancel();
        assertEquals(1, calls[0]);
        OnCancelListener late = () -> calls[1]++;
        // Setting the same late listener twice and cancelling again still leaves it at one call,
        // and clearing the listener with null afterwards must not throw.
        signal.setOnCancelListener(late);
        signal.setOnCancelListener(late);
        signal.cancel();
        signal.setOnCancelListener(null);
        assertArrayEquals(new int[] {1, 1}, calls);
    }
}
