// Stand-in for the classroom's socket.io server (part "Live classroom, parent supervision and lesson playback"):
// the gateway's fetchServer / fetchMultiServer / fetchSocket hand out the stand-in's own address, and a
// socket.io-client 1.0.x connects there over WebSocket at /socket.io/ (engine.io protocol 3, socket.io protocol 4,
// text packets only). Clients are grouped by the lessonUID of their query: what one client emits is kept and
// relayed to the other clients of its lesson, acks are answered, and the teacher's side (a test or the start
// harness) sends its events with emit(lessonUid, event, args). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

public final class SignalServer {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One connected client: its lesson, its query and the stream its frames go out on. */
    public static final class Client {
        public final String lessonUid;
        public final java.util.Map<String, String> query;
        private final OutputStream out;
        private volatile boolean open = true;

        Client(String lessonUid, java.util.Map<String, String> query, OutputStream out) {
            this.lessonUid = lessonUid;
            this.query = query;
            this.out = out;
        }

        void sendText(String text) {
            byte[] payload = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 10);
            frame.write(0x81);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >>> 8);
                frame.write(payload.length & 0xff);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) {
                    frame.write(i >= 4 ? 0 : (payload.length >>> (8 * i)) & 0xff);
                }
            }
            frame.write(payload, 0, payload.length);
            synchronized (out) {
                try {
                    out.write(frame.toByteArray());
                    out.flush();
                } catch (IOException e) {
                    open = false;
                }
            }
        }
    }

    /** An event a client sent: its lesson, the sender's role and the packet's array (name first). */
    public static final class Received {
        public final String lessonUid;
        public final String role;
        public final JsonArray packet;

        Received(String lessonUid, String role, JsonArray packet) {
            this.lessonUid = lessonUid;
            this.role = role;
            this.packet = packet;
        }

        public String event() {
            return packet.get(0).getAsString();
        }
    }

    private final List<Client> clients = new CopyOnWriteArrayList<>();
    public final List<Received> received = new CopyOnWriteArrayList<>();
    private long nextSid = 1;

    /** The clients of a lesson that are connected now. */
    public List<Client> clients(String lessonUid) {
        List<Client> found = new ArrayList<>();
        for (Client c : clients) {
            if (c.open && c.lessonUid.equals(lessonUid)) {
                found.add(c);
            }
        }
        return found;
    }

    /** Sends an event to every client of the lesson, as the teacher's side does; returns how many got it. */
    public int emit(String lessonUid, String event, JsonElement... args) {
        JsonArray packet = new JsonArray();
        packet.add(event);
        for (JsonElement a : args) {
            packet.add(a);
        }
        List<Client> to = clients(lessonUid);
        for (Client c : to) {
            c.sendText("42" + packet);
        }
        return to.size();
    }

    /** The events clients of the lesson sent with this name, in order. */
    public List<Received> received(String lessonUid, String event) {
        List<Received> found = new ArrayList<>();
        for (Received r : received) {
            if (r.lessonUid.equals(lessonUid) && r.event().equals(event)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Answers a WebSocket upgrade at /socket.io/: the 101 handshake, then the connection's packets. */
    NanoHTTPD.Response upgrade(NanoHTTPD.IHTTPSession session) {
        String key = session.getHeaders().get("sec-websocket-key");
        java.util.Map<String, String> query = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            query.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        String lessonUid = query.getOrDefault("lessonUID", "");
        InputStream in = session.getInputStream();
        NanoHTTPD.Response.Status upgraded = NanoHTTPD.Response.Status.SWITCH_PROTOCOL;
        NanoHTTPD.Response handshake = new NanoHTTPD.Response(upgraded, null, null, 0) {
            @Override
            protected void send(OutputStream out) {
                super.send(out);
                serve(new Client(lessonUid, query, out), in);
            }
        };
        handshake.addHeader("Upgrade", "websocket");
        handshake.addHeader("Connection", "Upgrade");
        handshake.addHeader("Sec-WebSocket-Accept", accept(key));
        return handshake;
    }

    private static String accept(String key) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(Client client, InputStream in) {
        String sid;
        synchronized (this) {
            sid = "sid" + nextSid++;
        }
        client.sendText("0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":1000,\"pingTimeout\":10000}");
        clients.add(client);
        client.sendText("40");
        try {
            String text;
            while (client.open && (text = readText(client, in)) != null) {
                onText(client, text);
            }
        } catch (IOException ended) {
            // the client went away
        } finally {
            client.open = false;
            clients.remove(client);
        }
    }

    /** engine.io: 2 ping → 3 pong, 1 close; 4 message carrying a socket.io packet. */
    private void onText(Client client, String text) {
        if (text.isEmpty()) {
            return;
        }
        char type = text.charAt(0);
        if (type == '2') {
            client.sendText("3" + text.substring(1));
        } else if (type == '1') {
            client.open = false;
        } else if (type == '4' && text.length() > 1) {
            onPacket(client, text.charAt(1), text.substring(2));
        }
    }

    /** socket.io: 2 event ([nsp,][id]json), 1 disconnect; an event with an id is acked, and relayed to the lesson. */
    private void onPacket(Client client, char type, String rest) {
        if (type == '1') {
            client.open = false;
            return;
        }
        if (type != '2') {
            return;
        }
        int i = 0;
        if (rest.startsWith("/")) {
            i = rest.indexOf(',') + 1;
        }
        int idStart = i;
        while (i < rest.length() && Character.isDigit(rest.charAt(i))) {
            i++;
        }
        String id = rest.substring(idStart, i);
        JsonElement json = JsonParser.parseString(rest.substring(i));
        if (!json.isJsonArray() || json.getAsJsonArray().size() == 0) {
            return;
        }
        JsonArray packet = json.getAsJsonArray();
        received.add(new Received(client.lessonUid, client.query.getOrDefault("role", ""), packet));
        if (!id.isEmpty()) {
            client.sendText("43" + id + "[]");
        }
        for (Client other : clients(client.lessonUid)) {
            if (other != client) {
                other.sendText("42" + packet);
            }
        }
    }

    /** The next text message (ping frames answered, binary ignored), or null when the client closed. */
    private static String readText(Client client, InputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return null;
            }
            int opcode = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = (readByte(in) << 8) | readByte(in);
            } else if (len == 127) {
                len = 0;
                for (int k = 0; k < 8; k++) {
                    len = (len << 8) | readByte(in);
                }
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                readFully(in, mask);
            }
            byte[] payload = new byte[(int) len];
            readFully(in, payload);
            if ((b1 & 0x80) != 0) {
                for (int k = 0; k < payload.length; k++) {
                    payload[k] ^= mask[k % 4];
                }
            }
            if (opcode == 8) {
                return null;
            }
            if (opcode == 9) {
                synchronized (client.out) {
                    client.out.write(new byte[]{(byte) 0x8a, (byte) payload.length});
                    client.out.write(payload);
                    client.out.flush();
                }
                continue;
            }
            if (opcode == 10) {
                continue;
            }
            message.write(payload, 0, payload.length);
            if ((b0 & 0x80) != 0) {
                return opcode == 2 ? "" : new String(message.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("closed");
        }
        return b;
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int r = in.read(buf, off, buf.length - off);
            if (r < 0) {
                throw new IOException("closed");
            }
            off += r;
        }
    }
}
