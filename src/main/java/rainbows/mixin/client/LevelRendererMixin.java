package rainbows.mixin.client;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rainbows.Rainbows;
import rainbows.util.RainbowsData;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {
    /**
     * Runs after the vanilla sky is drawn, so rainbows land on top. A dimension whose special effects
     * draw their own sky returns before this point, which is why the Aether skies have mixins of
     * their own.
     */
    @Inject(method = "renderSky", at = @At("TAIL"))
    private void inject$renderSky(Matrix4f frustumMatrix, Matrix4f projectionMatrix, float partialTick, Camera camera, boolean isFoggy, Runnable skyFogSetup, CallbackInfo ci) {
        ClientLevel level = Minecraft.getInstance().level;
        List<RainbowsData> dataList = RainbowsData.getDataList(level);
        for (RainbowsData data : dataList) {
            if (data != null) {
                // A fresh stack per entry, so one rainbow's transforms never carry into the next.
                PoseStack poseStack = new PoseStack();
                poseStack.mulPose(frustumMatrix);
                // Matched against the full dimension id text; a dimension listed twice renders the
                // rainbow twice.
                for (String dimension : data.allowedDimensions) {
                    if (dimension.equals(level.dimension().location().toString())) {
                        Rainbows.RAINBOW.render(data, Minecraft.getInstance(), level, poseStack, projectionMatrix, partialTick);
                    }
                }
            }
        }
    }
}
