// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.entity;

import org.bukkit.util.Transformation;

/** An entity that only shows something. */
public interface Display extends Entity {

    /** How a display turns to face the viewer. */
    enum Billboard {
        FIXED,
        VERTICAL,
        HORIZONTAL,
        CENTER
    }

    void setBillboard(Billboard billboard);

    /** A copy of the display's transformation. */
    Transformation getTransformation();

    void setTransformation(Transformation transformation);
}
