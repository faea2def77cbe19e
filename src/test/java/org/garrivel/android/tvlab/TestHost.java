package org.garrivel.android.tvlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsSystem;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the host does for the app in tests: the API server on this machine, the main looper, and
 * reading the screen.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Starts the API server stand-in and points the app's API server setting at it. */
    public static ApiServer startServer() throws IOException {
        ApiServer server = ApiServer.start(0);
        Hawk.put(TvGuideSettingsSystem.STORE_KEY_API_SERVERS, Collections.singletonList(server.url()));
        return server;
    }

    /** The API server stand-in for each test of a class. */
    public static class ServerRule extends ExternalResource {
        public ApiServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The message of the latest dialog still showing, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Clicks the view and runs the main looper, which also lets ButterKnife take the next click.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button (android.R.id.button1: positive, button2: negative) of the latest dialog. */
    public static void pressDialogButton(int buttonId) {
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /** The texts a person sees under the view, a line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
