/*
 * Contract for any view group that can supply its own ViewRevealManager.
 */
package ru.lorrenia.fablist.animation;

public interface RevealViewGroup {
    ViewRevealManager getViewRevealManager();
}
