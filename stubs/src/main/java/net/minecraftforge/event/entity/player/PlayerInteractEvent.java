// Stand-in for Forge, not its code.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

// A listener that cancels the click sets its result.
public abstract class PlayerInteractEvent extends Event {
	private final Player player;
	private final InteractionHand hand;
	private final Entity target;
	private final BlockPos pos;
	private InteractionResult cancellationResult = InteractionResult.PASS;

	private PlayerInteractEvent(Player player, InteractionHand hand, Entity target, BlockPos pos) {
		this.player = player;
		this.hand = hand;
		this.target = target;
		this.pos = pos;
	}

	public Player getEntity() { return player; }
	public InteractionHand getHand() { return hand; }
	public Level getLevel() { return player.level(); }
	public Entity getTarget() { return target; }
	/**
	 * Null for entity and item clicks here, where Forge gives the target's or the player's block
	 * position.
	 */
	public BlockPos getPos() { return pos; }
	public InteractionResult getCancellationResult() { return cancellationResult; }
	public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

	public static class EntityInteract extends PlayerInteractEvent {
		public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand, target, null); }
	}

	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(Player player, InteractionHand hand) { super(player, hand, null, null); }
	}

	public static class RightClickBlock extends PlayerInteractEvent {
		/**
		 * Forge's constructor also takes the hit result.
		 */
		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) { super(player, hand, null, pos); }
	}
}
