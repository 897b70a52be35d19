// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.EntityEquipment;

/** A vex, the flying mob that the plugin uses as a ghost. */
public interface Vex extends Entity {

    void setInvulnerable(boolean invulnerable);

    void setSilent(boolean silent);

    void setCustomNameVisible(boolean visible);

    void customName(Component name);

    void setAI(boolean ai);

    void setGravity(boolean gravity);

    void setCollidable(boolean collidable);

    void setRemoveWhenFarAway(boolean remove);

    void setCharging(boolean charging);

    EntityEquipment getEquipment();
}
