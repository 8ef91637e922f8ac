// Stand-in for cn.jpush.message.Type18Message (JPush SDK internals): push-protocol message of type 18.
package cn.jpush.message;

class Type18Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
