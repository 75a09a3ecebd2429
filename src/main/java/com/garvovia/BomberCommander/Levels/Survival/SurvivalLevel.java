/*
 * Base class for survival levels, which are scored purely on points. Each subclass supplies three
 * ascending thresholds through getStarPoints. calculateStars maps the score onto them, and the
 * locked text quotes the previous level's one-star threshold.
 */
package com.garvovia.BomberCommander.Levels.Survival;

import android.content.Context;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.R;

public abstract class SurvivalLevel extends Level {

    private static final long serialVersionUID = -6169667711209038429L;

    public SurvivalLevel(int backgroundImage) {
        super(backgroundImage);
    }

    @Override
    protected String getLockedTextInternal(Context context, int previousLevel) {
        // Casting to SurvivalLevel assumes the previous level is also a survival level. Any other
        // type throws ClassCastException.
        SurvivalLevel prev = (SurvivalLevel) getPreviousLevel();
        int oneStarPoints = prev.getStarPoints()[0];
        return String.format(context.getResources().getString(R.string.level_locked_survival), oneStarPoints, previousLevel);
    }

    @Override
    public int calculateStars(boolean playerWon, int playerScore, int tanksRemaining, int bombsRemaining) {
        // Thresholds are inclusive, and the other arguments are ignored. With {30000, 70000,
        // 100000}, a score of 29999 gives 0 stars, 30000 gives 1, 70000 gives 2 and 100000 gives
        // 3.
        if (playerScore >= getStarPoints()[0]) {
            if (playerScore < getStarPoints()[1]) {
                return 1;
            } else if (playerScore < getStarPoints()[2]) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 0;
        }
    }

    /**
     * Must return at least three values in ascending order, because index 2 is read.
     */
    public abstract int[] getStarPoints();
}
