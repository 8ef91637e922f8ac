// Stand-in for cn.jpush.message.Type5Message (JPush SDK internals): push-protocol message of type 5.
package cn.jpush.message;

class Type5Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
