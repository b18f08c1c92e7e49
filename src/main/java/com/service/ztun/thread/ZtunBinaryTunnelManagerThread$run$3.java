package com.service.ztun.thread;

import com.talsano.jni.Ztun;

import unnamed.ZtunBinaryTunnelThread;

public final class ZtunBinaryTunnelManagerThread$run$3 implements Ztun.ResponseLoggerCallback {
    final /* synthetic */ ZtunBinaryTunnelThread thread;
    
    public ZtunBinaryTunnelManagerThread$run$3(ZtunBinaryTunnelThread $receiver) {
        this.thread = $receiver;
    }
    
    @Override
    public void onResponse(String response) {
        // Each native response line reaches the listener as an informational log entry. It is
        // never passed to onError.
        thread.listener.onLog(response);
    }
}
