/*
 * Builds TLS sockets for Apache HttpClient's connection layer using the JVM's default trust
 * settings. One SSLContext is created on first use and shared by both creation paths. Each path
 * checks the server certificate against the requested host name before returning the socket.
 */
package com.jalvirex.adf.invocation.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 测试模式下使用的https套接字工厂（仅在 system.isDebug=true 时由HttpFactory注册）：服务端证书按系统信任的证书校验，
 * 主机名与证书不符时连接失败
 */
public class EasySSLSocketFactory implements LayeredSocketFactory {

    /**
     * Null until the first socket is requested, then reused for every later socket.
     */
    private SSLContext sslContext = null;

    private SSLContext getSSLContext() throws IOException {
        if (sslContext == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null arguments make JSSE use its default key managers, trust managers and random
                // source.
                context.init(null, null, null);
                sslContext = context;
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
        return sslContext;
    }

    public Socket createSocket() throws IOException {
        return getSSLContext().getSocketFactory().createSocket();
    }

    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());
        // With neither a local address nor a positive port, the socket is left unbound and the OS
        // chooses at connect time. A negative port with an address becomes 0, meaning any free
        // port.
        if ((localAddress != null) || (localPort > 0)) {
            if (localPort < 0) {
                localPort = 0;
            }
            sslsock.bind(new InetSocketAddress(localAddress, localPort));
        }
        sslsock.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
        sslsock.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        // Throws an IOException if the certificate does not match the host, so the socket is not
        // returned.
        SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslsock);
        return sslsock;
    }

    public boolean isSecure(Socket socket) {
        return true;
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        SSLSocket sslsock = (SSLSocket) getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
        SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslsock);
        return sslsock;
    }
}
