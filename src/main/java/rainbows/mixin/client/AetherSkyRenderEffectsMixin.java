/*
 * Appends rainbow drawing to the end of the Aether sky renderer. For the client level being drawn,
 * it fetches the rainbow entries and draws each entry whose allowed dimensions include that
 * level's dimension id. Each entry gets its own pose stack built from the sky's model-view matrix.
 * shouldApplyMixin reports whether the "aether" mod is loaded.
 */
package rainbows.mixin.client;

import java.util.List;

import com.aetherteam.aether.client.renderer.level.AetherSkyRenderEffects;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.fml.ModList;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import rainbows.Rainbows;
import rainbows.util.RainbowsData;

@Mixin(value = AetherSkyRenderEffects.class, priority = 11)
public abstract class AetherSkyRenderEffectsMixin implements IMixinConfigPlugin {
    /**
     * TAIL runs this after the target's own sky drawing, so rainbows sit over it; remap=false
     * because the target belongs to the mod, not the game.
     */
    @Inject(method = "renderSky", at = @At("TAIL"), cancellable = true, remap = false)
    private void inject$renderSky(ClientLevel level, int ticks, float partialTicks, Matrix4f modelViewMatrix, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog, CallbackInfoReturnable<Boolean> cir) {
        List<RainbowsData> dataList = RainbowsData.getDataList(level);
        for (RainbowsData data : dataList) {
            // Null slots in the returned list are skipped rather than rendered.
            if (data != null) {
                // A fresh stack per entry starts every rainbow from the plain camera transform.
                PoseStack poseStack = new PoseStack();
                poseStack.mulPose(modelViewMatrix);
                for (String dimension : data.allowedDimensions) {
                    // Ids compare as full "namespace:path" strings, so a dimension listed twice in
                    // one entry is drawn twice.
                    if (dimension.equals(level.dimension().location().toString())) {
                        Rainbows.RAINBOW.render(data, Minecraft.getInstance(), level, poseStack, projectionMatrix, partialTicks);
                    }
                }
            }
        }
    }

    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // True only when the mod id "aether" is present.
        return ModList.get().isLoaded("aether");
    }
}
