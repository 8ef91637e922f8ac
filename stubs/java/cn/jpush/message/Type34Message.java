// Stand-in for cn.jpush.message.Type34Message (JPush SDK internals): push-protocol message of type 34.
package cn.jpush.message;

class Type34Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
