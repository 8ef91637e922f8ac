// Stand-in for cn.jpush.message.Type10Message (JPush SDK internals): push-protocol message of type 10.
package cn.jpush.message;

class Type10Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
