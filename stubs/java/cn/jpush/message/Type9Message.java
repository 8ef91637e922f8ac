// Stand-in for cn.jpush.message.Type9Message (JPush SDK internals): push-protocol message of type 9.
package cn.jpush.message;

class Type9Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
