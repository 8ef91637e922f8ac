// Stand-in for cn.jpush.message.Type32Message (JPush SDK internals): push-protocol message of type 32.
package cn.jpush.message;

class Type32Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
