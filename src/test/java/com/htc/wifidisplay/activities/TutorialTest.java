/*
 * Walks the tutorial screens started by intent action. The first test starts
 * ConfigurationSuccessful and expects GesturesUp, GesturesDown and Notifications in turn, tapping
 * Next on each and Finish on the last. It then requires exactly four new activities, all
 * finishing. The second starts GesturesDown and checks that Back leads to GesturesUp.
 */
package com.htc.wifidisplay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.host.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial after a dongle's first set-up walks its four steps. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void nextWalksTheFourStepsAndFinishes() {
        AppHost.registerServices();
        // Activities already present are counted so the later sublist covers only the ones this
        // test opened.
        int first = AppHost.activities().size();
        AppHost.app().startActivity(new Intent("com.htc.wifidisplay.tutorial.ConfigurationSuccessful")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppHost.pump();

        String[] steps = {"ConfigurationSuccessful", "GesturesUp", "GesturesDown", "Notifications"};
        for (String step : steps) {
            Activity top = AppHost.topActivity();
            assertEquals(step, top.getClass().getSimpleName());
            // Only the last step has Finish; every earlier one is advanced with Next.
            DongleRun.click(top, top.getString(step.equals("Notifications") ? R.string.va_finish : R.string.va_next));
            AppHost.pump();
        }
        List<Activity> shown = AppHost.activities().subList(first, AppHost.activities().size());
        // Four steps must open exactly four activities, with no extra screen in between.
        assertEquals(steps.length, shown.size());
        for (Activity step : shown) {
            assertTrue(step.isFinishing());
        }
    }

    @Test
    public void backFromTheThirdStepReturnsToTheSecond() {
        AppHost.registerServices();
        AppHost.app().startActivity(new Intent("com.htc.wifidisplay.tutorial.GesturesDown")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppHost.pump();

        DongleRun.click(AppHost.topActivity(), AppHost.topActivity().getString(R.string.va_back));
        AppHost.pump();

        assertEquals("GesturesUp", AppHost.topActivity().getClass().getSimpleName());
    }
}
