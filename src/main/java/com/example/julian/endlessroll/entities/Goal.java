package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * The finish line: a post over the whole height of the view.
 */
public class Goal extends Entity {
    public Goal(Texture texture) {
        super(texture, new Vector(), 0.1f, 2);
    }

    public void setGoalX(float goalX) {
        getPosition().x = goalX;
    }
}
