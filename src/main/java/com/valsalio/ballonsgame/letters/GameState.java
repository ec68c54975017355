/*
 * Game loop states; a loop starts NEW, and runLoop draws frames only while RUNNING.
 */
package com.valsalio.ballonsgame.letters;

public enum GameState { NEW, PAUSED, STOPPED, RUNNING }
