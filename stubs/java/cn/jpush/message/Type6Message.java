// Stand-in for cn.jpush.message.Type6Message (JPush SDK internals): push-protocol message of type 6.
package cn.jpush.message;

class Type6Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
