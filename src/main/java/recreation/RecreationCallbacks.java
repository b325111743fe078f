/*
 * Lifecycle callbacks that react to no event, since every override is empty. Their only state is
 * recreatingActivity, set from outside; the tests set it through ActionRunnable code 3 and
 * unregister this object from the application through code 4.
 */
package recreation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered while an activity is recreated; recreatingActivity names that activity.
 */
public final class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Typed as Object, so it can hold any activity reference without its type being checked.
     */
    public Object recreatingActivity;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}
}
