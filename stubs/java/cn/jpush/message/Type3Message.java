// Stand-in for cn.jpush.message.Type3Message (JPush SDK internals): push-protocol message of type 3.
package cn.jpush.message;

class Type3Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
