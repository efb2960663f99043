/*
 * WebSocket client using the RFC 6455 draft; every callback here is empty. JWebSocketClientService
 * creates an anonymous subclass that overrides onOpen, the binary onMessage and onClose. So text
 * frames and errors are dropped.
 */
package x2415.xiaohongshu.books.im;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

/**
 * Client of the chat's long-lived connection; received frames are handled by JWebSocketClientService.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
