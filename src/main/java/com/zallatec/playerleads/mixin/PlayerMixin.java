/*
 * Adds leash state to every Player and, at the end of each server tick, pulls a leashed player
 * toward its fence or its holder. The fence anchor is checked first, and the two setters keep both
 * from being set at once. Past 5 blocks the player is pushed; past 10 blocks, or when the fence or
 * holder is gone, the leash breaks. The holder id is also mirrored to synced entity data as a
 * string.
 */
package com.zallatec.playerleads.mixin;

import com.zallatec.playerleads.PlayerLeashState;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
abstract class PlayerMixin implements PlayerLeashState {
	/**
	 * Synced string copy of the holder UUID, empty when there is none.
	 */
	@Unique
	private static final EntityDataAccessor<String> PLAYERLEADS_HOLDER_ID = SynchedEntityData.defineId(Player.class, EntityDataSerializers.STRING);
	@Unique
	private UUID playerleads$holderId;
	// Fence position as "x,y,z", or empty when not tied to a fence.
	@Unique
	private String playerleads$fenceAnchor = "";

	/**
	 * Registers the synced field with an empty default, the same value setHolderId writes for no
	 * holder.
	 */
	@Inject(method = "defineSynchedData", at = @At("TAIL"))
	private void playerleads$trackHolder(SynchedEntityData.Builder builder, CallbackInfo ci) {
		builder.define(PLAYERLEADS_HOLDER_ID, "");
	}

	@Inject(method = "tick", at = @At("TAIL"))
	private void playerleads$tickLeash(CallbackInfo ci) {
		Player player = (Player) (Object) this;
		// Only the server pulls players or breaks leashes.
		if (player.level().isClientSide()) {
			return;
		}

		ServerLevel world = (ServerLevel) player.level();
		if (!playerleads$fenceAnchor.isEmpty()) {
			// The anchor was written as "x,y,z", and the split limit of 3 yields exactly the three
			// coordinates.
			String[] parts = playerleads$fenceAnchor.split(",", 3);
			BlockPos anchorPos = new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			// Breaking or replacing the fence frees the player.
			if (!(world.getBlockState(anchorPos).getBlock() instanceof FenceBlock)) {
				playerleads$setFenceAnchor("");
				return;
			}

			// Aims at the block's horizontal center, one block above its base.
			Vec3 delta = new Vec3(anchorPos.getX() + 0.5, anchorPos.getY() + 1.0, anchorPos.getZ() + 0.5)
				.subtract(player.position());
			double distance = delta.length();
			if (distance > 10.0) {
				playerleads$setFenceAnchor("");
				return;
			}
			// The pull grows by 0.035 per block past 5, capped at 0.18, so at 8 blocks the
			// velocity gains 0.105 toward the anchor each tick.
			if (distance > 5.0) {
				player.setDeltaMovement(player.getDeltaMovement().add(delta.normalize().scale(Math.min(0.18, (distance - 5.0) * 0.035))));
				// The client moves the player, so the change reaches it only when marked.
				player.hurtMarked = true;
			}
			return;
		}

		if (playerleads$holderId == null) {
			return;
		}

		ServerPlayer holder = world.getServer().getPlayerList().getPlayer(playerleads$holderId);
		// The leash breaks if the holder has left, is in another level or is dead.
		if (holder == null || holder.level() != world || !holder.isAlive()) {
			playerleads$setHolderId(null);
			return;
		}

		// The holder pull aims at the holder's position directly, with no offset as in the fence
		// case.
		Vec3 delta = holder.position().subtract(player.position());
		double distance = delta.length();
		if (distance > 10.0) {
			playerleads$setHolderId(null);
			return;
		}

		if (distance > 5.0) {
			// Same pull formula as the fence case, and hurtMarked again sends the change to the
			// client.
			player.setDeltaMovement(player.getDeltaMovement().add(delta.normalize().scale(Math.min(0.18, (distance - 5.0) * 0.035))));
			player.hurtMarked = true;
		}
	}

	@Override
	public UUID playerleads$getHolderId() {
		return playerleads$holderId;
	}

	@Override
	public void playerleads$setHolderId(UUID holderId) {
		this.playerleads$holderId = holderId;
		// Setting any holder, null included, wipes the fence anchor so only one kind of leash is
		// active.
		this.playerleads$fenceAnchor = "";
		((Player) (Object) this).getEntityData().set(PLAYERLEADS_HOLDER_ID, holderId == null ? "" : holderId.toString());
	}

	@Override
	public String playerleads$getFenceAnchor() {
		return playerleads$fenceAnchor;
	}

	@Override
	public void playerleads$setFenceAnchor(String anchor) {
		// The holder is cleared first because setHolderId resets the anchor; in the reverse order
		// the new anchor would be erased.
		playerleads$setHolderId(null);
		this.playerleads$fenceAnchor = anchor;
	}
}
