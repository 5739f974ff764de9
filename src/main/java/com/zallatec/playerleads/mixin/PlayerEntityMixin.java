/*
 * Adds leash behaviour to class_1657 players: on the server each tick pulls a player toward either
 * a fence anchor or a holding player, and releases it when the link breaks. The holder UUID is
 * kept both in a field that the tick reads and in a synced string entry that the getter reads. A
 * holder and an anchor never coexist, because each setter clears the other.
 */
package com.zallatec.playerleads.mixin;

import com.zallatec.playerleads.PlayerLeashState;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2354;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
abstract class PlayerEntityMixin implements PlayerLeashState {
	/**
	 * Synced holder UUID as text, where the empty string means no holder.
	 */
	@Unique
	private static final class_2940<String> PLAYERLEADS_HOLDER_ID = class_2945.method_12791(class_1657.class,
			class_2943.field_13326);

	@Unique
	private UUID playerleads$holderId;

	@Unique
	private String playerleads$fenceAnchor = "";

	/**
	 * Gives the entry its empty default when the player's data is built.
	 */
	@Inject(method = "method_5693", at = @At("TAIL"))
	private void playerleads$trackHolder(class_2945.class_9222 builder, CallbackInfo ci) {
		builder.method_56912(PLAYERLEADS_HOLDER_ID, "");
	}

	@Inject(method = "method_5773", at = @At("TAIL"))
	private void playerleads$tickLeash(CallbackInfo ci) {
		class_1657 player = (class_1657) (Object) this;
		// Leash pulling runs only outside the client world.
		if (player.method_73183().method_8608()) {
			return;
		}
		class_3218 world = (class_3218) player.method_73183();
		if (!playerleads$fenceAnchor.isEmpty()) {
			// The fence anchor is stored as "x,y,z"
			String[] parts = playerleads$fenceAnchor.split(",", 3);
			// An anchor of "12,64,-3" parses to block position 12, 64, -3.
			class_2338 anchorPos = new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			// The anchor is dropped once the block there is no longer a class_2354.
			if (!(world.method_8320(anchorPos).method_26204() instanceof class_2354)) {
				playerleads$setFenceAnchor("");
				return;
			}
			// Pulls toward the block's horizontal centre, one block above its base.
			class_243 delta = new class_243(anchorPos.method_10263() + 0.5 - player.method_23317(), anchorPos.method_10264() + 1.0 - player.method_23318(), anchorPos.method_10260() + 0.5 - player.method_23321());
			double distance = delta.method_1033();
			if (distance > 10.0) {
				playerleads$setFenceAnchor("");
			} else if (distance > 5.0) {
				// Pull is (distance - 5) * 0.035, capped at 0.18: at 7 blocks it adds 0.07, and at
				// 10 it adds 0.175.
				player.method_18799(player.method_18798().method_1019(delta.method_1029().method_1021(Math.min(0.18, (distance - 5.0) * 0.035))));
				// The client moves the player, so the change reaches it only when marked.
				player.field_6037 = true;
			}
			// While anchored, holder logic is skipped.
			return;
		}
		if (playerleads$holderId == null) {
			return;
		}
		class_1657 holder = world.method_18470(playerleads$holderId);
		// A missing or dead holder releases the leash.
		if (holder == null || !holder.method_5805()) {
			playerleads$setHolderId(null);
			return;
		}
		class_243 delta = new class_243(holder.method_23317() - player.method_23317(), holder.method_23318() - player.method_23318(), holder.method_23321() - player.method_23321());
		double distance = delta.method_1033();
		if (distance > 10.0) {
			playerleads$setHolderId(null);
			return;
		}
		// Within 5 blocks the leash is slack and adds no pull.
		if (distance > 5.0) {
			player.method_18799(player.method_18798().method_1019(delta.method_1029().method_1021(Math.min(0.18, (distance - 5.0) * 0.035))));
			player.field_6037 = true;
		}
	}

	@Override
	public UUID playerleads$getHolderId() {
		String value = ((class_1657) (Object) this).method_5841().method_12789(PLAYERLEADS_HOLDER_ID);
		// Reading the synced entry rather than the field lets this also work on the client.
		return value.isEmpty() ? null : UUID.fromString(value);
	}

	@Override
	public void playerleads$setHolderId(UUID holderId) {
		playerleads$holderId = holderId;
		// Clearing the anchor keeps holder and anchor exclusive.
		playerleads$fenceAnchor = "";
		class_1657 player = (class_1657) (Object) this;
		if (player.method_5841().method_12789(PLAYERLEADS_HOLDER_ID) != null) {
			player.method_5841().method_12778(PLAYERLEADS_HOLDER_ID, holderId == null ? "" : holderId.toString());
		}
	}

	@Override
	public String playerleads$getFenceAnchor() {
		return playerleads$fenceAnchor;
	}

	@Override
	public void playerleads$setFenceAnchor(String anchor) {
		// Must run before the assignment, since clearing the holder also empties the anchor.
		playerleads$setHolderId(null);
		playerleads$fenceAnchor = anchor;
	}
}
