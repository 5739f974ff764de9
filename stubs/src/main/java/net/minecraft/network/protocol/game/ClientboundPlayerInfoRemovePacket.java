// Stand-in for Minecraft, not its code.
package net.minecraft.network.protocol.game;

import java.util.*;

import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements Packet<Object> {
}
