package syvelio.mage.socket.message.packet;

public class HeartbeatPacket {
}
