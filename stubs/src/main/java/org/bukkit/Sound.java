// Stand-in for the Paper API, not the real one (see README).
package org.bukkit;

/** The sounds that the plugin plays; they are the client's, so the stand-in server only accepts them. */
public enum Sound {
    ENTITY_ITEM_PICKUP,
    ENTITY_PLAYER_HURT,
    UI_TOAST_CHALLENGE_COMPLETE,
    ENTITY_WITHER_DEATH
}
