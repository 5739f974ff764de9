// Stand-in for Minecraft, not its code.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
	private static final BlockState AIR = new Block().defaultBlockState();
	public final boolean isClientSide;
	public final boolean f_46443_;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	protected Level(boolean isClientSide) { this.isClientSide = f_46443_ = isClientSide; }
	public boolean isClientSide() { return isClientSide; }
	public boolean m_5776_() { return isClientSide(); }
	/**
	 * Block states live in a map here, where Minecraft reads them from loaded chunks.
	 */
	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }
	public BlockState m_8055_(BlockPos pos) { return getBlockState(pos); }
	public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }
}
