// Stand-in for cn.jpush.message.Type35Message (JPush SDK internals): push-protocol message of type 35.
package cn.jpush.message;

class Type35Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
