/*
 * Checks the first screen of a fresh launch: the cover page is shown, the navigation drawer is
 * open, the menu has 21 items, the first genre's label comes from resources, and the coin count
 * comes from the rewarded preferences. The coin value is stored before the activity is built, so
 * it is there when the activity starts up.
 */
package tw.com.obderen.mymusicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    @Test
    public void launchShowsCoverDrawerAndSavedCoins() {
        // commit writes synchronously, so the value is stored before the activity reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("rewarded", Context.MODE_PRIVATE)
                .edit().putInt("myGold", 30).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        TextView coins = activity.findViewById(R.id.txtCoinCount);
        // Prints the observed state to the test log. The assertions below do the checking.
        System.out.println("First screen: title=" + activity.getTitle()
                + ", cover page shown=" + (activity.findViewById(R.id.coverpage).getVisibility() == View.VISIBLE)
                + ", drawer open=" + drawer.isDrawerOpen(GravityCompat.START)
                + ", drawer items=" + nav.getMenu().size()
                + ", coins='" + coins.getText() + "'");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coverpage).getVisibility());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(21, nav.getMenu().size());
        assertEquals(activity.getString(R.string.genre0001), nav.getMenu().findItem(R.id.nav_genre0001).getTitle().toString());
        // The coin text puts a space and an X before the count, so 30 shows as " X 30".
        assertEquals(" X 30", coins.getText().toString());
    }
}
