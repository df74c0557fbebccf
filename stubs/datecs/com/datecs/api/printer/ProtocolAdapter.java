/*
 * Stand-in for the Datecs printer SDK (com.datecs.api.printer), which no registry serves:
 * only the members the app calls. It speaks no Datecs protocol: the printer is a plain
 * stream, so isProtocolEnabled() is false and the raw streams go straight to Printer.
 */
package com.datecs.api.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProtocolAdapter {

    public interface ChannelListener {
        void onReadCard();

        void onReadEncryptedCard();

        void onReadBarcode();

        void onPaperReady(boolean state);

        void onOverHeated(boolean overheated);

        void onLowBattery(boolean lowBattery);
    }

    public class Channel {
        public void setListener(ChannelListener listener) {
        }

        public void pullEvent() throws IOException {
            if (released) {
                throw new IOException("Protocol adapter released");
            }
        }

        public InputStream getInputStream() {
            return in;
        }

        public OutputStream getOutputStream() {
            return out;
        }
    }

    private final InputStream in;
    private final OutputStream out;
    private volatile boolean released;

    public ProtocolAdapter(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public boolean isProtocolEnabled() {
        return false;
    }

    public Channel getChannel(int number) {
        return new Channel();
    }

    public InputStream getRawInputStream() {
        return in;
    }

    public OutputStream getRawOutputStream() {
        return out;
    }

    public void release() {
        released = true;
    }
}
