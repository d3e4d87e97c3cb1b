/*
 * Runs one play session. The renderer calls init, then setScreenSize, then update on every frame
 * and onTouch for input, and Game passes this work on to GameScene, Physics, CollisionManager,
 * ParticleSystem and ViewManager. The gameState field controls what happens: only RUNNING moves
 * the scene and accepts tool placement, while pause, game over and reaching the goal switch it
 * away. Stars picked up during a run are written into the level and the user when the goal is
 * reached, and the results are then saved through DataStorageHandler. Any exception is passed to
 * the handler.
 */
package com.example.julian.endlessroll.main.game;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.collision.CollisionManager;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.GameLog;
import com.example.julian.endlessroll.rendering.Rendering;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.MessageType;
import com.example.julian.endlessroll.views.ToolButton;
import com.example.julian.endlessroll.views.ToolButtonBar;
import com.example.julian.endlessroll.views.TopBarData;
import com.example.julian.endlessroll.views.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class Game implements Rendering {
    private GameHandler handler;
    private Timer timer;
    private Context context;
    private Player player;

    private GameScene scene;
    private Level level;
    private LevelPack levelPack;
    private SoundManager sounds;

    /**
     * Starts as PAUSED, so update does not move the scene and touches are ignored until startGame
     * sets RUNNING.
     */
    private GameState gameState = GameState.PAUSED;
    private ToolType currentTool;

    /**
     * Only the first init builds the scene. Later calls keep the existing scene and only recreate
     * its textures.
     */
    private boolean alreadyInitiated = false;
    private User user;
    /**
     * Star indices collected in the current run. startGame clears it, and onGoalReached reads
     * indices 1 to 3.
     */
    private List<Integer> collectedStars = new ArrayList<>();

    //Managers
    private LevelUpBounties levelUpBounties;
    private Physics physics;
    private CollisionManager collisionManager;
    private ParticleSystem particleSystem;
    private DataStorageHandler dataStorageHandler;

    private ViewManager viewManager;

    public Game(GameHandler handler, TopBarData topBarData){
        this.context = topBarData.getGameActivity();
        this.handler = handler;
        this.user = topBarData.getUser();
        this.sounds = topBarData.getSoundManager();

        this.levelUpBounties = new LevelUpBounties();
        this.physics = new Physics();
        this.collisionManager = new CollisionManager(this);
        this.particleSystem = new ParticleSystem();
        this.dataStorageHandler = topBarData.getDataStorageHandler();

        this.viewManager = new ViewManager(this, handler, topBarData);
    }

    @Override
    public void init(){
        GameLog.d("initGame");
        try {
            timer = new Timer();
            if (!alreadyInitiated) {
                alreadyInitiated = true;
                scene = new GameScene(context, particleSystem);
                // A level is already set here only if startGame ran before the scene existed; that
                // call only stored the pack and level, so they are loaded now.
                if (level != null) {
                    startGame(levelPack, level);
                }
            } else {
                scene.recreateTextures();
            }
        }catch(Exception e){
            onException(e);
        }
    }

    public void startGame(LevelPack levelPack, Level level){
        GameLog.d("Start game");
        try {
            this.level = level;
            this.levelPack = levelPack;
            // Without a scene the pack and level are only remembered, and init starts them later.
            if (scene != null) {
                // Clears stars and particles left over from a previous run or restart.
                collectedStars.clear();
                particleSystem.deleteAllSources();
                particleSystem.deactivateAllParticles();
                scene.loadLevel(level);
                player = scene.getPlayer();
                if (viewManager.isScreenSizeSet()) {
                    viewManager.resetToolButtonBar();
                }
                // The tool is taken from the bar's active button, so each start or restart uses
                // whatever button is active at that moment.
                currentTool = viewManager.toolButtonBar.getActiveButton().getToolType();
                gameState = GameState.RUNNING;
            }
        }catch(Exception e){
            onException(e);
        }
    }

    @Override
    public void setScreenSize(int width, int height) {
        // Needs the scene, so init must have run first.
        Vector screenSize = new Vector(width, height);
        scene.setScreenSize(screenSize);
        viewManager.setScreenSize(screenSize);
    }

    @Override
    public void update(){
        // Timer, particles and views update on every frame in any state. player.getProgress needs
        // a player, which startGame sets.
        timer.update();
        particleSystem.update(timer);
        viewManager.update(gameState == GameState.RUNNING, timer, player.getProgress());

        switch (gameState){
            case RUNNING:
                // The fall and goal checks run before physics. A frame that ends the game
                // therefore does not move the scene, and from then on the state is no longer
                // RUNNING.
                if(player.getPosition().y < -2f){
                    onGameOver(false);
                }else if(player.getPosition().x >= scene.getGoalX()){
                    onGoalReached();
                }else{
                    // Gravity first, then movement by the timer, then collision handling on the
                    // moved entities.
                    physics.applyGravity(scene);
                    scene.update(timer);
                    collisionManager.update(physics, scene);
                }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean processed = false;
        switch (gameState){
            case RUNNING:
                ToolButtonBar buttonBar = viewManager.toolButtonBar;
                ToolButton activeButton = buttonBar.getByToolType(currentTool);
                // A tool is placed only when the button for the current tool reports finished
                // loading and the touch is a press. Placing it puts the button's progress back to
                // 0.
                if(activeButton != null && activeButton.finishedLoading())
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        activeButton.setProgress(0);
                        addTool(event.getX(), event.getY());
                    }
                // While RUNNING, every touch counts as processed, even moves or presses on a
                // button that is not ready. In other states false is returned.
                processed = true;
        }
        return processed;
    }

    public void resetViews(){
        viewManager.resetToolButtonBar();
    }

    public void continueGame(){
        viewManager.hideShortMenu();
        gameState = GameState.RUNNING;
    }

    public void startNextLevel(){
        // Moves the stored level forward, so a later restartLevel repeats the new level.
        level = levelPack.getNextLevel(level);
        startGame(levelPack, level);
    }

    public void restartLevel(){
        startGame(levelPack, level);
    }

    public void toLevelsScreen(){
        handler.toLevelsScreen();
    }

    public void setCurrentTool(ToolType toolType){
        this.currentTool = toolType;
    }

    public void pause(){
        // Only a running game pauses, so game-over and win screens are not replaced by the short
        // menu.
        if(gameState == GameState.RUNNING){
            viewManager.showShortMenu();
            gameState = GameState.PAUSED;
        }
    }

    private void addTool(float screenX, float screenY) {
        try{
            // The placing sound plays before the tool is added. Failures from the scene, such as
            // an unset screen size, go to onException.
            sounds.playSound(currentTool.getPlacingSound());
            scene.addTool(currentTool, screenX, screenY);
        }catch (Exception e){
            onException(e);
        }
    }

    public void onGameOver(boolean playerExplode){
        // When playerExplode is true the player is taken out of the scene and an explosion appears
        // at its last position. A fall out of the level passes false and leaves the player in
        // place.
        if(playerExplode) {
            scene.remove(player);
            DestroyEffect.EXPLOSION.createEffect(particleSystem, scene.getTextures(), player.getPosition());
        }
        gameState = GameState.GAME_OVER;
        viewManager.showMessage(false, MessageType.GAME_OVER);
    }

    private void onGoalReached(){
        gameState = GameState.LEVEL_FINISHED;

        // Experience is granted only the first time a level is completed.
        if(!level.isCompleted())
            user.gainLvUpExp();
        level.setCompleted(true);
        // GameScene does not load stars the level already records as collected, so the list holds
        // only new stars. For example, picking up stars 1 and 3 marks both and raises the star
        // count by two.
        for (int i = 1; i <= 3; i++) {
            if(collectedStars.contains(i)) {
                level.setStarCollected(i, true);
                user.increaseStarCount();
            }
        }
        //onLevelUp
        if(user.isShowLevelUp()){
            user.levelUpShown();
            viewManager.showLevelUp(user.getLevel());
            user.getToolSlotSettings().unlockSlotsIfLevelReached(user.getLevel(), levelUpBounties);
            user.increaseStarCount(levelUpBounties.getBountyStarsAtLevel(user.getLevel()));
            viewManager.resetToolButtonBar();
        }

        // The win message is told whether this was the pack's last level.
        viewManager.showMessage(levelPack.isLastLevel(level), MessageType.WIN);
        dataStorageHandler.writeLevelProgress(levelPack.getId(), level);
        // The next level, if there is one, is unlocked and saved as well. User data is saved last,
        // after its star and experience changes.
        Level next = levelPack.getNextLevel(level);
        if(next !=  null) {
            next.setUnlocked(true);
            dataStorageHandler.writeLevelProgress(levelPack.getId(), next);
        }
        dataStorageHandler.writeUserData(user);
    }

    /**
     * The scene destroys the star and drops it from its star list; its index is remembered for
     * onGoalReached.
     */
    public void onStarCollision(Star star){
        scene.onStarCollision(star);
        collectedStars.add(star.getIndex());
    }

    @Override
    public void onException(Exception e){
        handler.onException(e);
    }

    @Override public GameScene getScene(){return scene;}
    public GameState getGameState(){return gameState;}
    public Context getContext(){return context;}
}
