package syvelio.mage.nio.service;

import android.content.Intent;
import android.os.IBinder;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import syvelio.framework.socket.MageNioService;
import syvelio.mage.log.Logger;
import syvelio.mage.nio.task.DisconnectTask;
import syvelio.mage.nio.task.MessageSendTask;
import syvelio.mage.service.ServiceLocator;
import syvelio.mage.socket.core.NioMessageHandler;
import syvelio.mage.socket.core.NioSocketConfig;
import syvelio.mage.socket.message.packet.HeartbeatPacket;

/**
 * A long-lived socket connection run as a service. The subclass finds the server (actionConnect
 * ends in connect(host, port)) and gives the config, heartbeat and message handler. Tasks run one
 * at a time on the service's own thread: a message is written when connected and otherwise waits
 * for the connection; each send's outcome goes to the result service. A connection that ends
 * (a missed heartbeat included) is opened again after a short delay, unless a DisconnectTask ended
 * it.
 */
public abstract class NioSocketService<C extends NioSocketConfig> extends MageNioService<MessageSendTask> {

    private static final long RECONNECT_DELAY = 3000L;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final ConnectionState connectionState = new ConnectionState();
    private C socketConfig;
    private NioMessageHandler messageHandler;
    private NioSocketConnector connector;
    private volatile IoSession session;
    private volatile boolean stopped;

    public abstract Class<? extends NioResultService> getResultServiceClass();

    public abstract C createSocketConfig();

    public abstract HeartbeatPacket createHeartbeatMessage();

    public abstract NioMessageHandler createMessageHandler();

    public abstract void actionConnect();

    public abstract void actionDisconnect();

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public C getSocketConfig() {
        if (socketConfig == null) socketConfig = createSocketConfig();
        return socketConfig;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        for (MessageSendTask task : ServiceLocator.takeTasks(getClass())) {
            addTask(task);
        }
        if (!connectionState.isConnected()) actionConnect();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (connector != null) connector.dispose();
            }
        });
        worker.shutdown();
        super.onDestroy();
    }

    /** A MessageSendTask or a DisconnectTask. */
    public void addTask(final Object task) {
        post(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        });
    }

    /** Opens the connection to the server found (the config's setting may point elsewhere). */
    public void connect(final String host, final int port) {
        post(new Runnable() {
            @Override
            public void run() {
                openSession(host, port);
            }
        });
    }

    /** Runs on the service's thread; nothing runs once the service is destroyed. */
    private void post(Runnable runnable) {
        if (!worker.isShutdown()) worker.execute(runnable);
    }

    private void runTask(Object task) {
        IoSession current = session;
        if (task instanceof DisconnectTask) {
            stopped = true;
            if (current != null) current.closeNow();
            return;
        }
        MessageSendTask sendTask = (MessageSendTask) task;
        if (current == null || !current.isConnected()) {
            enqueue(sendTask);
            if (!stopped) actionConnect();
            return;
        }
        boolean written = current.write(sendTask.getContent()).awaitUninterruptibly().isWritten();
        Class<? extends NioResultService> resultService = getResultServiceClass();
        if (resultService != null) {
            startService(new Intent(this, resultService)
                    .putExtra(NioResultService.EXTRA_TASK, sendTask)
                    .putExtra(NioResultService.EXTRA_SUCCESS, written));
        }
    }

    private void openSession(String host, int port) {
        if ((session != null && session.isConnected()) || stopped) return;
        C config = getSocketConfig();
        config.setHost(host);
        config.setPort(port);
        if (connector == null) {
            connector = new NioSocketConnector();
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(config.createCodecFactory()));
            HeartbeatPacket heartbeat = createHeartbeatMessage();
            if (heartbeat != null) {
                KeepAliveFilter keepAlive = new KeepAliveFilter(heartbeat, heartbeat.getIdleStatus(),
                        KeepAliveRequestTimeoutHandler.CLOSE, heartbeat.getInterval(), heartbeat.getTimeout());
                connector.getFilterChain().addLast("heartbeat", keepAlive);
            }
            messageHandler = createMessageHandler();
            connector.setHandler(new SessionHandler());
        }
        connector.setConnectTimeoutMillis(config.getConnectTimeout());
        Logger.log("NioSocket", "connect " + config.getHost() + ":" + config.getPort());
        ConnectFuture future = connector.connect(new InetSocketAddress(config.getHost(), config.getPort()));
        if (future.awaitUninterruptibly().isConnected()) {
            session = future.getSession();
        } else {
            scheduleReconnect();
        }
    }

    private void scheduleReconnect() {
        if (stopped || worker.isShutdown()) return;
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                if (!stopped && !connectionState.isConnected()) actionConnect();
            }
        }, RECONNECT_DELAY, TimeUnit.MILLISECONDS);
    }

    private class SessionHandler extends IoHandlerAdapter {

        @Override
        public void sessionOpened(final IoSession opened) {
            post(new Runnable() {
                @Override
                public void run() {
                    session = opened;
                    connectionState.connected = true;
                    // the handler's first messages go before those that waited
                    if (messageHandler != null) messageHandler.onConnected(opened);
                    List<MessageSendTask> waiting = new ArrayList<>();
                    for (MessageSendTask task = dequeue(); task != null; task = dequeue()) waiting.add(task);
                    for (MessageSendTask task : waiting) addTask(task);
                }
            });
        }

        @Override
        public void messageReceived(IoSession received, Object message) {
            if (messageHandler != null) messageHandler.onMessage(received, message.toString());
        }

        @Override
        public void sessionClosed(final IoSession closed) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (session == closed) session = null;
                    connectionState.connected = false;
                    if (messageHandler != null) messageHandler.onDisconnected();
                    scheduleReconnect();
                }
            });
        }

        @Override
        public void exceptionCaught(IoSession failed, Throwable cause) {
            Logger.log("NioSocket", "socket error: " + cause);
            failed.closeNow();
        }
    }

    public static class ConnectionState {

        volatile boolean connected;

        public boolean isConnected() {
            return connected;
        }
    }
}
