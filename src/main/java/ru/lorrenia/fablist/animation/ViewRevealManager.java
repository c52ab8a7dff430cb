package ru.lorrenia.fablist.animation;

/**
 * What a RevealViewGroup hands out for revealing its children; nothing asks it for more yet.
 */
public class ViewRevealManager {
}
