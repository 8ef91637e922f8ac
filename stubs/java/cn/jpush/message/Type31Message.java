// Stand-in for cn.jpush.message.Type31Message (JPush SDK internals): push-protocol message of type 31.
package cn.jpush.message;

class Type31Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
