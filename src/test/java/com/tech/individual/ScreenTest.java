/*
 * Gives each screen test a local MockWebServer with the app's base URL property pointed at it, and
 * a logged-in user, child and sessions stored in the preferences; the server is shut down after
 * every test. A test feeds replies in order with reply or by path with serve, then starts a
 * screen. It then reads what the screen sent with request or requestTo, which idle the main looper
 * so replies get handled. waitFor polls a condition the same way for up to 10 s.
 */
package com.tech.individual;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.tech.individual.appcontroller.RetrofitClientInstance;
import com.tech.individual.util.SharePreferenceClass;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What every screen test shares: the school server served by MockWebServer on this machine, the
 * app pointed at it, a logged-in child in the preferences, and a wait for replies on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Created fresh before each test and shut down after it, so queued replies and recorded
     * requests never carry over between tests.
     */
    protected MockWebServer server;
    protected SharePreferenceClass prefs;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, server.url("/").toString());
        // Attaches Picasso's content provider in the test application so screens that load images
        // find Picasso set up.
        Robolectric.setupContentProvider(PicassoProvider.class);
        prefs = new SharePreferenceClass(RuntimeEnvironment.getApplication());
        // Subclasses expect these values in request bodies: child 7 is posted as id=7, and student
        // session 70 as student_session_id=70.
        prefs.setUserId(5);
        prefs.setChildId("7");
        prefs.setSessionId("3");
        prefs.setStudentSessionId("70");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String json) {
        // Queued replies are handed out one per request in arrival order, whatever the path.
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Serves each path's reply, given as path, body, path, body, ..., whatever the order of requests. */
    protected void serve(String... pathsAndBodies) {
        Map<String, String> replies = new HashMap<>();
        // Pairs are read two at a time. An odd count makes the last path read past the end and
        // throw, and a repeated path keeps its last body.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            replies.put(pathsAndBodies[i], pathsAndBodies[i + 1]);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so the key must match it exactly. Each
                // request gets a new response, so one path can be served any number of times, and
                // an unknown path gets 404.
                String body = replies.get(request.getPath());
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
    }

    /** The next request to path, skipping requests to other paths. */
    protected RecordedRequest requestTo(String path) throws InterruptedException {
        RecordedRequest request = request();
        // Requests to other paths are taken and dropped. Each call to request has its own 10 s
        // limit, so this fails only once no request at all arrives for 10 s.
        while (!request.getPath().equals(path)) {
            request = request();
        }
        return request;
    }

    /** The next request the server receives, running the main thread's queue meanwhile; 10 s at most. */
    protected RecordedRequest request() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs posted main-thread work first, such as handling an earlier reply, since that
            // work may be what sends the next request.
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        throw new AssertionError("no request reached the server");
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // setup drives the activity through create, start and resume and makes it visible before
        // returning it.
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main thread's queue until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Sleeps so background threads, such as network calls, can move on between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 10 s");
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast followed by another one does not
        // end the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays the list out on a phone-sized area and returns the row at position. */
    protected static View row(RecyclerView list, int position) {
        // The exact 1080 by 1920 measure and layout make the RecyclerView create holders for the
        // rows that fit. A position outside them has no holder, and the next line then throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        // Peeks first so that waiting does not consume the intent. getNextStartedActivity then
        // removes it, so the next call sees a later launch.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
