// Stand-in for cn.jpush.message.Type1Message (JPush SDK internals): push-protocol message of type 1.
package cn.jpush.message;

class Type1Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
