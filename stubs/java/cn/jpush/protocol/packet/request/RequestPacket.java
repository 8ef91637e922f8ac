// Stand-in for cn.jpush.protocol.packet.request.RequestPacket (JPush SDK internals): a request to the
// push server (none is sent here).
package cn.jpush.protocol.packet.request;

import cn.jpush.message.Payload;

public class RequestPacket {
    private final long requestId;
    private final Payload payload;

    public RequestPacket(long requestId, Payload payload) {
        this.requestId = requestId;
        this.payload = payload;
    }
}
