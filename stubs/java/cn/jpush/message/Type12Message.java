// Stand-in for cn.jpush.message.Type12Message (JPush SDK internals): push-protocol message of type 12.
package cn.jpush.message;

class Type12Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
