// Stand-in for the Paper server, not the real one (see README).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Vex;

/** The server's one world: blocks kept by position (air where nothing was set) and the entities spawned in it. */
public final class StandInWorld implements World {

    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<StandInEntity> entities = new ArrayList<>();

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new BlockAt(x, y, z);
    }

    /** Spawns a vex or an item display, the two kinds of entity that the plugin spawns. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        StandInEntity entity = clazz == Vex.class ? new StandInVex(location) : new StandInItemDisplay(location);
        T spawned = clazz.cast(entity);
        function.accept(spawned);
        entities.add(entity);
        return spawned;
    }

    /** Particles are the client's: accepted, with no effect. */
    @Override
    public void spawnParticle(Particle particle, Location location, int count,
            double offsetX, double offsetY, double offsetZ, double extra) {
    }

    /** The entities alive in this world. */
    public List<StandInEntity> getEntities() {
        return List.copyOf(entities);
    }

    void removeEntity(StandInEntity entity) {
        entities.remove(entity);
    }

    private final class BlockAt implements Block {

        private final List<Integer> position;

        BlockAt(int x, int y, int z) {
            this.position = List.of(x, y, z);
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, position.get(0), position.get(1), position.get(2));
        }

        @Override
        public Material getType() {
            return blocks.getOrDefault(position, Material.AIR);
        }

        @Override
        public BlockData getBlockData() {
            return new Data(getType());
        }

        @Override
        public void setType(Material type, boolean applyPhysics) {
            if (type == Material.AIR) {
                blocks.remove(position);
            } else {
                blocks.put(position, type);
            }
        }

        @Override
        public void setBlockData(BlockData data, boolean applyPhysics) {
            setType(data.getMaterial(), applyPhysics);
        }
    }

    /** Block data that never changes, so a clone may be itself. */
    private record Data(Material material) implements BlockData {

        @Override
        public Material getMaterial() {
            return material;
        }

        @Override
        public BlockData clone() {
            return this;
        }
    }
}
