// Stand-in for Minecraft's LocalPlayer: where the player stands.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public record LocalPlayer(BlockPos blockPosition) {
}
