// Stand-in for cn.jpush.message.Type8Message (JPush SDK internals): push-protocol message of type 8.
package cn.jpush.message;

class Type8Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
