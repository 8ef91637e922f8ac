// Stand-in for cn.jpush.message.Type19Message (JPush SDK internals): push-protocol message of type 19.
package cn.jpush.message;

class Type19Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
