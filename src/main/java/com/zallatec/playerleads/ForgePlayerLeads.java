/*
 * Registers a mod that adds a command and three interaction handlers, all subscribed on the Forge
 * event bus by the constructor. The command toggles a named fake player so one person can test
 * leashing alone. Right-clicking another player with the checked item records the holder's UUID in
 * that player's PlayerLeashState. Using the other checked item on a leashed player clears that
 * UUID. Right-clicking a fence block while not leashed stores the block position as a fence
 * anchor.
 */
package com.zallatec.playerleads;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("playerleads")
public final class ForgePlayerLeads {
    public ForgePlayerLeads() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // The command is available only when the source entity is a ServerPlayer, so toggleDummy
        // always receives a real player as owner.
        event.getDispatcher().register(
                Commands.m_82127_("playerleads")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .then(Commands.m_82127_("dummy").executes(context -> toggleDummy(context.getSource().m_81375_())))
        );
    }

    private static int toggleDummy(ServerPlayer owner) {
        ServerLevel level = owner.m_284548_();
        // Dummies are found by type and exact display name, so every fake player named this way is
        // removed, not just the last one spawned.
        List<ServerPlayer> dummies = level.m_6907_().stream()
                .filter(player -> player instanceof FakePlayer && player.m_7755_().getString().equals("PlayerLeadsDummy"))
                .toList();

        if (!dummies.isEmpty()) {
            for (ServerPlayer dummy : dummies) {
                // The info-remove packet is sent before the entity is discarded, so clients drop
                // the player entry for each dummy UUID.
                level.m_7654_().m_6846_().m_11268_(new ClientboundPlayerInfoRemovePacket(List.of(dummy.m_20148_())));
                level.m_143261_(dummy, Entity.RemovalReason.DISCARDED);
            }
            owner.m_213846_(Component.m_237113_("Removed the PlayerLeads test dummy."));
            return 1;
        }

        String name = "PlayerLeadsDummy";
        // Each spawn uses a fresh random UUID, so dummies from earlier toggles never share an
        // identity.
        FakePlayer dummy = FakePlayerFactory.get(level, new GameProfile(UUID.randomUUID(), name));
        Vec3 look = owner.m_20154_();
        // The dummy is placed two blocks ahead horizontally along the owner's look vector; a look
        // of (0, 0, 1) puts it at z + 2 and the same x and y.
        dummy.m_6034_(owner.m_20185_() + look.f_82479_ * 2.0, owner.m_20186_(), owner.m_20189_() + look.f_82481_ * 2.0);
        dummy.m_146922_(owner.m_146908_());
        dummy.m_146926_(owner.m_146909_());
        dummy.m_6593_(Component.m_237113_(name));
        dummy.m_20340_(true);
        // Clients need a player info entry before they can render the fake player
        level.m_7654_().m_6846_().m_11268_(new ClientboundPlayerInfoUpdatePacket(
                ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER,
                dummy
        ));
        level.m_8834_(dummy);

        owner.m_213846_(Component.m_237113_("Spawned PlayerLeadsDummy. Hold a lead and right-click it."));
        return 1;
    }

    @SubscribeEvent
    public void onLeadUse(PlayerInteractEvent.EntityInteract event) {
        Player holder = event.getEntity();
        // Non-player targets, the holder clicking themselves and a hand not holding the checked
        // item are all ignored.
        if (!(event.getTarget() instanceof Player leashed) || leashed == holder || !holder.m_21120_(event.getHand()).m_150930_(Items.f_42655_)) {
            return;
        }
        if (event.getLevel().m_5776_()) {
            return;
        }
        // The cast requires every Player to implement PlayerLeashState; otherwise a
        // ClassCastException is thrown here.
        PlayerLeashState state = (PlayerLeashState) leashed;
        // An already leashed player keeps the first holder, so a second holder's click does
        // nothing and uses no item.
        if (state.playerleads$isLeashed()) {
            return;
        }
        state.playerleads$setHolderId(holder.m_20148_());
        // One item is consumed only when this abilities flag is false.
        if (!holder.m_150110_().f_35937_) {
            holder.m_21120_(event.getHand()).m_41774_(1);
        }
        // Setting the result and then cancelling ends the interaction here, so the normal entity
        // interaction does not also run.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onShearsUse(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (!player.m_21120_(event.getHand()).m_150930_(Items.f_42574_) || !((PlayerLeashState) player).playerleads$isLeashed()) {
            return;
        }
        if (event.getLevel().f_46443_) {
            return;
        }
        ((PlayerLeashState) player).playerleads$setHolderId(null);
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onFenceSelfUse(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (!player.m_21120_(event.getHand()).m_150930_(Items.f_42655_)) {
            return;
        }
        if (!(event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof FenceBlock)) {
            return;
        }
        if (event.getLevel().f_46443_) {
            return;
        }
        PlayerLeashState state = (PlayerLeashState) player;
        if (state.playerleads$isLeashed()) {
            // A leashed player cannot tie themselves to a fence: the click is cancelled with FAIL
            // and no anchor is stored.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }
        // The anchor is stored as a comma-joined string; a fence at (10, 64, -3) becomes
        // "10,64,-3".
        state.playerleads$setFenceAnchor(event.getPos().m_123341_() + "," + event.getPos().m_123342_() + "," + event.getPos().m_123343_());
        if (!player.m_150110_().f_35937_) {
            player.m_21120_(event.getHand()).m_41774_(1);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
