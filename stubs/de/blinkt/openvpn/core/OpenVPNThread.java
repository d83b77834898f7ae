/*
 * Stand-in for the OpenVPN library's connection thread, with no tunnel behind it. A connection
 * sends WAIT, tries its server once off the main thread (a TCP connect, or one UDP datagram that
 * must be answered) and, if it answers, sends CONNECTED and then, once a second on the main
 * looper, the duration since connecting and the bytes the try exchanged. If the server doesn't
 * answer it stays at WAIT, as a client that retries would. All go out as local broadcasts with
 * the action "connectionState". stopProcess ends the connection and sends DISCONNECTED.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;

public class OpenVPNThread {
    private static final String TAG = "StandInOpenVPN";
    private static final int ANSWER_TIMEOUT_MS = 3000;
    private static Connection connection;

    public static synchronized void connect(Context context, String host, int port, String proto,
                                            String country, HashSet<String> disallowedApps) {
        if (connection != null) connection.stopped = true;
        Log.i(TAG, "connecting to " + host + ":" + port + " " + proto + " (" + country + "), bypassing " + disallowedApps);
        connection = new Connection(context, host, port, proto);
        connection.send("state", "WAIT");
        new Thread(connection).start();
    }

    public void stopProcess() {
        synchronized (OpenVPNThread.class) {
            if (connection == null) return;
            connection.stopped = true;
            connection.send("state", "DISCONNECTED");
            connection = null;
        }
    }

    private static class Connection implements Runnable {
        private final Context context;
        private final String host;
        private final int port;
        private final String proto;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean stopped;
        private int byteIn, byteOut, seconds;

        Connection(Context context, String host, int port, String proto) {
            this.context = context;
            this.host = host;
            this.port = port;
            this.proto = proto;
        }

        @Override
        public void run() {
            try {
                if (proto.startsWith("tcp")) {
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, port), ANSWER_TIMEOUT_MS);
                    }
                } else {
                    try (DatagramSocket socket = new DatagramSocket()) {
                        socket.setSoTimeout(ANSWER_TIMEOUT_MS);
                        byte[] hello = "hello".getBytes(StandardCharsets.US_ASCII);
                        socket.send(new DatagramPacket(hello, hello.length, InetAddress.getByName(host), port));
                        byteOut = hello.length;
                        DatagramPacket answer = new DatagramPacket(new byte[1500], 1500);
                        socket.receive(answer);
                        byteIn = answer.getLength();
                    }
                }
            } catch (IOException e) {
                Log.i(TAG, host + ":" + port + " does not answer: " + e);
                return;
            }
            mainHandler.post(() -> {
                if (stopped) return;
                send("state", "CONNECTED");
                mainHandler.postDelayed(this::tick, 1000);
            });
        }

        private void tick() {
            if (stopped) return;
            seconds++;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState")
                    .putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                    .putExtra("byteIn", byteIn + " B")
                    .putExtra("byteOut", byteOut + " B"));
            mainHandler.postDelayed(this::tick, 1000);
        }

        void send(String key, String value) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra(key, value));
        }
    }
}
