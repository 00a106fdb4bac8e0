package com.ralnetor.smaterr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.ralnetor.smaterr.utilities.utils.Utils;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs each test against a fresh backend stand-in, with ApiClient's setting pointed at a front
 * that hands each request on to it, or answers HTTP 500 for the request types in {@link #failing}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    /** Request types that the front answers with HTTP 500 (no body), as a broken server would. */
    protected final Set<String> failing = new HashSet<>();
    /** The path and query of each request sent so far. */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer front;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", ex -> {
            String path = ex.getRequestURI().toString().substring(1);
            requested.add(path);
            byte[] sent = ex.getRequestBody().readAllBytes(), out = new byte[0];
            int code = 500;
            if (failing.stream().noneMatch(t -> (path + "&").contains("type=" + t + "&"))) {
                HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
                if (sent.length > 0) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                    c.getOutputStream().write(sent);
                }
                code = c.getResponseCode();
                out = c.getInputStream().readAllBytes();
            }
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        front.start();
        System.setProperty("smaterr.api.url", "http://127.0.0.1:" + front.getAddress().getPort() + "/");
    }

    @After
    public void stopBackend() {
        front.stop(0);
        backend.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefSmaterr", 0);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The next activity this one started, waiting for it if a reply has to come first. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String nextClass(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    /** The text of the latest shown dialog's message, once one is showing. */
    public static String dialogText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && messageOf(ShadowDialog.getLatestDialog()) != null);
        return messageOf(ShadowDialog.getLatestDialog());
    }

    /** Waits for the alert that a request failed, closes it, and checks that no other dialog stays open. */
    public static void failedAlert() {
        waitFor(() -> Utils.not_process.equals(dialogText()));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static String messageOf(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** What the stand-in stored where no API answers it. */
    public Object stored(String field) {
        try {
            java.lang.reflect.Field f = backend.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(backend);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks the backend stand-in directly, e.g. for what a screen stored. */
    public JsonObject api(String query) {
        try (InputStreamReader r = new InputStreamReader(new URL(backend.baseUrl() + "SmaterrApi.aspx?" + query).openStream())) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether any request so far carried the text in its URL. */
    public boolean inUrls(String text) {
        return requested.stream().anyMatch(p -> p.contains(text));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out the list and taps its row at the position, as a finger would. */
    public static void tapRow(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
