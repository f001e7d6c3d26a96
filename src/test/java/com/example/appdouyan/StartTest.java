/*
 * Drives the app's start under Robolectric against the replacement server from AppTestSupport. One
 * test builds the launcher with nothing stored and checks that it stays on its login button. The
 * other registers a user, publishes a dynamic and a work for it straight on the server, follows
 * the launcher's next intent into MainActivity, then clicks each tab button in turn. After each
 * click it waits until that tab's list has rows, because the data comes from the server. Lists are
 * judged by their adapter's item count and tabs by their fragment's visibility.
 */
package com.example.appdouyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.appdouyan.mine.MineFragment;
import com.example.findfragment.fragment.FindFragment;
import com.example.homemodel.HomeFragment;
import com.example.stylistmodel.StylistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher, then MainActivity with its four tabs, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void withoutTokenTheLauncherShowsTheLoginScreen() {
        // No signIn ran first, so the app's preferences hold no token and the launcher starts
        // nothing, as checked below.
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        assertTrue(login.findViewById(R.id.button_login).isShown());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void withTokenMainActivityOpensAndEachTabShowsTheServersData() throws Exception {
        // Must run before any activity is built, since the launcher reads the stored session
        // during setup.
        String token = signIn("13800000001");
        // Sent with the user's token so the dynamic and the work belong to this user. They are the
        // single rows the find and stylist tabs are expected to list.
        post("/user/dynamic/issus", "{\"text\":\"今日穿搭\",\"type\":\"穿搭\",\"pics\":\"\"}", token);
        post("/user/opus/issus", "{\"title\":\"春季新作\",\"type\":\"1\",\"visible\":\"1\",\"iconAddress\":\"\"}", token);

        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // Robolectric records started activities instead of running them, so MainActivity is built
        // by hand from this intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("protoDialog"));
        settle();
        assertTrue(shown(main, HomeFragment.class));
        // Replies are handled on the main looper, which waitFor keeps running. It also returns
        // after 10 s without the condition holding, so the same check is asserted again.
        waitFor(() -> rows(main, R.id.home_recylerone) > 0);
        assertTrue(rows(main, R.id.home_recylerone) > 0);

        main.findViewById(R.id.radio_btn_find).performClick();
        waitFor(() -> rows(main, R.id.tuijie_recylerview) > 0);
        assertTrue(shown(main, FindFragment.class));
        assertEquals(1, rows(main, R.id.tuijie_recylerview));

        main.findViewById(R.id.radio_btn_shejishi).performClick();
        waitFor(() -> rows(main, R.id.sheji_recyler) > 0);
        assertTrue(shown(main, StylistFragment.class));
        assertEquals(1, rows(main, R.id.sheji_recyler));

        main.findViewById(R.id.radio_btn_my).performClick();
        settle();
        assertTrue(shown(main, MineFragment.class));
        // The expected default nickname ends in the last four digits of the registered phone:
        // 13800000001 gives 用户0001.
        assertEquals("用户0001", ((TextView) main.findViewById(R.id.username)).getText().toString());
    }

    /**
     * Unlike the inherited post, this one sends the token, so each request acts as the signed-in
     * user.
     */
    private com.google.gson.JsonObject post(String path, String json, String token) throws Exception {
        return send("POST", path, json, token);
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        // Answers the visibility of the first fragment of that type, and false while no such
        // fragment has been added yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isVisible();
            }
        }
        return false;
    }

    private static int rows(MainActivity main, int listId) {
        RecyclerView list = main.findViewById(listId);
        // Zero while the tab's list is not in the view tree or has no adapter, so waitFor
        // conditions can poll before a tab exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
