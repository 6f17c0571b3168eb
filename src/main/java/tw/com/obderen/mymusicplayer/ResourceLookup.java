/*
 * Resolves app resources by name at runtime, looking them up in the app's own package through
 * MainActivity's application context.
 */
package tw.com.obderen.mymusicplayer;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

class ResourceLookup {

    /**
     * getIdentifier returns 0 when no drawable has this name, and then the ic_by_genre drawable is
     * returned instead.
     */
    public Drawable getDrawableByName(String name) {

        String pkgName = MainActivity.getAppContext().getPackageName();
        int resId = MainActivity.getAppContext().getResources().getIdentifier(name, "drawable", pkgName);

        if (resId == 0) {
            return ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.ic_by_genre);
        } else {
            return ContextCompat.getDrawable(MainActivity.getAppContext(), resId);
        }
    }

    /**
     * An unknown name returns the name itself, so a missing key such as "Jazz" is displayed as
     * "Jazz".
     */
    String getStringByName(String name) {

        String pkgName = MainActivity.getAppContext().getPackageName();
        int resId = MainActivity.getAppContext().getResources().getIdentifier(name, "string", pkgName);

        if (resId == 0) {
            return name;
        } else {
            return MainActivity.getAppContext().getString(resId);
        }
    }
}
