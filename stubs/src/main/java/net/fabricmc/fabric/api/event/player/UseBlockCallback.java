// Stand-in for the Fabric API, not its code.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public interface UseBlockCallback {
	Event<UseBlockCallback> EVENT = new Event<>(handlers -> (player, world, hand, hit) ->
		Event.firstResult(handlers, handler -> handler.interact(player, world, hand, hit)));

	InteractionResult interact(Player player, Level world, InteractionHand hand, BlockHitResult hitResult);
}
