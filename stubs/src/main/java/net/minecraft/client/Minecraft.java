// Stand-in for Minecraft's client: the host sets its player, level and state.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public LocalPlayer player;
    public ClientLevel level;
    /**
     * Minecraft keeps these two flags private and sets them itself; here the host sets them.
     */
    public boolean localServer;
    public boolean paused;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isLocalServer() {
        return localServer;
    }

    public boolean isPaused() {
        return paused;
    }
}
