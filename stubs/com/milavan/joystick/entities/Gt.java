// Stands in for the vehicle link's protobuf messages (Gt.proto's generated classes, not served):
// ProxyMessage with the fields the joystick sets and reads, written and parsed in the protobuf
// wire format through protobuf-java's coded streams (source 1, cmd 2, mid 3, uri 4, body 5,
// timestamp 6).
package com.milavan.joystick.entities;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class Gt {
    private Gt() {
    }

    public static final class ProxyMessage {
        public enum Command {
            CMD_UNKNOWN(0), CMD_PING(1), CMD_DATA(2), CMD_ACK(3);

            private final int number;

            Command(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            public static Command forNumber(int number) {
                for (Command command : values()) {
                    if (command.number == number) {
                        return command;
                    }
                }
                return CMD_UNKNOWN;
            }
        }

        private String source = "";
        private Command cmd = Command.CMD_UNKNOWN;
        private int mid;
        private String uri = "";
        private ByteString body = ByteString.EMPTY;
        private long timestamp;

        private ProxyMessage() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getSource() {
            return source;
        }

        public Command getCmd() {
            return cmd;
        }

        public int getMid() {
            return mid;
        }

        public String getUri() {
            return uri;
        }

        public ByteString getBody() {
            return body;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public byte[] toByteArray() {
            try {
                byte[] out = new byte[serializedSize()];
                CodedOutputStream stream = CodedOutputStream.newInstance(out);
                if (!source.isEmpty()) stream.writeString(1, source);
                if (cmd.getNumber() != 0) stream.writeEnum(2, cmd.getNumber());
                if (mid != 0) stream.writeInt32(3, mid);
                if (!uri.isEmpty()) stream.writeString(4, uri);
                if (!body.isEmpty()) stream.writeBytes(5, body);
                if (timestamp != 0) stream.writeInt64(6, timestamp);
                stream.checkNoSpaceLeft();
                return out;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private int serializedSize() {
            int size = 0;
            if (!source.isEmpty()) size += CodedOutputStream.computeStringSize(1, source);
            if (cmd.getNumber() != 0) size += CodedOutputStream.computeEnumSize(2, cmd.getNumber());
            if (mid != 0) size += CodedOutputStream.computeInt32Size(3, mid);
            if (!uri.isEmpty()) size += CodedOutputStream.computeStringSize(4, uri);
            if (!body.isEmpty()) size += CodedOutputStream.computeBytesSize(5, body);
            if (timestamp != 0) size += CodedOutputStream.computeInt64Size(6, timestamp);
            return size;
        }

        public static ProxyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            ProxyMessage message = new ProxyMessage();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1: message.source = input.readString(); break;
                        case 2: message.cmd = Command.forNumber(input.readEnum()); break;
                        case 3: message.mid = input.readInt32(); break;
                        case 4: message.uri = input.readString(); break;
                        case 5: message.body = input.readBytes(); break;
                        case 6: message.timestamp = input.readInt64(); break;
                        default:
                            if (!input.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return message;
        }

        @Override
        public String toString() {
            return "source: \"" + source + "\"\ncmd: " + cmd + "\nmid: " + mid + "\nuri: \"" + uri
                    + "\"\nbody: \"" + body.toStringUtf8() + "\"\ntimestamp: " + timestamp + "\n";
        }

        public static final class Builder {
            private final ProxyMessage message = new ProxyMessage();

            private Builder() {
            }

            public Builder setSource(String source) {
                message.source = source == null ? "" : source;
                return this;
            }

            public Builder setCmd(Command cmd) {
                message.cmd = cmd;
                return this;
            }

            public Builder setMid(int mid) {
                message.mid = mid;
                return this;
            }

            public Builder setUri(String uri) {
                message.uri = uri == null ? "" : uri;
                return this;
            }

            public Builder setBody(ByteString body) {
                message.body = body;
                return this;
            }

            public Builder setTimestamp(long timestamp) {
                message.timestamp = timestamp;
                return this;
            }

            public ProxyMessage build() {
                ProxyMessage built = new ProxyMessage();
                built.source = message.source;
                built.cmd = message.cmd;
                built.mid = message.mid;
                built.uri = message.uri;
                built.body = message.body;
                built.timestamp = message.timestamp;
                return built;
            }
        }
    }
}
