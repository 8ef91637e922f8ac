// Stand-in for cn.jpush.message.Type11Message (JPush SDK internals): push-protocol message of type 11.
package cn.jpush.message;

class Type11Message extends ProtocolMessage {
    @Override
    Payload createPayload(long sessionId, String json) {
        return new Payload(sessionId, json);
    }
}
