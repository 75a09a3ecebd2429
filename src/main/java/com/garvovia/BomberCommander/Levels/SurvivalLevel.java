/*
 * Base for survival levels, which award stars purely by comparing the score with each subclass's
 * three thresholds.
 */
package com.garvovia.BomberCommander.Levels;

public abstract class SurvivalLevel extends Level {
    private static final long serialVersionUID = -6169667711209038429L;

    public SurvivalLevel(int backgroundResource) {
        super(backgroundResource);
    }

    /**
     * The other arguments are ignored. With thresholds 30000, 70000 and 100000, a score of 69999
     * earns 1 star and 70000 earns 2.
     */
    @Override public int calculateStars(boolean eliminateAllBuildings, int score, int tanksEliminated, int bombsUsed) {
        if (score < getStarPoints()[0])
            return 0;
        else if (score < getStarPoints()[1])
            return 1;
        else if (score < getStarPoints()[2])
            return 2;
        else
            return 3;
    }

    public abstract int[] getStarPoints();
}
