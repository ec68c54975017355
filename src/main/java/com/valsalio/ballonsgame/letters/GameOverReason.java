/*
 * Ways a round can end; the game loop passes TIME_OUT when time runs out.
 */
package com.valsalio.ballonsgame.letters;

public enum GameOverReason { TIME_OUT, LIFE_BALLONS, BALLONS_BOOMBED }
