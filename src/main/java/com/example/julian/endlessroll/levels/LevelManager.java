/*
 * Loads every level pack XML found in the "levelpacks" asset folder and maps each pack's name to
 * the pack. For each file the pack is deserialized with the Simple XML Persister. Its saved
 * progress is then merged in through DataStorageHandler, and its first level is unlocked. A file
 * that fails at any of these steps is logged and skipped, and the rest still load.
 */
package com.example.julian.endlessroll.levels;

import android.content.Context;

import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameLog;

import java.io.InputStream;
import java.util.HashMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class LevelManager extends HashMap<String, LevelPack> {

    public LevelManager(Context context, DataStorageHandler levelData) throws Exception {
        // Only failing to list the folder escapes the constructor, and it does so as an exception.
        String[] fileNames = context.getAssets().list("levelpacks");
        for (String filePath : fileNames) {

            try {
                LevelPack levelPack = loadLevelPack(context, "levelpacks/" + filePath);
                levelData.readLevelProgress(levelPack);
                // Runs after the stored progress is read, so the first level ends up unlocked even
                // when the stored data says otherwise.
                levelPack.tryToUnlockFirstLevel();
                // Packs sharing a name replace each other, and the last one loaded wins.
                super.put(levelPack.getName(), levelPack);
            } catch (Exception e){
                GameLog.e(e);
            }
        }
    }

    private LevelPack loadLevelPack(Context context, String path) throws Exception {
        // The asset stream is closed by try-with-resources, even when deserialization throws.
        try (InputStream xml = context.getAssets().open(path)) {
            Serializer serializer = new Persister();

            return serializer.read(LevelPack.class, xml);

        } catch (Exception e) {
            // Wraps any failure with the asset path so the log shows which pack broke.
            throw new Exception("Could not load levelPack \"" + path + "\"", e);
        }
    }

    public void reset() {
        for (LevelPack levelPack : super.values()) {
            levelPack.reset();
        }
    }

    /**
     * Changes the in-memory levels only and writes nothing to storage.
     */
    public void unlockAllLevels() {
        for (LevelPack levelPack : super.values()) {
            for (Level level : levelPack.getLevels()) {
                level.setUnlocked(true);
            }
        }
    }
}
