/*
 * A level-selection tile that inflates its own layout, shows "Level: n" with a star image and a
 * lock icon, and forwards clicks to the listener it is given. The lock state lives only in the
 * lock icon's visibility, which isLocked reads back.
 */
package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;

public class LevelButton extends RelativeLayout{
    private TextView text;
    private ImageView lockImage, starImage;

    public LevelButton(Context context, Typeface typeface, OnClickListener onClickListener, int number, boolean isLocked){
        super(context);
        /**BUTTON**/
        LayoutInflater.from(context).inflate(R.layout.levelbutton, this);
        super.setOnClickListener(onClickListener);

        /**TEXT**/
        text = (TextView) super.findViewById(R.id.levelbutton_textview);
        text.setTypeface(typeface);

        /**IMAGES**/
        starImage = (ImageView) super.findViewById(R.id.levelbutton_starimage);
        lockImage = (ImageView) super.findViewById(R.id.levelbutton_lock);

        setLockVisible(isLocked);
        text.setText("Level: " + number);
    }

    public void setLockVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the lock's space in the layout, so the tile does not
        // shift when the level unlocks.
        int visibility = visible?View.VISIBLE:View.INVISIBLE;
        lockImage.setVisibility(visibility);
    }

    /**
     * Any count other than 0, 1 or 2 falls through to the three-star image, so both 5 and -1 show
     * stars_3.
     */
    public void setStarCount(int count) {
        if(count == 0) {
            starImage.setImageResource(R.drawable.stars_0);
        }
        else if(count == 1) {
            starImage.setImageResource(R.drawable.stars_1);
        }
        else if(count == 2) {
            starImage.setImageResource(R.drawable.stars_2);
        }
        else {
            starImage.setImageResource(R.drawable.stars_3);
        }

    }

    /**
     * Read from the view state, so it reflects the latest setLockVisible call rather than the
     * constructor flag.
     */
    public boolean isLocked() {
        return lockImage.getVisibility() == View.VISIBLE;
    }
}
