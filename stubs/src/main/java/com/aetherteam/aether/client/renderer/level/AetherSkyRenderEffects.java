// Stand-in for the Aether mod's sky effects: renderSky draws nothing here and
// returns true, as a sky that draws itself does.
package com.aetherteam.aether.client.renderer.level;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Matrix4f;

public class AetherSkyRenderEffects {
    public boolean renderSky(ClientLevel level, int ticks, float partialTick, Matrix4f modelViewMatrix, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
        return true;
    }
}
