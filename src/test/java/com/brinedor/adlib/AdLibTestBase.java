/*
 * Base class for the library's Robolectric tests. A static server is started, and its base url is
 * set as the adlib.api, ct.api and ct.logger properties. Before each test, resetLibrary empties
 * AdDataUtil's open records and nulls the static instance fields of the listed singletons. It also
 * clears the debug and forced-source state, the ad pools and the server's data and uploads, then
 * registers the collecting EventLog and AdShowListener on a fresh ADManager. Tests build config
 * entries with entry, init through initWithStoredList or initExample, and use click, texts, idle
 * and waitFor to act on views and let background work catch up.
 */
package com.brinedor.adlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.common.AdShowListener;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.event.EventLog;
import com.brinedor.adlib.platforms.AdPlatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import adserver.StubAdServer;
import unnamed.AdDataStore;
import unnamed.AdPool;

/**
 * Runs the library as a host does, against the stand-in server: one server per sandbox, since the
 * library reads its urls once, and the library's singletons set back before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdLibTestBase {

    protected static final StubAdServer SERVER = StubAdServer.start(null);

    static {
        // Set in the static block so the values exist before any test touches a library class;
        // ct.api and ct.logger are subpaths of the same base.
        System.setProperty("adlib.api", SERVER.getBaseUrl());
        System.setProperty("ct.api", SERVER.getBaseUrl() + "ct/api/");
        System.setProperty("ct.logger", SERVER.getBaseUrl() + "ct/logger/");
    }

    /** Every event the library logged, as "key" or "key params". */
    protected final List<String> events = new ArrayList<>();

    /** Every AdShowListener call, as "call platform kind location". */
    protected final List<String> shows = new ArrayList<>();

    protected Application app;

    /**
     * Assigned by each test or by initWithStoredList; null until then.
     */
    protected ActivityController<Activity> host;

    protected final EventLog eventLog = new EventLog() {
        @Override
        public void event(String key) {
            events.add(key);
        }

        @Override
        public void event(String key, String label, String category) {
            events.add(key + " " + label + " " + category);
        }

        @Override
        public void event(String key, Map<String, String> params) {
            // A params map prints through its toString as braces around key=value pairs.
            events.add(key + " " + params);
        }
    };

    protected final AdShowListener showListener = new AdShowListener() {
        @Override
        public void onAdReady(AdPlatform platform, AdKind adKind, String location) {
            shows.add("ready " + platform + " " + adKind + " " + location);
        }

        @Override
        public void onAdShow(AdPlatform platform, AdKind adKind, String location) {
            shows.add("show " + platform + " " + adKind + " " + location);
        }

        @Override
        public void onAdDismissed(AdPlatform platform, AdKind adKind, String location) {
            shows.add("dismiss " + platform + " " + adKind + " " + location);
        }

        @Override
        public void onAdClicked(AdPlatform platform, AdKind adKind, String location, int sum) {
            // sum is appended last, so two clicks on one banner read as ...1 and ...2.
            shows.add("click " + platform + " " + adKind + " " + location + " " + sum);
        }
    };

    @Before
    public void resetLibrary() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Else the dropped AdDataUtil's finalizer saves its open records through a stale AdDataStore.
        Field open = unnamed.AdDataUtil.class.getDeclaredField("ads");
        // The field is private, hence setAccessible; the clear has to run before the loop below
        // nulls the AdDataUtil instance that getInstance returns here.
        open.setAccessible(true);
        ((List<?>) open.get(unnamed.AdDataUtil.getInstance())).clear();
        // Nulls only a static field whose type is exactly that class, dropping the instance each
        // singleton holds.
        for (Class<?> singleton : new Class<?>[]{ADManager.class, AdDataStore.class, unnamed.AdDataUtil.class,
                unnamed.AdEventDispatcher.class, unnamed.AdEventTracker.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field registered = unnamed.DebugSwitch.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(null, false);
        unnamed.AdManager.forcedSource = null;
        AdPool.clearPools();
        // With null data the server refuses config requests until a test sets an answer.
        SERVER.setData(null);
        SERVER.setRefuseUploads(false);
        SERVER.getUploads().clear();
        // These calls create the new ADManager, which subclasses then take in their own @Before,
        // run after this one.
        ADManager.getInstance().updateEventLog(eventLog);
        ADManager.getInstance().setAdShowListener(showListener);
    }

    /**
     * Builds one config-list item; callers add optional keys such as max_times, probability or
     * pre_load with put.
     */
    protected static JSONObject entry(String platform, String adKind, String platformAdKind, String location,
                                      String value, int priority) throws Exception {
        return new JSONObject().put("platform", platform).put("ad_kind", adKind)
                .put("platform_ad_kind", platformAdKind).put("location", location)
                .put("value", value).put("priority", priority);
    }

    protected static String resource(String name) {
        InputStream in = AdLibTestBase.class.getClassLoader().getResourceAsStream(name);
        // The \A delimiter makes next return the whole stream as one token; a missing resource
        // gives a null stream, and the Scanner constructor then throws.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Stores the list and init_data as a config answer would, then inits as a host does from its
     * activity, without asking the server, and lets the preloads finish.
     */
    protected void initWithStoredList(JSONArray list, JSONObject initData) throws Exception {
        // The store is written first because init reads the list and init_data from it.
        AdDataStore store = AdDataStore.getInstance(app);
        store.setAdConfigJson(list.toString());
        store.setPlatformConfig(initData);
        host = Robolectric.buildActivity(Activity.class).create();
        ADManager.getInstance().init(host.get(), new InitOptions(host.get()).setRequestOnlineConfig(false));
        // onCreate and onResume go to the manager around the activity's own start and resume, as a
        // host's callbacks would.
        ADManager.getInstance().onCreate(host.get());
        host.start().resume();
        ADManager.getInstance().onResume(host.get());
        idle();
    }

    /** Inits from the example list (src/test/resources/example/ads.json), its ct data on the server. */
    protected void initExample() throws Exception {
        String example = resource("example/ads.json");
        SERVER.setData(example);
        JSONObject json = new JSONObject(example);
        // The example's data array becomes the list, and its init_data object the platform config.
        initWithStoredList(json.getJSONArray("data"), json.getJSONObject("init_data"));
    }

    /** Clicks as a touch on the TextView showing text (or on root) would: the nearest clickable view up. */
    protected static void click(View root, String text) {
        View view = text == null ? root : find(root, text);
        // Stops at root even without a listener, so performClick then runs on root; the text must
        // be present, since a null from find makes this loop throw a NullPointerException.
        while (!view.hasOnClickListeners() && view != root) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, depth first, returning the first match in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also guards leaves: a view that is not a ViewGroup skips the loop and
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, giving the library's threads time. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds at most; each pass runs pending main-looper work, checks the condition, then
        // sleeps 10 ms so background threads can post.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** A few turns of the main looper with time for background work. */
    protected static void idle() throws Exception {
        // Twenty passes with 10 ms sleeps, about 200 ms in all; unlike waitFor, it gives no
        // guarantee that background work has finished.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts of the view's TextViews, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView adds only its own text, a ViewGroup adds its children's texts depth first,
        // and any other view adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
