// Stand-in for the Aether II mod's Highlands sky effects: renderSky draws nothing here and
// returns true, as a sky that draws itself does.
package com.aetherteam.aetherii.client.renderer.level;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Matrix4f;

public class HighlandsSpecialEffects {
    public boolean renderSky(ClientLevel level, int ticks, float partialTick, Matrix4f modelViewMatrix, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
        return true;
    }
}
