// Stand-in for Minecraft, not its code.
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
}
