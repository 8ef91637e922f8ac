// Stand-in for cn.jpush.message.Type33Message (JPush SDK internals): push-protocol message of type 33.
package cn.jpush.message;

class Type33Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
