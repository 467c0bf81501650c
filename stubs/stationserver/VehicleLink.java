// Stands in for the unmanned vehicles' MQTT link (the cloud MQTT broker and the vehicle end of the
// remote-control channel, which can't be had): an MQTT 3.1.1 broker on loopback (CONNECT with the
// user name and licence the auth API issued, SUBSCRIBE, PUBLISH at QoS 0/1, PING, DISCONNECT)
// that routes publishes to subscribers by exact topic, and the vehicles themselves: a vehicle reads
// the joystick's envelopes on its "up" topic ({body: base64 ProxyMessage, group, rid, topic}) and
// answers on its "down" topic: register -> register_ack (the vehicle takes that operator as its
// controller), control -> ACK of the message id (and keeps throttle, brake, steering, gear),
// unregister -> ACK (controller released), ping -> ACK.
package stationserver;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.milavan.joystick.entities.Gt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VehicleLink {
    /** Credentials the auth API issued: user name -> licence. */
    private static final Map<String, String> LICENCES = new ConcurrentHashMap<>();
    /** Subscribed clients by topic. */
    private static final Map<String, List<Client>> SUBSCRIBERS = new ConcurrentHashMap<>();
    /** Vehicle id by its "up" topic. */
    private static final Map<String, String> VEHICLES_BY_UP = new ConcurrentHashMap<>();
    private static ServerSocket server;

    private VehicleLink() {
    }

    public static String upTopic(String vehicleId) {
        return "/vehicle/" + vehicleId + "/app/up";
    }

    public static String downTopic(String vehicleId) {
        return "/vehicle/" + vehicleId + "/app/down";
    }

    /** Starts the broker once; answers its URI (tcp://localhost:port). */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread acceptor = new Thread(VehicleLink::acceptLoop, "vehicle-link");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return "tcp://localhost:" + server.getLocalPort();
    }

    /** Lets a client sign in with this user name and licence, and the vehicle listen on its up topic. */
    static void admit(String vehicleId, String userName, String licence) {
        LICENCES.put(userName, licence);
        VEHICLES_BY_UP.put(upTopic(vehicleId), vehicleId);
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(new Client(socket), "vehicle-link-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void publish(String topic, byte[] payload) {
        List<Client> clients = SUBSCRIBERS.get(topic);
        if (clients != null) {
            for (Client client : clients) {
                client.sendPublish(topic, payload);
            }
        }
        String vehicleId = VEHICLES_BY_UP.get(topic);
        if (vehicleId != null) {
            vehicleReceives(vehicleId, payload);
        }
    }

    /** The vehicle end: one joystick envelope in, its answer out on the down topic. */
    private static void vehicleReceives(String vehicleId, byte[] payload) {
        Map<String, Object> vehicle = IotApis.vehicle(vehicleId);
        try {
            JSONObject envelope = JSONObject.parseObject(new String(payload, StandardCharsets.UTF_8));
            Gt.ProxyMessage message = Gt.ProxyMessage.parseFrom(Base64.getDecoder().decode(envelope.getString("body")));
            Gt.ProxyMessage.Builder answer = Gt.ProxyMessage.newBuilder().setSource("vehicle_" + vehicleId)
                    .setUri(message.getUri()).setMid(message.getMid()).setTimestamp(System.currentTimeMillis())
                    .setCmd(Gt.ProxyMessage.Command.CMD_ACK);
            if (message.getCmd() == Gt.ProxyMessage.Command.CMD_DATA) {
                JSONObject body = JSONObject.parseObject(message.getBody().toStringUtf8());
                String cmd = body.getString("cmd");
                if ("register".equals(cmd)) {
                    vehicle.put("controller", body.getString("uid"));
                    JSONObject ack = new JSONObject();
                    ack.put("cmd", "register_ack");
                    ack.put("encryption", false);
                    answer.setCmd(Gt.ProxyMessage.Command.CMD_DATA).setBody(ByteString.copyFromUtf8(ack.toJSONString()));
                } else if ("control".equals(cmd)) {
                    if (body.getString("uid") != null && body.getString("uid").equals(vehicle.get("controller"))) {
                        vehicle.put("throttle", body.getIntValue("throttle_percentage"));
                        vehicle.put("brake", body.getIntValue("brake_percentage"));
                        vehicle.put("steering", body.getIntValue("steering"));
                        vehicle.put("gear", body.getString("gear"));
                        vehicle.put("controls", ((Number) vehicle.getOrDefault("controls", 0)).intValue() + 1);
                    }
                } else if ("unregister".equals(cmd)) {
                    vehicle.remove("controller");
                }
            }
            JSONObject out = new JSONObject();
            JSONObject outBody = new JSONObject();
            outBody.put("base64", Base64.getEncoder().encodeToString(answer.build().toByteArray()));
            out.put("body", outBody);
            out.put("rid", envelope.getString("rid"));
            out.put("topic", "vehicle/app#control/resp");
            out.put("group", envelope.getString("group"));
            publish(downTopic(vehicleId), out.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("[VehicleLink] bad message for " + vehicleId + ": " + e);
        }
    }

    private static final class Client implements Runnable {
        private final Socket socket;
        private OutputStream out;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                out = s.getOutputStream();
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int header = in.read();
                    if (header < 0) {
                        break;
                    }
                    byte[] packet = new byte[readLength(in)];
                    in.readFully(packet);
                    if (!handle(header, new DataInputStream(new java.io.ByteArrayInputStream(packet)), packet.length)) {
                        break;
                    }
                }
            } catch (IOException ignored) {
                // client gone
            } finally {
                for (List<Client> clients : SUBSCRIBERS.values()) {
                    clients.remove(this);
                }
            }
        }

        private boolean handle(int header, DataInputStream in, int length) throws IOException {
            switch (header >> 4) {
                case 1: { // CONNECT
                    readString(in); // protocol name
                    in.readByte(); // level
                    int flags = in.readUnsignedByte();
                    in.readUnsignedShort(); // keep alive
                    readString(in); // client id
                    if ((flags & 0x04) != 0) {
                        readString(in);
                        readString(in);
                    }
                    String user = (flags & 0x80) != 0 ? readString(in) : null;
                    String password = (flags & 0x40) != 0 ? readString(in) : null;
                    boolean ok = user != null && password != null && password.equals(LICENCES.get(user));
                    send(new byte[]{0x20, 0x02, 0x00, (byte) (ok ? 0 : 4)});
                    return ok;
                }
                case 3: { // PUBLISH
                    int qos = (header >> 1) & 0x03;
                    String topic = readString(in);
                    int used = 2 + topic.getBytes(StandardCharsets.UTF_8).length;
                    if (qos > 0) {
                        int id = in.readUnsignedShort();
                        used += 2;
                        send(new byte[]{(byte) (qos == 1 ? 0x40 : 0x50), 0x02, (byte) (id >> 8), (byte) id});
                    }
                    byte[] payload = new byte[length - used];
                    in.readFully(payload);
                    publish(topic, payload);
                    return true;
                }
                case 6: { // PUBREL
                    int id = in.readUnsignedShort();
                    send(new byte[]{0x70, 0x02, (byte) (id >> 8), (byte) id});
                    return true;
                }
                case 8: { // SUBSCRIBE
                    int id = in.readUnsignedShort();
                    ByteArrayOutputStream granted = new ByteArrayOutputStream();
                    int left = length - 2;
                    while (left > 0) {
                        String topic = readString(in);
                        in.readByte();
                        left -= 3 + topic.getBytes(StandardCharsets.UTF_8).length;
                        SUBSCRIBERS.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(this);
                        granted.write(0);
                    }
                    byte[] g = granted.toByteArray();
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    ack.write(0x90);
                    ack.write(2 + g.length);
                    ack.write(id >> 8);
                    ack.write(id);
                    ack.write(g);
                    send(ack.toByteArray());
                    return true;
                }
                case 10: { // UNSUBSCRIBE
                    int id = in.readUnsignedShort();
                    int left = length - 2;
                    while (left > 0) {
                        String topic = readString(in);
                        left -= 2 + topic.getBytes(StandardCharsets.UTF_8).length;
                        List<Client> clients = SUBSCRIBERS.get(topic);
                        if (clients != null) {
                            clients.remove(this);
                        }
                    }
                    send(new byte[]{(byte) 0xB0, 0x02, (byte) (id >> 8), (byte) id});
                    return true;
                }
                case 12: // PINGREQ
                    send(new byte[]{(byte) 0xD0, 0x00});
                    return true;
                case 14: // DISCONNECT
                default:
                    return false;
            }
        }

        void sendPublish(String topic, byte[] payload) {
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(0x30);
            int remaining = 2 + t.length + payload.length;
            do {
                int digit = remaining % 128;
                remaining /= 128;
                packet.write(remaining > 0 ? digit | 0x80 : digit);
            } while (remaining > 0);
            packet.write(t.length >> 8);
            packet.write(t.length);
            packet.write(t, 0, t.length);
            packet.write(payload, 0, payload.length);
            try {
                send(packet.toByteArray());
            } catch (IOException ignored) {
                // subscriber gone
            }
        }

        private synchronized void send(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        private static int readLength(InputStream in) throws IOException {
            int value = 0;
            int multiplier = 1;
            int b;
            do {
                b = in.read();
                if (b < 0) {
                    throw new IOException("closed");
                }
                value += (b & 0x7f) * multiplier;
                multiplier *= 128;
            } while ((b & 0x80) != 0);
            return value;
        }

        private static String readString(DataInputStream in) throws IOException {
            byte[] bytes = new byte[in.readUnsignedShort()];
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
