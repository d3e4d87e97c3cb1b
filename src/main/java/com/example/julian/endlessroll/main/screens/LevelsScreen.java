/*
 * Shows a level pack as two table rows of LevelButtons, with odd-numbered levels on top and
 * even-numbered ones below, and starts the game when an unlocked level is clicked. createList
 * rebuilds both rows and the number-to-button map from the pack. prepareToBeShown repeats that on
 * each display, so lock and star state follow progress. Until createList is first called, the pack
 * is null and no buttons exist.
 */
package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.views.TopBar;
import com.example.julian.endlessroll.views.TopBarData;

import java.util.HashMap;
import java.util.Map;

public class LevelsScreen extends Screen<LinearLayout> implements View.OnClickListener{

    private TableRow topRow, bottomRow;
    /**
     * Keyed by level number: a later level with the same number replaces the earlier entry here,
     * though both buttons stay in the rows.
     */
    private Map<Integer, LevelButton> levelButtons = new HashMap<>();
    private Typeface typeface;
    private GameActivity activity;
    private LevelPack levelPack;
    private TopBar topBar;

    public LevelsScreen(TopBarData topBarData){
        super(ScreenType.LEVELS, topBarData.getGameActivity(), R.layout.levels);
        this.activity = topBarData.getGameActivity();
        this.typeface = topBarData.getTypeface();
        this.topBar = new TopBar(topBarData, ScreenType.LEVELS, (RelativeLayout) layout.findViewById(R.id.levels_topbar));
        topRow = (TableRow) layout.findViewById(R.id.levels_topRow);
        bottomRow = (TableRow) layout.findViewById(R.id.levels_bottomRow);
    }

    public void createList(LevelPack levelPack) {
        this.levelPack = levelPack;

        // Clearing the rows and the map first keeps repeated calls from stacking duplicate
        // buttons.
        topRow.removeAllViews();
        bottomRow.removeAllViews();
        levelButtons.clear();

        for(Level level : levelPack.getLevels()) {
            createButton(activity, level);
        }
    }

    private void createButton(Context context, Level level){
        int number = level.getNumber();
        LevelButton button = new LevelButton(context, typeface, this, number, level.isUnlocked()==false);
        // The star image follows the length of the collected-stars value; for example, a length of
        // 2 selects stars_2.
        button.setStarCount(level.getCollectedStars().length());
        levelButtons.put(number, button);
        // With levels 1 to 6 in order, 1, 3 and 5 go to the top row and 2, 4 and 6 to the bottom,
        // so each column holds a consecutive pair.
        if(number%2 == 1) {
            topRow.addView(button);
        }
        else {
            bottomRow.addView(button);
        }
    }

    @Override
    public void prepareToBeShown() {
        if(levelPack != null)
            createList(levelPack);
        topBar.update();
    }
    @Override
    public void onBackKeyDown() {
        activity.flipToScreen(ScreenType.WORLDS);
    }
    @Override
    public void onClick(View v) {
        // Finds the clicked button's level number by scanning the map, and a locked button ignores
        // the click.
        for(int levelNumber : levelButtons.keySet()){
            LevelButton button = levelButtons.get(levelNumber);
            if(button.equals(v)){
                if(!button.isLocked()) {
                    Level level = levelPack.getLevel(levelNumber);
                    activity.startGame(levelPack, level);
                }
            }
        }
    }
}
