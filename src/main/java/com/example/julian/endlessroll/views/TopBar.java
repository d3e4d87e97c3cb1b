/*
 * Inflates the topbar layout into the given RelativeLayout, looks up its views there and fills
 * them from the User on each update call; the texts change only when update is called. The parent
 * screen type decides the tool-shop button: it is hidden on the shop itself, and on any other
 * screen its click records the parent as the shop's caller before flipping to the shop.
 * showStarcountDecrease shows a number beside the star count and hides it again after a delay.
 */
package com.example.julian.endlessroll.views;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;

/**
 * The bar at the top of a screen: the user's stars, level and level progress, and a button that
 * opens the tool shop with this bar's screen as the shop's caller.
 */
public class TopBar implements View.OnClickListener {
    private static final long DECREASE_SHOWN_MILLIS = 2000;

    private GameActivity activity;
    private User user;
    private ScreenType parent;
    private TextView starCount;
    private TextView starCountDecrease;
    private TextView level;
    private TextView levelProgress;
    private ProgressBar levelProgressBar;

    /**
     * Posted on the decrease view, so it runs on that view's UI thread.
     */
    private Runnable hideStarCountDecrease = new Runnable() {
        @Override
        public void run() {
            starCountDecrease.setVisibility(View.INVISIBLE);
        }
    };

    public TopBar(TopBarData data, ScreenType parent, RelativeLayout layout) {
        this.activity = data.getGameActivity();
        this.user = data.getUser();
        this.parent = parent;
        // With attachToRoot true the bar's views are added to layout, so the findViewById calls
        // below find them there.
        LayoutInflater.from(activity).inflate(R.layout.topbar, layout, true);

        starCount = (TextView) layout.findViewById(R.id.topbar_starcount);
        starCountDecrease = (TextView) layout.findViewById(R.id.topbar_starcount_decrease);
        level = (TextView) layout.findViewById(R.id.topbar_level);
        levelProgress = (TextView) layout.findViewById(R.id.topbar_levelprogress);
        levelProgressBar = (ProgressBar) layout.findViewById(R.id.topbar_levelprogress_bar);
        // The maximum is the progress needed for a level up, so with LEVEL_UP_PROGRESS 2 a
        // progress of 1 fills half the bar.
        levelProgressBar.setMax(User.LEVEL_UP_PROGRESS);
        Button toolShop = (Button) layout.findViewById(R.id.topbar_toolshop);

        Typeface typeface = data.getTypeface();
        // Button extends TextView, so the shop button gets the typeface as well.
        for (TextView view : new TextView[]{starCount, starCountDecrease, level, levelProgress, toolShop})
            view.setTypeface(typeface);

        // The shop has no button to itself.
        if (parent == ScreenType.TOOL_SHOP)
            toolShop.setVisibility(View.GONE);
        else
            toolShop.setOnClickListener(this);
    }

    public void update() {
        Resources resources = activity.getResources();
        starCount.setText(String.valueOf(user.getStarCount()));
        level.setText(resources.getString(R.string.level_number, user.getLevel()));
        levelProgress.setText(resources.getString(R.string.topbar_level_progress, user.getLevelProgress(), User.LEVEL_UP_PROGRESS));
        levelProgressBar.setProgress(user.getLevelProgress());
    }

    /**
     * Shows the amount beside the star count for a while, e.g. "-5".
     */
    public void showStarcountDecrease(int decrease) {
        // The number is shown as given; a sign appears only for a negative value, so -5 shows
        // "-5".
        starCountDecrease.setText(String.valueOf(decrease));
        starCountDecrease.setVisibility(View.VISIBLE);
        // Dropping a pending hide first restarts the full delay: a second decrease shown 1500 ms
        // after the first stays for 2000 ms instead of vanishing after 500 ms.
        starCountDecrease.removeCallbacks(hideStarCountDecrease);
        starCountDecrease.postDelayed(hideStarCountDecrease, DECREASE_SHOWN_MILLIS);
    }

    @Override
    public void onClick(View view) {
        // The caller is set before the flip, so it is already in place when the shop screen is
        // shown.
        activity.setToolshopCaller(parent);
        activity.flipToScreen(ScreenType.TOOL_SHOP);
    }
}
