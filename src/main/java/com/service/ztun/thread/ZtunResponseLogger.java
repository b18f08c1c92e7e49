/*
 * Forwards each log line from the native Ztun layer to the tunnel thread's listener as an
 * informational log entry.
 */
package com.service.ztun.thread;

import com.talsano.jni.Ztun;

import unnamed.ZtunBinaryTunnelThread;

public final class ZtunResponseLogger implements Ztun.ResponseLoggerCallback {
    final ZtunBinaryTunnelThread thread;
    
    public ZtunResponseLogger(ZtunBinaryTunnelThread thread) {
        this.thread = thread;
    }
    
    @Override
    public void onResponse(String response) {
        thread.listener.onLog(response);
    }
}
