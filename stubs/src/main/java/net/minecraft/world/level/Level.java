// Stand-in for Minecraft's Level: one dimension with one biome everywhere; the host sets its rain
// level, day time and game time.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public abstract class Level {
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Biome biome = new Biome();
    public float rainLevel;
    // Ticks into the day: 6000 is noon.
    public long dayTime;
    public long gameTime;

    protected Level(ResourceLocation dimension, ResourceLocation biome) {
        this.dimension = new ResourceKey<>(dimension);
        Registry<Biome> biomes = new Registry<>();
        biomes.register(biome, this.biome);
        registryAccess.add(Registries.BIOME, biomes);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    // The sun's turn through the day from 0 to 1: 0 at noon, 0.5 at midnight.
    public float getTimeOfDay(float partialTick) {
        float time = ((dayTime + partialTick) / 24000F - 0.25F) % 1F;
        return time < 0 ? time + 1F : time;
    }

    public long getGameTime() {
        return gameTime;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return () -> biome;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
