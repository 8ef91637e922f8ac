/*
 * Turns a JSON string into one of the concrete message subclasses chosen by a numeric type code,
 * and turns a message back into a RequestPacket for sending. One Gson instance, built in the
 * static initializer, is shared by all parsing through parseByType. The static block also builds
 * the text that parseByType prints for an unknown code. toRequest pairs the message's requestId
 * with a payload that each subclass builds through createPayload from its sessionId and the
 * caller's JSON.
 */
package cn.jpush.message;

import cn.jpush.protocol.packet.request.RequestPacket;
import com.google.gson.jpush.Gson;
import com.google.gson.jpush.GsonBuilder;
import com.google.gson.jpush.annotations.Expose;

public abstract class ProtocolMessage {
    private static final String prefix;
    protected static Gson gson;
    /**
     * Passed as the packet identifier to RequestPacket in toRequest; initialised to 0.
     */
    @Expose
    protected long requestId = 0L;
    /**
     * Handed to createPayload by toRequest rather than stored in the packet itself; initialised to
     * 0.
     */
    @Expose
    protected long sessionId = 0L;

    static {
        // XOR-decodes the prefix used when logging an unknown message type
        char[] chars = "".toCharArray();
        // Each character is XORed in place with a key picked by its position modulo 5 from five
        // fixed values, so position 5 reuses the key of position 0. The inner loop handles one
        // character per pass, and position carries the next index back to the outer loop.
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                while (true) {
                    char current = chars[index];
                    char key;
                    switch (position % 5) {
                        case 0:
                            key = 91;
                            break;
                        case 1:
                            key = 110;
                            break;
                        case 2:
                            key = 82;
                            break;
                        case 3:
                            key = 65;
                            break;
                        default:
                            key = 59;
                    }
                    chars[index] = (char) (current ^ key);
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }

        prefix = (new String(chars)).intern();
        // Built once and shared by every parseByType call and, being a protected field, by
        // subclasses.
        gson = (new GsonBuilder()).a().b();
    }

    /**
     * Only the codes listed below are known. Any other code, such as 13 or 20, is printed after
     * the decoded prefix and yields null, so callers must check the result. For a known code, such
     * as 23, the JSON is bound to that subclass by the shared Gson instance.
     */
    public static ProtocolMessage parseByType(String json, int type) {
        Class messageClass;
        switch(type) {
            case 1:
                messageClass = Type1Message.class;
                break;
            case 2:
                messageClass = Type2Message.class;
                break;
            case 3:
                messageClass = Type3Message.class;
                break;
            case 4:
                messageClass = Type4Message.class;
                break;
            case 5:
                messageClass = Type5Message.class;
                break;
            case 6:
                messageClass = Type6Message.class;
                break;
            case 7:
                messageClass = Type7Message.class;
                break;
            case 8:
                messageClass = Type8Message.class;
                break;
            case 9:
                messageClass = Type9Message.class;
                break;
            case 10:
                messageClass = Type10Message.class;
                break;
            case 11:
                messageClass = Type11Message.class;
                break;
            case 12:
                messageClass = Type12Message.class;
                break;
            case 18:
                messageClass = Type18Message.class;
                break;
            case 19:
                messageClass = Type19Message.class;
                break;
            case 23:
                messageClass = Type23Message.class;
                break;
            case 31:
                messageClass = Type31Message.class;
                break;
            case 32:
                messageClass = Type32Message.class;
                break;
            case 33:
                messageClass = Type33Message.class;
                break;
            case 34:
                messageClass = Type34Message.class;
                break;
            case 35:
                messageClass = Type35Message.class;
                break;
            case 36:
                messageClass = Type36Message.class;
                break;
            default:
                System.out.println((new StringBuilder(prefix)).append(type).toString());
                return null;
        }

        return (ProtocolMessage) gson.fromJson(json, messageClass);
    }

    /**
     * Final, so every subclass sends the same way: the packet carries requestId, while sessionId
     * and the JSON go only into the payload the subclass builds.
     */
    public final RequestPacket toRequest(String json) {
        return new RequestPacket(this.requestId, this.createPayload(this.sessionId, json));
    }

    /**
     * Package-private, so only subclasses in this package can supply the payload that toRequest
     * wraps.
     */
    abstract Payload createPayload(long sessionId, String json);
}
