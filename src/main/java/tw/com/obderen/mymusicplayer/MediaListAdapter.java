/*
 * ArrayAdapter of track titles that inflates a fresh row for every position, showing the title, a
 * description, a genre image and an equalizer icon for the current track. Descriptions and images
 * are looked up by resource name through ResourceLookup, which falls back to the raw name or a
 * default drawable. Favorites rows take their key per position from descriptions and find the
 * current row by the index of the current source in favoriteSourceList. Genre lists use one
 * resourceKey for every row and compare positions with currentIndex. trackStates picks the icon: 1
 * shows an animated equalizer, 2 a still one, and any other value hides it.
 */
package tw.com.obderen.mymusicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MediaListAdapter extends ArrayAdapter<String> {

    /**
     * 0 selects the favorites layout, which needs descriptions, and any other value is compared
     * with playingGenreIndex.
     */
    private int listType;
    /**
     * Resource name used for every row's description and image in non-favorites lists.
     */
    private String resourceKey;
    /**
     * Per-row resource names, indexed like the items; only the six-argument constructor sets it,
     * and it is read only when listType is 0.
     */
    private ArrayList<String> descriptions;

    public MediaListAdapter(Context context, int resource,
                            String[] objects, int listType, String resourceKey) {
        super(context, resource, objects);
        this.listType = listType;
        this.resourceKey = resourceKey;
    }

    public MediaListAdapter(Context context, int resource,
                            String[] objects, int listType, String resourceKey, ArrayList<String> descriptions) {
        super(context, resource, objects);
        this.listType = listType;
        this.resourceKey = resourceKey;
        this.descriptions = descriptions;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        TextView title, description;
        ImageView play_eq, imgGenre;
        Drawable drawable;

        ResourceLookup r = new ResourceLookup();
        // convertView is never reused: each call inflates a new row, and the SuppressLint
        // annotation silences the lint warning about this.
        currentView = View.inflate(getContext(), R.layout.media_list_item, null);
        imgGenre = (ImageView) currentView.findViewById(R.id.imgGenre);

        title = (TextView) currentView.findViewById(R.id.title);
        description = (TextView) currentView.findViewById(R.id.description);
        play_eq = (ImageView) currentView.findViewById(R.id.play_eq);
        title.setText(getItem(position));

        if (listType == 0) {

            description.setText(r.getStringByName(descriptions.get(position)));
            imgGenre.setImageDrawable(r.getDrawableByName(descriptions.get(position)));
            // With sources null there is no current source to look up, so the icon stays hidden.
            if (MainActivity.sources != null) {
                // Example: if sources[currentIndex] sits at index 3 of favoriteSourceList, only
                // row 3 can show the icon, and only when trackStates[3] is 1 or 2.
                if (position == MainActivity.favoriteSourceList.indexOf(MainActivity.sources[MainActivity.currentIndex]) &&
                        MainActivity.trackStates[position] == 1) {
                    // This drawable is cast to AnimationDrawable and started so that it animates
                    // in the row.
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer_white_36dp);
                    ((AnimationDrawable) drawable).start();

                    play_eq.setImageDrawable(drawable);
                    play_eq.setVisibility(View.VISIBLE);

                } else if (position == MainActivity.favoriteSourceList.indexOf(MainActivity.sources[MainActivity.currentIndex]) &&
                        MainActivity.trackStates[position] == 2) {
                    // State 2 gets the still equalizer image, with no animation started.
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer1_white_36dp);
                    play_eq.setImageDrawable(drawable);
                    play_eq.setVisibility(View.VISIBLE);

                } else {
                    play_eq.setVisibility(View.GONE);
                }
            } else {
                play_eq.setVisibility(View.GONE);
            }

        } else {
            // Every row in a genre list shares this one description and image.
            description.setText(r.getStringByName(resourceKey));
            imgGenre.setImageDrawable(r.getDrawableByName(resourceKey));

            // Here a row is marked only when this list's type equals playingGenreIndex and its
            // position is currentIndex.
            if (position == MainActivity.currentIndex && listType == MainActivity.playingGenreIndex &&
                    MainActivity.trackStates[position] == 1) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer_white_36dp);
                ((AnimationDrawable) drawable).start();
                play_eq.setImageDrawable(drawable);
                play_eq.setVisibility(View.VISIBLE);

            } else if (position == MainActivity.currentIndex && listType == MainActivity.playingGenreIndex &&
                    MainActivity.trackStates[position] == 2) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer1_white_36dp);
                play_eq.setImageDrawable(drawable);
                play_eq.setVisibility(View.VISIBLE);

            } else {
                play_eq.setVisibility(View.GONE);
            }
        }
        return currentView;
    }
}
