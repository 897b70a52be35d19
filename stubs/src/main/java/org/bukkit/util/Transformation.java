// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.util;

import org.joml.Vector3f;

/** How a display is shown: here only its scale. */
public class Transformation {

    private final Vector3f scale;

    public Transformation(Vector3f scale) {
        this.scale = scale;
    }

    /** The scale itself, not a copy: changing it changes this transformation. */
    public Vector3f getScale() {
        return scale;
    }
}
