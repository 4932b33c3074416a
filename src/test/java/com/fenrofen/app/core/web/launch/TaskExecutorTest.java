/*
 * Robolectric tests of the TaskExecutor singleton from obtain(): openPage starts the worcph
 * activity with string extras, but only when given an Activity, and launch starts
 * WebShellActivity, whose web view then loads the given link.
 */
package com.fenrofen.app.core.web.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenrofen.WebShellActivity;
import com.selvovio.worcph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void openPageStartsTheBrowserFromAnActivityOnly() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with the application context first; nothing is started from it, as the null check
        // at the end shows.
        TaskExecutor.obtain().openPage(RuntimeEnvironment.getApplication(), "https://a.test", "A", "ref");
        TaskExecutor.obtain().openPage(from, "https://a.test", "A", "ref");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(worcph.class.getName(), started.getComponent().getClassName());
        // the three extras' keys are hidden and all read as "": the last one written stays
        assertEquals("ref", started.getStringExtra(""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launchOpensTheLinkInTheWebShell() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TaskExecutor.obtain().launch(from, "https://b.test/page");
        // Runs pending main-looper work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebShellActivity.class.getName(), started.getComponent().getClassName());
        // Builds the shell from the very intent that was started, so its web view receives the
        // link that intent carries.
        WebShellActivity shell = Robolectric.buildActivity(WebShellActivity.class, started).setup().get();
        assertEquals("https://b.test/page", shadowOf(shell.webView).getLastLoadedUrl());
    }
}
