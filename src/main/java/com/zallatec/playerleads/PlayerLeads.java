/*
 * Adds player leashing on the server: a lead used on another player, a lead used on a fence,
 * shears used while leashed, and a /playerleads dummy command. Each interaction handler checks the
 * held item and the target, returns PASS on the client, then records the leash through the
 * PlayerLeashState methods that PlayerMixin adds to every Player; the mixin's tick then applies
 * the pull. Leashing a player already tied to a holder or a fence fails, and a successful lead use
 * consumes one lead outside creative mode. The dummy command spawns or removes a fake player so
 * leashing can be tried alone.
 */
package com.zallatec.playerleads;

import com.zallatec.playerleads.mixin.ConnectionAccessor;
import com.mojang.authlib.GameProfile;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class PlayerLeads implements ModInitializer {
	public void onInitialize() {
		// Only sources whose entity is a ServerPlayer can run the dummy subcommand, which toggles
		// the test dummy.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(Commands.literal("playerleads")
			.then(
				Commands.literal("dummy")
					.requires(source -> source.getEntity() instanceof ServerPlayer)
					.executes(context -> toggleDummy(context.getSource().getPlayerOrException()))
			)));

		UseBlockCallback.EVENT.register(PlayerLeads::attachSelfAtFence);

		UseEntityCallback.EVENT.register((player, world, hand, target, hit) -> {
		// Passes unless the clicked entity is another player and the used hand holds a lead, so a
		// player cannot leash themself this way.
		if (!(target instanceof Player leashed) || leashed == player || !player.getItemInHand(hand).is(Items.LEAD)) {
			return InteractionResult.PASS;
		}
		// The client passes; only the server changes leash state, and the holder id reaches
		// clients through synced entity data.
		if (world.isClientSide()) {
			return InteractionResult.PASS;
		}

		PlayerLeashState state = (PlayerLeashState) leashed;
		// A player already held by someone or tied to a fence can't be taken over, and FAIL ends
		// the use.
		if (state.playerleads$isLeashed()) {
			return InteractionResult.FAIL;
		}

		state.playerleads$setHolderId(player.getUUID());
		// Players with instabuild (creative) keep the lead.
		if (!player.getAbilities().instabuild) {
			player.getItemInHand(hand).shrink(1);
		}
		return InteractionResult.SUCCESS;
		});

		UseItemCallback.EVENT.register((player, world, hand) -> {
		// Shears act only when the user is leashed; every other shear use is left to the game.
		if (!player.getItemInHand(hand).is(Items.SHEARS) || !((PlayerLeashState) player).playerleads$isLeashed()) {
			return InteractionResult.PASS;
		}
		// Clearing the holder id also clears the fence anchor, so this frees either kind of leash.
		if (!world.isClientSide()) {
			((PlayerLeashState) player).playerleads$setHolderId(null);
		}
		return world.isClientSide() ? InteractionResult.PASS : InteractionResult.SUCCESS;
		});
	}

	/**
	 * Spawns a fake player named PlayerLeadsDummy two blocks in front of owner, or removes it if a
	 * player with that name is online; both paths return 1.
	 */
	private static int toggleDummy(ServerPlayer owner) {
		ServerLevel level = owner.level();

		MinecraftServer server = level.getServer();
		String name = "PlayerLeadsDummy";
		// The lookup is by name, so any online player with this name is what the command removes.
		ServerPlayer existing = server.getPlayerList().getPlayer(name);

		if (existing != null) {
			server.getPlayerList().remove(existing);
			owner.sendSystemMessage(Component.literal("Removed the PlayerLeads test dummy."));
			return 1;
		}

		// Each spawn gets a new random UUID, so a holder id that points at a removed dummy finds
		// no player and the leash breaks.
		GameProfile profile = new GameProfile(UUID.randomUUID(), name);
		Vec3 look = owner.getLookAngle();
		ServerPlayer dummy = new ServerPlayer(server, level, profile, ClientInformation.createDefault());
		// Offsets by the look vector's x and z times 2: looking along +X adds 2 to X, while
		// looking 60 degrees down shrinks the horizontal offset to 1, since x and z are not
		// renormalized.
		dummy.setPos(owner.getX() + look.x * 2.0, owner.getY(), owner.getZ() + look.z * 2.0);
		dummy.setYRot(owner.getYRot());
		dummy.setXRot(owner.getXRot());
		dummy.setCustomName(Component.literal(name));
		dummy.setCustomNameVisible(true);
		// placeNewPlayer adds the dummy to the player list that toggleDummy and the leash tick
		// search.
		server.getPlayerList().placeNewPlayer(new DummyConnection(), dummy, CommonListenerCookie.createInitial(profile, false));
		owner.sendSystemMessage(Component.literal("Spawned PlayerLeadsDummy. Hold a lead and right-click it."));
		return 1;
	}

	// Connection for the test dummy that silently drops every outgoing packet.
	private static final class DummyConnection extends Connection {
		private DummyConnection() {
			// SERVERBOUND is the direction a server-side connection receives; the accessor then
			// installs an EmbeddedChannel, Netty's in-memory channel, instead of a socket.
			super(PacketFlow.SERVERBOUND);
			((ConnectionAccessor) (Object) this).playerleads$setChannel(new EmbeddedChannel());
		}

		@Override
		public void send(Packet<?> packet) {
		}

		@Override
		public void send(Packet<?> packet, ChannelFutureListener listener) {
		}

		@Override
		public void send(Packet<?> packet, ChannelFutureListener listener, boolean flush) {
		}

		/**
		 * Disconnection is a no-op, so removing the dummy runs no connection teardown.
		 */
		@Override
		public void handleDisconnection() {
		}
	}

	/**
	 * Ties the user to a clicked fence while holding a lead, with the same PASS, FAIL and
	 * lead-consuming rules as leashing another player.
	 */
	private static InteractionResult attachSelfAtFence(Player player, Level world, InteractionHand hand, BlockHitResult hit) {
		if (!player.getItemInHand(hand).is(Items.LEAD) || !(world.getBlockState(hit.getBlockPos()).getBlock() instanceof FenceBlock)) {
			return InteractionResult.PASS;
		}
		if (world.isClientSide()) {
			return InteractionResult.PASS;
		}

		PlayerLeashState state = (PlayerLeashState) player;
		if (state.playerleads$isLeashed()) {
			return InteractionResult.FAIL;
		}

		var pos = hit.getBlockPos();
		// Stores the anchor as "x,y,z", so (10, 64, -3) becomes "10,64,-3"; the tick splits it on
		// commas, and the minus signs pass through the split.
		state.playerleads$setFenceAnchor(pos.getX() + "," + pos.getY() + "," + pos.getZ());
		if (!player.getAbilities().instabuild) {
			player.getItemInHand(hand).shrink(1);
		}
		return InteractionResult.SUCCESS;
	}
}
