// Stand-in for cn.jpush.message.Payload (JPush SDK internals): the body of a request packet built by
// ProtocolMessage.toRequest.
package cn.jpush.message;

public class Payload {
    private final long sessionId;
    private final String json;

    public Payload(long sessionId, String json) {
        this.sessionId = sessionId;
        this.json = json;
    }
}
