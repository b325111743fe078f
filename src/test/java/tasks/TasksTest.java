/*
 * Robolectric tests that run ActionRunnable and CallbackRunnable directly with different targets
 * and action codes, then check the effects: font results, a consumer, swipe settling, activity
 * recreation steps, emoji init callbacks and calendar scrolling. Most tests record what callbacks
 * receive in the shared seen list, where order matters.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.OverScroller;

import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.datepicker.MaterialCalendar;

import drag.DragHelper;
import fonts.FontResultCallback;
import holders.CallbackHolder;
import layout.ItemLayouter;
import recreation.RecreationCallbacks;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void fontResultsReachTheHoldersCallbackUntilItIsCleared() {
        CallbackHolder holder = new CallbackHolder();
        holder.callback = new FontResultCallback() {
            public void onFontRetrieved(Typeface typeface) { seen.add(typeface); }
            public void onFontRetrievalFailed(int reason) { seen.add(reason); }
        };
        // Action 0 hands over the typeface and CallbackRunnable 0 the failure reason -3; once the
        // holder's callback is nulled, both runs do nothing, so seen holds just two entries.
        new ActionRunnable(holder, 0, Typeface.DEFAULT).run();
        new CallbackRunnable(holder, -3, 0).run();
        holder.callback = null;
        new ActionRunnable(holder, 0, Typeface.DEFAULT).run();
        new CallbackRunnable(holder, -3, 0).run();
        assertEquals(List.of(Typeface.DEFAULT, -3), seen);
    }

    @Test
    public void valueGoesToTheConsumer() {
        // Action 1 passes the value to the Consumer unchanged.
        new ActionRunnable((Consumer<Object>) seen::add, 1, "value").run();
        assertEquals(List.of("value"), seen);
    }

    @Test
    public void swipeSettlesTheViewFrameByFrameThenStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Idling first lays the view out, so its left edge starts at 0 before settling.
        shadowOf(Looper.getMainLooper()).idle();
        OverScroller scroller = new OverScroller(activity);
        // Scrolls 300 px to the right over 1000 ms; each runOneTask below plays one posted frame.
        scroller.startScroll(0, 0, 300, 0, 1000);
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.viewDragHelper = new DragHelper(view, scroller);
        view.postOnAnimation(new ActionRunnable(behavior, view, true));
        shadowOf(Looper.getMainLooper()).runOneTask();
        int firstFrameLeft = view.getLeft();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The view must move partway on the first frame and further on the next without reaching
        // 300 yet.
        assertTrue(0 < firstFrameLeft && firstFrameLeft < view.getLeft() && view.getLeft() < 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, view.getLeft());
        // Once the scroller ends, the view sits at 300 and nothing is posted again.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        behavior.viewDragHelper = null;
        // Without a drag helper, the run does nothing and schedules no frame.
        new ActionRunnable(behavior, view, true).run();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void recreationTracksTheActivityUnregistersAndStopsTheTarget() {
        RecreationCallbacks callbacks = new RecreationCallbacks();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Action 3 records the activity in the callbacks.
        new ActionRunnable(callbacks, 3, activity).run();
        assertSame(activity, callbacks.recreatingActivity);

        Application application = RuntimeEnvironment.getApplication();
        application.registerActivityLifecycleCallbacks(callbacks);
        // Action 4 unregisters the callbacks from the application.
        new ActionRunnable(application, 4, callbacks).run();
        List<?> registered = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        assertFalse(registered.contains(callbacks));

        // Action 5 stops the activity behind a known token; an unknown Binder instead logs one
        // message under the ActivityRecreator tag.
        new ActionRunnable(ActivityThread.currentActivityThread(), 5, activity.getActivityToken()).run();
        assertTrue((boolean) ReflectionHelpers.getField(activity, "mStopped"));
        new ActionRunnable(ActivityThread.currentActivityThread(), 5, new Binder()).run();
        assertEquals(1, ShadowLog.getLogsForTag("ActivityRecreator").size());
    }

    @Test
    public void emojiCallbacksRunOnSuccessOnlyFromTheListAsConstructed() {
        List<EmojiCompat.InitCallback> callbacks = new ArrayList<>();
        callbacks.add(new EmojiCompat.InitCallback() { public void onInitialized() { seen.add("first"); } });
        // The list is read when the runnable is built, so the callback added afterwards never
        // runs. The run with a Throwable calls no onInitialized.
        CallbackRunnable succeeded = new CallbackRunnable(callbacks, 1, (Throwable) null);
        CallbackRunnable failed = new CallbackRunnable(callbacks, 0, new Throwable());
        callbacks.add(new EmojiCompat.InitCallback() { public void onInitialized() { seen.add("added later"); } });
        succeeded.run();
        failed.run();
        assertEquals(List.of("first"), seen);
        NullPointerException thrown = assertThrows(NullPointerException.class,
                () -> new CallbackRunnable((List) null, 1, (Throwable) null));
        assertEquals("initCallbacks cannot be null", thrown.getMessage());
    }

    @Test
    public void monthListScrollsThroughItsLayouterUnlessSuppressed() {
        MaterialCalendar calendar = new MaterialCalendar();
        calendar.recyclerView = new RecyclerView();
        // With no layouter, the run logs one RecyclerView message; while layout is suppressed the
        // layouter gets nothing, and once unsuppressed it receives position 7.
        new CallbackRunnable(calendar, 7, 2).run();
        assertEquals(1, ShadowLog.getLogsForTag("RecyclerView").size());
        calendar.recyclerView.mLayout = new ItemLayouter() {
            public void smoothScrollToPosition(RecyclerView recyclerView, int position) { seen.add(position); }
        };
        calendar.recyclerView.mLayoutSuppressed = true;
        new CallbackRunnable(calendar, 7, 2).run();
        calendar.recyclerView.mLayoutSuppressed = false;
        new CallbackRunnable(calendar, 7, 2).run();
        assertEquals(List.of(7), seen);
    }
}
