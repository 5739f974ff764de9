/*
 * Server-side handlers that let a player lead another player, free themselves with shears, or tie
 * themselves to a fence. Every leash change goes through PlayerLeashState, which each player
 * object is cast to. A "playerleads dummy" command spawns or removes a fake player to practise on.
 * Each interaction handler returns early on the client and, once it changes state, cancels the
 * event with a result so the normal interaction does not also run. Lead items are used up only
 * when the player lacks instabuild.
 */
package com.zallatec.playerleads;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@Mod("playerleads")
public final class NeoForgePlayerLeads {
    public NeoForgePlayerLeads() {
        // Registers this instance, so the instance methods marked @SubscribeEvent receive game
        // events.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires check hides the command from any source whose entity is not a ServerPlayer,
        // such as the console.
        event.getDispatcher().register(Commands.literal("playerleads")
                .requires(source -> source.getEntity() instanceof ServerPlayer)
                .then(Commands.literal("dummy")
                        .executes(context -> toggleDummy(context.getSource().getPlayerOrException()))));
    }

    /**
     * Acts as a toggle. If the owner's level holds any fake player named PlayerLeadsDummy, all of
     * them are removed; otherwise one is spawned. Both branches return 1.
     */
    private static int toggleDummy(ServerPlayer owner) {
        ServerLevel level = owner.level();
        List<ServerPlayer> dummies = level.players().stream()
                .filter(player -> player instanceof FakePlayer && player.getName().getString().equals("PlayerLeadsDummy"))
                .toList();

        if (!dummies.isEmpty()) {
            for (ServerPlayer dummy : dummies) {
                // The tab-list removal is broadcast before the entity leaves the level, so clients
                // drop both the entry and the body.
                level.getServer().getPlayerList().broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(dummy.getUUID())));
                level.removePlayerImmediately(dummy, Entity.RemovalReason.DISCARDED);
            }
            owner.sendSystemMessage(Component.literal("Removed the PlayerLeads test dummy."));
            return 1;
        }

        String name = "PlayerLeadsDummy";
        // Each spawn gets a fresh random UUID under the same name.
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        FakePlayer dummy = FakePlayerFactory.get(level, profile);
        Vec3 look = owner.getLookAngle();
        // Puts the dummy about two blocks ahead, using only the horizontal part of the look
        // vector. Facing straight along +x, the look is (1,0,0), so x becomes owner x + 2. Looking
        // steeply up or down shrinks x and z, so the dummy lands close to the owner.
        dummy.setPos(owner.getX() + look.x * 2.0, owner.getY(), owner.getZ() + look.z * 2.0);
        dummy.setYRot(owner.getYRot());
        dummy.setXRot(owner.getXRot());
        dummy.setCustomName(Component.literal(name));
        dummy.setCustomNameVisible(true);
        // The ADD_PLAYER info is sent before addNewPlayer, so clients already know the profile
        // when the entity spawns.
        level.getServer().getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(
                ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER, dummy));
        level.addNewPlayer(dummy);
        owner.sendSystemMessage(Component.literal("Spawned PlayerLeadsDummy. Hold a lead and right-click it."));
        return 1;
    }

    @SubscribeEvent
    public void onLeadUse(PlayerInteractEvent.EntityInteract event) {
        Player holder = event.getEntity();
        // Ignores targets that are not players, clicks on oneself, and hands not holding a lead.
        if (!(event.getTarget() instanceof Player leashed) || leashed == holder || !holder.getItemInHand(event.getHand()).is(Items.LEAD)) {
            return;
        }
        if (event.getLevel().isClientSide()) {
            return;
        }
        PlayerLeashState state = (PlayerLeashState) leashed;
        // A player who is already leashed is not re-leashed, and the event is left uncancelled.
        if (state.playerleads$isLeashed()) {
            return;
        }

        state.playerleads$setHolderId(holder.getUUID());
        if (!holder.getAbilities().instabuild) {
            holder.getItemInHand(event.getHand()).shrink(1);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onShearsUse(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        // Shears clear only the user's own leash, so a leashed player can free themselves.
        if (!player.getItemInHand(event.getHand()).is(Items.SHEARS)) {
            return;
        }
        if (!((PlayerLeashState) player).playerleads$isLeashed()) {
            return;
        }
        if (event.getLevel().isClientSide()) {
            return;
        }

        ((PlayerLeashState) player).playerleads$setHolderId(null);
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onFenceSelfUse(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (!player.getItemInHand(event.getHand()).is(Items.LEAD)) {
            return;
        }
        if (!(event.getLevel().getBlockState(event.getPos()).getBlock() instanceof FenceBlock)) {
            return;
        }
        if (event.getLevel().isClientSide()) {
            return;
        }

        PlayerLeashState state = (PlayerLeashState) player;
        // An already-leashed player's fence click is cancelled with FAIL, so the lead is not spent
        // and no normal fence knot forms.
        if (state.playerleads$isLeashed()) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }

        // The anchor is stored as text "x,y,z", for example "10,64,-3" for a fence at those block
        // coordinates.
        state.playerleads$setFenceAnchor(event.getPos().getX() + "," + event.getPos().getY() + "," + event.getPos().getZ());
        if (!player.getAbilities().instabuild) {
            player.getItemInHand(event.getHand()).shrink(1);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
