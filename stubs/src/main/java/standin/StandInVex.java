// Stand-in for the Paper server, not the real one (see README).
package standin;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.entity.Vex;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/**
 * A vex. This server has no combat, sound, mob AI, physics or renderer, so the flags that steer those are accepted
 * and change nothing; it keeps the vex's name and what it wears.
 */
final class StandInVex extends StandInEntity implements Vex, EntityEquipment {

    private Component name;
    private ItemStack chestplate;

    StandInVex(Location location) {
        super(location);
    }

    @Override
    public void customName(Component name) {
        this.name = name;
    }

    @Override
    public EntityEquipment getEquipment() {
        return this;
    }

    @Override
    public void setChestplate(ItemStack item) {
        chestplate = item;
    }

    @Override
    public void setChestplateDropChance(float chance) {
    }

    @Override
    public void setInvulnerable(boolean invulnerable) {
    }

    @Override
    public void setSilent(boolean silent) {
    }

    @Override
    public void setCustomNameVisible(boolean visible) {
    }

    @Override
    public void setAI(boolean ai) {
    }

    @Override
    public void setGravity(boolean gravity) {
    }

    @Override
    public void setCollidable(boolean collidable) {
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
    }

    @Override
    public void setCharging(boolean charging) {
    }
}
