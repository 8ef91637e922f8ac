// Stand-in for cn.jpush.message.Type23Message (JPush SDK internals): push-protocol message of type 23.
package cn.jpush.message;

class Type23Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
