package com.example.appdouyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: the replacement server on 127.0.0.1, the base-URL setting
 * pointed at it, then the launcher. With -DsignedIn=true a user is registered and its token stored
 * first, so the launcher goes on to MainActivity. Prints the screen reached and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("signedIn")) {
            signIn("13800000000");
        }
        Activity screen = Robolectric.buildActivity(Login_Activity.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        }
        settle();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + visibleTexts(screen));
        if (screen instanceof MainActivity) {
            DialogFragment dialog = (DialogFragment) ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("protoDialog");
            System.out.println("Dialog: " + visibleTexts(dialog.getDialog().getWindow().getDecorView()));
        }
    }
}
