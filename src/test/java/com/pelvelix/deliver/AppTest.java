/*
 * Base for the Robolectric tests. Before each test it clears static state that the app keeps
 * between tests, starts a MockWebServer whose dispatcher records every request and answers from a
 * table keyed by path, and points Constants.DOMAIN_NAME_PREFIX at it. Subclasses set answers with
 * reply, put a fixed courier into UserHolder with signIn, and build MainActivity with main. They
 * then pump the main looper with waitFor or click while OkHttp answers arrive on other threads,
 * and read back what was sent with form and count.
 */
package com.pelvelix.deliver;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.deliver.activities.MainActivity;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.LoginResult;
import com.pelvelix.http.utils.JsonUtils;
import com.pelvelix.utils.Constants;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: the server prefix points at a MockWebServer that answers by path, the app's
 * preferences start empty, and a courier can be signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The courier used by the signed-in tests: token t1, user u1, store s1, and workType 1 so the
     * courier starts on duty; userName and mobile are the same number.
     */
    protected static final String LOGIN = "{\"tokenStr\":\"t1\",\"userInfo\":{\"userId\":\"u1\",\"userName\":\"13800000001\","
            + "\"nickName\":\"张三\",\"mobile\":\"13800000001\",\"workType\":\"1\"},\"store\":{\"storeId\":\"s1\"}}";

    /**
     * A new server for each test instance; stopServer shuts it down after each test.
     */
    protected MockWebServer server = new MockWebServer();
    protected Application app;
    /**
     * Full reply bodies keyed by the path without the /app prefix, or by path#digit for a request
     * whose body holds deliveryStatus=digit.
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Every request received, in arrival order; it is locked on itself because the dispatcher adds
     * from the server's thread while count and form read from the test thread.
     */
    private final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SPHelper keeps the preferences of the first application it sees; each test has a new one.
        Field sp = SPHelper.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        // ButterKnife turns taps back on through a post that a test may end before.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Defaults for the version check and the order counts: version 1, so no update dialog
        // appears, and empty counts.
        reply("/client/open/queryVersion.do", 200, "{\"versions\":1}");
        reply("/delivery/gettingOrder/MemberOrderCount.do", 200, "{}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                // Paths arrive as /app/..., because the prefix below is server.url("/app");
                // removing it gives the key that reply stored.
                String path = request.getPath().substring("/app".length());
                // Reads a clone of the body, since reading a buffer consumes it; the recorded
                // request keeps its body for form and count. The pattern takes a single digit.
                Matcher status = Pattern.compile("deliveryStatus=(\\d)").matcher(request.getBody().clone().readUtf8());
                // A status-specific reply wins: a list request with deliveryStatus=0 looks up
                // path#0 first and falls back to the plain path.
                String body = status.find() ? replies.get(path + "#" + status.group(1)) : null;
                body = body != null ? body : replies.get(path);
                // A path with no reply gets code 200 with an empty array as result, so a screen
                // sees no data rather than a failure.
                return new MockResponse().setBody(body != null ? body : "{\"code\":200,\"msg\":\"ok\",\"result\":[]}");
            }
        });
        server.start();
        // Must follow start(), because url needs the port the server is bound to.
        Constants.DOMAIN_NAME_PREFIX = server.url("/app").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps result in the app's envelope with msg set to "msg " plus the code, so a test can
     * expect a toast such as msg 500; result is raw JSON, so pass "null" or "[]" as text.
     */
    protected void reply(String path, int code, String result) {
        replies.put(path, "{\"code\":" + code + ",\"msg\":\"msg " + code + "\",\"result\":" + result + "}");
    }

    protected static LoginResult signIn() throws Exception {
        // Uses the shared JsonUtils mapper, so the field access and unknown-key settings apply
        // just as they do for replies.
        UserHolder.loginResult = JsonUtils.decode(JsonUtils.getInstance().readTree(LOGIN), LoginResult.class);
        return UserHolder.loginResult;
    }

    protected static MainActivity main() {
        // setup() drives the activity through create, start, resume and visible, so its fragments
        // are attached by the time it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Breadth-first search: the list grows with each fragment's child fragments while it is
     * walked, so nested fragments are reached after their parents; if none matches, it throws an
     * AssertionError naming the type.
     */
    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Runs the main looper until the condition holds, while replies come in on OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds with a 20 ms sleep each, about five seconds in all, before the test
        // fails.
        for (int i = 0; i < 250; i++) {
            // Idling first runs whatever the OkHttp threads posted to the main looper, which
            // Robolectric runs only when told to.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A tap; the main looper runs first, so ButterKnife takes the next tap as a new one. */
    protected static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Counts the recorded requests whose path ends with path and whose body contains every holding
     * string; with no strings the path alone decides. It does not wait, so callers wait or sleep
     * before calling it.
     */
    protected int count(String path, String... holding) {
        synchronized (requests) {
            int n = 0;
            for (RecordedRequest r : requests) {
                boolean all = r.getPath().endsWith(path);
                // With &=, one missing string keeps the match false.
                for (String h : holding) all &= r.getBody().clone().readUtf8().contains(h);
                if (all) n++;
            }
            return n;
        }
    }

    /** The form of the last request to the path whose body holds the given text, once it has come. */
    protected Map<String, String> form(final String path, final String... holding) throws Exception {
        // A one-element array, because the lambda cannot assign to a local variable.
        RecordedRequest[] last = new RecordedRequest[1];
        waitFor(() -> {
            synchronized (requests) {
                // Walks every request, so last[0] ends up as the most recent match.
                for (RecordedRequest r : requests) {
                    String body = r.getBody().clone().readUtf8();
                    boolean all = r.getPath().endsWith(path);
                    for (String h : holding) all &= body.contains(h);
                    if (all) last[0] = r;
                }
            }
            return last[0] != null;
        });
        Map<String, String> form = new HashMap<>();
        // Splits the url-encoded body at each & and at the first = only, so a value holding =
        // stays whole; a key without = maps to an empty string.
        for (String pair : last[0].getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }
}
