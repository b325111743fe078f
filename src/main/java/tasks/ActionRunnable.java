/*
 * A single Runnable type that carries several deferred actions, picked by kind in run(). The
 * target and argument are cast to whatever the chosen branch expects: lifecycle-callback removal,
 * storing the activity being recreated, swipe-dismiss settling, a Consumer hand-off, typeface
 * delivery, and, for any other kind, a reflective activity stop. A kind given with objects of the
 * wrong types fails with ClassCastException only when run() executes, not at construction.
 */
package tasks;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragHelper;
import fonts.FontResultCallback;
import holders.CallbackHolder;
import recreation.ActivityRecreation;
import recreation.RecreationCallbacks;

import java.lang.reflect.Method;
import java.util.function.Consumer;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    @Override
    public final void run() {
        // Kinds 0 to 4 have their own branches; every other value, negative ones included, takes
        // the reflective stop path in default.
        switch (kind) {
            case 4: {
                ((Application)this.target).unregisterActivityLifecycleCallbacks((RecreationCallbacks)this.argument);
                break;
            }
            case 3: {
                ((RecreationCallbacks)this.target).recreatingActivity = this.argument;
                break;
            }
            case 2: {
                final DragHelper dragHelper = ((SwipeDismissBehavior)this.argument).viewDragHelper;
                // While the drag helper still reports settling, the same runnable reposts itself
                // for the next animation frame, so the settle advances one frame per run and stops
                // when continueSettling returns false or no helper is set.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    ((View)this.target).postOnAnimation(this);
                    break;
                }
                break;
            }
            case 1: {
                ((Consumer)this.target).accept(this.argument);
                break;
            }
            case 0: {
                // With no callback held, the typeface is dropped and nothing happens.
                final FontResultCallback callback = ((CallbackHolder)this.target).callback;
                if (callback != null) {
                    callback.onFontRetrieved((Typeface)this.argument);
                }
                break;
            }
            default: {
                try {
                    // When performStopWithReason is set, it takes an extra reason string;
                    // otherwise the older performStop is called with the same target, argument and
                    // false flag.
                    final Method performStopWithReason = ActivityRecreation.performStopWithReason;
                    if (performStopWithReason != null) {
                        performStopWithReason.invoke(this.target, this.argument, false, "AppCompat recreation");
                    } else {
                        ActivityRecreation.performStop.invoke(this.target, this.argument, false);
                    }
                }
                catch (RuntimeException ex) {
                    // Only an exception of exactly class RuntimeException whose message begins
                    // "Unable to stop" is rethrown; any other RuntimeException, subclasses
                    // included, ends here with no log.
                    if (ex.getClass() == RuntimeException.class) {
                        final String message = ex.getMessage();
                        if (message != null && message.startsWith("Unable to stop")) {
                            throw ex;
                        }
                    }
                }
                catch (Throwable throwable) {
                    // Other throwables, including InvocationTargetException wrapping an error from
                    // the invoked method, are logged and not rethrown.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                }
            }
        }
    }

    /**
     * The kind picks the branch in run(), so the target and argument must match that branch's
     * casts.
     */
    public ActionRunnable(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds kind 2, with the view as the repost target.
     */
    public ActionRunnable(final SwipeDismissBehavior swipeDismissBehavior, final View view, final boolean flag) {
        this.kind = 2;
        this.argument = swipeDismissBehavior;
        this.target = view;
    }
}
