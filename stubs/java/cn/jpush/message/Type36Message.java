// Stand-in for cn.jpush.message.Type36Message (JPush SDK internals): push-protocol message of type 36.
package cn.jpush.message;

class Type36Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
