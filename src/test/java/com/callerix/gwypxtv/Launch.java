package com.callerix.gwypxtv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (README): Robolectric loads MyApplication and the manifest's launcher
 * activity against the stand-in server, follows the screens the app opens by itself, and prints
 * each one. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        AppRun.server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println(AppRun.screen(screen));
        for (int i = 0; i < 5; i++) {
            try {
                screen = AppRun.follow(screen, 6000);
            } catch (AssertionError noMore) {
                return;
            }
            System.out.println(AppRun.screen(screen));
        }
    }
}
