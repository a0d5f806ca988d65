// Stand-in for Fabric API's PacketSender: the connection that packets of a JOIN go out on.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
