// Stand-in for cn.jpush.message.Type4Message (JPush SDK internals): push-protocol message of type 4.
package cn.jpush.message;

class Type4Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
