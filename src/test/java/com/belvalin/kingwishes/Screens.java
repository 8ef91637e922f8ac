package com.belvalin.kingwishes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalin.kingwishes.controller.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
     * runnable runs again, so the main looper runs at once (else the next test's clicks are lost).
     */
    public static void click(View view) {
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

    /** Starts the activity an intent names (created, started, resumed and visible). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs a seeded staff member in through the app's own screens (splash, login) and returns the
     * main screen it opens, with its first reply shown.
     */
    public static Activity login(String staffNo, String password) {
        Backend.start();
        Activity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Activity login = next(splash);
        ((EditText) login.findViewById(R.id.mLoginNoInput)).setText(staffNo);
        ((EditText) login.findViewById(R.id.mLoginPasswordInput)).setText(password);
        click(login.findViewById(R.id.mLoginCommitBtn));
        return next(login);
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

    /**
     * Opens the My tab of the main screen, taps the row of its menu (rest/merge/mine) that has the
     * title, and returns the screen the row starts.
     */
    public static Activity mine(Activity main, String title) {
        click(main.findViewById(R.id.radiobtn_main_my));
        final View[] row = new View[1];
        await(() -> (row[0] = menuRow(main.getWindow().getDecorView(), title)) != null);
        click(row[0]);
        return next(main);
    }

    private static View menuRow(View view, String title) {
        if (view.getId() == R.id.set_explain && title.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof android.widget.AbsListView)) {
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

    /** Hands the result of a child started for a result (finished by its own code) back to its parent, as Android does. */
    public static void result(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
