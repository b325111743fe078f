package recreation;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * ActivityThread's hidden performStopActivity methods, looked up once. Each is null where the
 * platform lacks it.
 */
public final class ActivityRecreation {
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method performStop = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            final Method method = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        }
        catch (Throwable throwable) {
            return null;
        }
    }
}
