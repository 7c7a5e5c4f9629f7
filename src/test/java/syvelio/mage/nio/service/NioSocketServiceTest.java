package syvelio.mage.nio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvaza.standin.socket.ImSocketServer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import syvelio.mage.nio.task.MessageSendTask;
import syvelio.mage.socket.core.NioMessageHandler;
import syvelio.mage.socket.core.NioSocketConfig;
import syvelio.mage.socket.message.packet.HeartbeatPacket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NioSocketServiceTest {

    private final ImSocketServer server = new ImSocketServer();
    private final List<org.robolectric.android.controller.ServiceController<ChatService>> services = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        System.setProperty(NioSocketConfig.HOST_PROPERTY, "127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        // a service left running reconnects to the next test's socket host
        for (org.robolectric.android.controller.ServiceController<ChatService> service : services) service.destroy();
        System.clearProperty(NioSocketConfig.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void messageSentBeforeConnectingReachesTheAddressedUserAfterTheLogin() throws Exception {
        final ChatService alice = start("111", 5);
        final ChatService bob = start("222", 5);
        bob.connect("chat.example", 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return bob.received.size() == 1;
            }
        });
        assertEquals("222", new JSONObject(bob.received.get(0)).getString("uid"));

        alice.addTask(new MessageSendTask("{\"cmd\":2040,\"to\":\"222\",\"chatmsg\":\"你好\"}"));
        alice.connect("chat.example", 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return bob.received.size() == 2;
            }
        });
        JSONObject message = new JSONObject(bob.received.get(1));
        assertEquals("111", message.getString("from"));
        assertEquals("你好", message.getString("chatmsg"));
        assertEquals(1, server.getReceived().size());
        assertTrue(alice.getConnectionState().isConnected());
    }

    @Test
    public void missedHeartbeatReconnectsAndLogsInAgain() throws Exception {
        server.setAnswerHeartbeats(false);
        start("111", 1).connect("chat.example", 1);

        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.getLogins() >= 2;
            }
        });
    }

    @Test
    public void framesRoundTripAndAnOversizedFrameIsRefused() throws Exception {
        ProtocolCodecFactory codec = new NioSocketConfig().createCodecFactory();
        ProtocolCodecSession session = new ProtocolCodecSession();
        codec.getEncoder(session).encode(session, "h{\"data\":\"好\"}", session.getEncoderOutput());
        IoBuffer frame = (IoBuffer) session.getEncoderOutputQueue().poll();
        assertEquals(4 + 15, frame.remaining());
        codec.getDecoder(session).decode(session, frame, session.getDecoderOutput());
        assertEquals("h{\"data\":\"好\"}", session.getDecoderOutputQueue().poll());

        IoBuffer oversized = IoBuffer.allocate(8).putInt(NioSocketConfig.MAX_FRAME_LENGTH + 1).putInt(0).flip();
        try {
            codec.getDecoder(session).decode(session, oversized, session.getDecoderOutput());
            throw new AssertionError("oversized frame decoded");
        } catch (Exception expected) {
            assertTrue(session.getDecoderOutputQueue().isEmpty());
        }
    }

    private ChatService start(String uid, int heartbeatSeconds) {
        org.robolectric.android.controller.ServiceController<ChatService> controller = Robolectric.buildService(ChatService.class).create();
        services.add(controller);
        ChatService service = controller.get();
        service.uid = uid;
        service.heartbeatSeconds = heartbeatSeconds;
        return service;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** A chat socket service as the app's is made: it logs in on connecting and keeps what comes. */
    public static class ChatService extends NioSocketService<NioSocketConfig> {

        String uid;
        int heartbeatSeconds;
        final List<String> received = new CopyOnWriteArrayList<>();

        @Override
        public Class<? extends NioResultService> getResultServiceClass() {
            return null;
        }

        @Override
        public NioSocketConfig createSocketConfig() {
            return new NioSocketConfig();
        }

        @Override
        public HeartbeatPacket createHeartbeatMessage() {
            HeartbeatPacket packet = new HeartbeatPacket();
            packet.setInterval(heartbeatSeconds);
            packet.setHeader("h");
            packet.setContent("{\"cmd\":14,\"data\":\"ok\"}");
            packet.setIdleStatus(IdleStatus.BOTH_IDLE);
            packet.setTimeout(heartbeatSeconds);
            return packet;
        }

        @Override
        public NioMessageHandler createMessageHandler() {
            return new NioMessageHandler() {
                @Override
                public void onConnected(IoSession session) {
                    addTask(new MessageSendTask("{\"user\":\"" + uid + "\"}"));
                }

                @Override
                public void onMessage(IoSession session, String message) {
                    received.add(message);
                }
            };
        }

        @Override
        public void actionConnect() {
            connect("chat.example", 1);
        }

        @Override
        public void actionDisconnect() {
        }
    }
}
