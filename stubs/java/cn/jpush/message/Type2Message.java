// Stand-in for cn.jpush.message.Type2Message (JPush SDK internals): push-protocol message of type 2.
package cn.jpush.message;

class Type2Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
