// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.scheduler;

/** A scheduled task. */
public interface BukkitTask {

    void cancel();
}
