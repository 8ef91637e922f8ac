// Stand-in for cn.jpush.message.Type7Message (JPush SDK internals): push-protocol message of type 7.
package cn.jpush.message;

class Type7Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
