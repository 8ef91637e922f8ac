package com.belvalin.kingwishes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.controller.SplashActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mobile.wonders.octopus.webcontainer.jsbridge.BridgeWebView;

/** Drives the app's screens as Android would under Robolectric's paused main looper. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper (its clock too) until the condition holds; the backend answers on its own threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view as a user does. ButterKnife's click listeners disable all clicks until a posted
     * runnable runs again, which Robolectric drops at a test's end: so each click enables them first,
     * and the main looper runs after it.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another of the app's, and starts it as Android would. */
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        await(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            // system screens (a permission request, the dialer, ...) are not the app's
            return started[0] != null && started[0].getComponent() != null;
        });
        return start(started[0]);
    }

    /** Starts the activity an intent names, or the target of the activity-alias it names (created, started, resumed and visible). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // FileProvider keeps the folders of the test that first used it; each test has its own
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            String name = intent.getComponent().getClassName();
            try {
                String target = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
                name = target != null ? target : name;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // not in the manifest: the class itself
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs a seeded staff member in through the app's own screens (splash, login) and returns the
     * main screen it opens, with its first reply shown.
     */
    public static Activity login(String staffNo, String password) {
        forgetEarlierScreens();
        Backend.start();
        Activity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Activity login = next(splash);
        ((EditText) login.findViewById(R.id.mLoginNoInput)).setText(staffNo);
        ((EditText) login.findViewById(R.id.mLoginPasswordInput)).setText(password);
        click(login.findViewById(R.id.mLoginCommitBtn));
        return next(login);
    }

    /**
     * A fresh start of the app in this JVM: main screens of earlier tests stay subscribed to the app's
     * EventBus, and their logout on a 999 would end this test's session, so a fresh bus forgets them;
     * and their requests still under way stop with the client that sent them (the app builds another).
     */
    public static void forgetEarlierScreens() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (MyApplication.mDataApi != null) {
            MyApplication.mDataApi.getClient().getThreadPool().shutdownNow();
            MyApplication.mDataApi = null;
        }
    }

    /** Whether Glide has put a picture that it loaded into the view (faded in over a placeholder, if any). */
    public static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof GlideDrawable || view.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) view.getDrawable()).getDrawable(1) instanceof GlideDrawable;
    }

    /** The text of the latest toast: BaseActivity's custom toast (its R.id.text) or a plain one. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.text)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews (buttons and edits too) of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Application servicesOf;
    private static int startId;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /**
     * Runs the services the app has started (startService) as Android would: each is created once,
     * then every start reaches its onStartCommand.
     */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesOf) {
            services.clear();
            servicesOf = app;
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** The first view in the tree under view (itself included, depth first) that passes the test, or null. */
    public static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under view that shows exactly this text, or null. */
    public static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * The row view of a list (a PullToRefresh list's too) whose adapter item passes the test,
     * scrolled into sight and laid out as a user sees it.
     */
    public static View row(ListView list, java.util.function.Predicate<Object> item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o != null && item.test(o)) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no such row");
    }

    /**
     * Opens the My tab of the main screen, taps the row of its menu (rest/merge/mine) that has the
     * title (scrolling the menu down to it), and returns the screen the row starts.
     */
    public static Activity mine(Activity main, String title) {
        click(main.findViewById(R.id.radiobtn_main_my));
        final View[] row = new View[1];
        await(() -> {
            row[0] = menuRow(main.getWindow().getDecorView(), title);
            View shown = row[0] == null ? main.getWindow().getDecorView().findViewById(R.id.set_explain) : null;
            while (shown != null && !(shown instanceof AbsListView)) {
                shown = (View) shown.getParent();
            }
            if (shown != null) {
                ((AbsListView) shown).setSelection(((AbsListView) shown).getLastVisiblePosition());
            }
            return row[0] != null;
        });
        click(row[0]);
        return next(main);
    }

    private static View menuRow(View view, String title) {
        if (view.getId() == R.id.set_explain && title.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof AbsListView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = menuRow(((ViewGroup) view).getChildAt(i), title);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Taps the item with the title in the popup menu shown last (a window of its own). */
    @SuppressWarnings("unchecked")
    public static void popupItem(String title) {
        final AbsListView[] menu = new AbsListView[1];
        await(() -> {
            try {
                Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
                views.setAccessible(true);
                List<View> windows = (List<View>) views.get(global);
                menu[0] = list(windows.get(windows.size() - 1));
                return menu[0] != null && texts(menu[0]).contains(title);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        for (int i = 0; i < menu[0].getChildCount(); i++) {
            if (texts(menu[0].getChildAt(i)).contains(title)) {
                int position = menu[0].getFirstVisiblePosition() + i;
                menu[0].performItemClick(menu[0].getChildAt(i), position, menu[0].getItemIdAtPosition(position));
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AbsListView list(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = list(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Hands the finished child's result back to the activity that started it for a result, as Android does. */
    public static void result(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that shows the text (headers left out), as the adapter makes it, or null. */
    public static View row(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The view of the activity's fragment of that type (a main tab), once it is there. */
    public static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        final View[] view = new View[1];
        await(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** Drags a pull-to-refresh list up from its bottom and lets go, as a user asks for the next page. */
    public static void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 20f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root view of the topmost window (the dialog or popup shown last). */
    public static View topWindow() {
        try {
            Class<?> type = Class.forName("android.view.WindowManagerGlobal");
            Object global = type.getMethod("getInstance").invoke(null);
            String[] names = (String[]) type.getMethod("getViewRootNames").invoke(global);
            return (View) type.getMethod("getRootView", String.class).invoke(global, names[names.length - 1]);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int callbacks;

    /**
     * Sends the JS bridge a page's message as the page's script does (Robolectric runs no JavaScript): the page
     * signals yy://__QUEUE_MESSAGE__/, the bridge asks for the queue, the page returns it as
     * yy://return/_fetchQueue/<encoded JSON>. Returns the data of the bridge's reply to it, or null if none came yet
     * (then {@link #bridgeReply} reads it later).
     */
    public static String bridge(BridgeWebView web, String handlerName, String data) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        JSONObject message = new JSONObject();
        message.put("handlerName", handlerName);
        message.put("callbackId", "cb_" + (++callbacks));
        message.put("data", data);
        try {
            String queue = URLEncoder.encode("[" + message.toJSONString() + "]", "UTF-8").replace("+", "%20");
            client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + queue);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        lastCallback = message.getString("callbackId");
        return bridgeReply(web);
    }

    private static String lastCallback;

    /** The data of the bridge's latest reply to the last message sent, or null. */
    public static String bridgeReply(BridgeWebView web) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String start = "WebViewJavascriptBridge._handleMessageFromObjC('";
        if (js == null || !js.startsWith(start)) {
            return null;
        }
        String literal = js.substring(start.length(), js.lastIndexOf("')"));
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\') {
                c = literal.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(literal.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            json.append(c);
        }
        JSONObject reply = JSON.parseObject(json.toString());
        return lastCallback.equals(reply.getString("responseId")) ? reply.getString("responseData") : null;
    }

    /**
     * Whether a toast with the text was shown in this test. The app's custom toast is one per screen and keeps
     * its last text, so a screen's message is found though another screen (one that reloads on the same event)
     * toasts after it.
     */
    public static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            if (view != null && view.findViewById(R.id.text) != null
                    && text.equals(((TextView) view.findViewById(R.id.text)).getText().toString())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }
}

