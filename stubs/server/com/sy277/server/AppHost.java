// Stand-in for the device that hosts the app: starts the API server stand-in with a seed file,
// then, under Robolectric, starts the launcher (MainActivity) through the launcher entry named by the
// second argument (an activity-alias of the manifest, e.g. StoreLauncher; default: the audit entry,
// MainActivity itself), follows the intent it starts and prints what the first screen shows.
// Run alone: see README.md.
package com.sy277.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy277.app.core.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        server.start(ApiServer.PORT);
        // The test runs in Robolectric's own class loader: the entry reaches it as a system property.
        System.setProperty("apphost.entry", args.length > 1 ? args[1] : "core.view.main.MainActivity");
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent entry = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.sy277.app." + System.getProperty("apphost.entry"));
        Activity launcher = Robolectric.buildActivity(MainActivity.class, entry).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(screen, next).setup().get();
        // Let the first requests come back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("First screen: " + screen.getSimpleName());
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
