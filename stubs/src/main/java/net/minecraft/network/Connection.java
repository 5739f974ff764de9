// Stand-in for Minecraft, not its code.
package net.minecraft.network;

import io.netty.channel.*;

import java.net.SocketAddress;

import net.minecraft.network.protocol.*;

public class Connection extends ChannelInboundHandlerAdapter {
	private Channel channel;

	public Connection(PacketFlow receiving) {
	}

	@Override
	public void channelActive(ChannelHandlerContext context) { channel = context.channel(); }
	public Channel channel() { return channel; }
	public SocketAddress getRemoteAddress() { return channel.remoteAddress(); }
	public void send(Packet<?> packet) { send(packet, null); }
	public void send(Packet<?> packet, ChannelFutureListener listener) { send(packet, listener, true); }
	/**
	 * The listener and flush flag are ignored, and every packet is written and flushed at once.
	 */
	public void send(Packet<?> packet, ChannelFutureListener listener, boolean flush) { channel.writeAndFlush(packet); }

	public void handleDisconnection() {
	}
}
