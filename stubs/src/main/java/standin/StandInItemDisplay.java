// Stand-in for the Paper server, not the real one (see README).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Transformation;
import org.joml.Vector3f;

/** An item display: the item it shows and its transformation; how it faces the viewer is the renderer's. */
final class StandInItemDisplay extends StandInEntity implements ItemDisplay {

    private ItemStack item;
    private Transformation transformation = new Transformation(new Vector3f(1, 1, 1));

    StandInItemDisplay(Location location) {
        super(location);
    }

    @Override
    public void setItemStack(ItemStack item) {
        this.item = item;
    }

    @Override
    public void setBillboard(Billboard billboard) {
    }

    @Override
    public Transformation getTransformation() {
        return new Transformation(new Vector3f(transformation.getScale()));
    }

    @Override
    public void setTransformation(Transformation transformation) {
        // This keeps the object itself; Paper copies its values.
        this.transformation = transformation;
    }
}
