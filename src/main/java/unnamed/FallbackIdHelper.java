package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Asks Google Play services' advertising-id service for the id when its client library is absent.
 */
public final class FallbackIdHelper {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Read by AdvertisingIdHelper through reflection, like the client library's info.
     */
    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /**
     * Blocks, so it must not run on the main thread (which delivers the connection). Throws when
     * there is no such service or it gives no binder within 5 seconds.
     */
    public static Info fetch(Context context) throws Exception {
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("no advertising id service");
        }
        try {
            if (!connected.await(5, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("advertising id service not connected");
            }
            String id = call(binder[0], 1, false).readString();
            boolean limitAdTracking = call(binder[0], 2, true).readInt() != 0;
            return new Info(id, limitAdTracking);
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * Transaction 1 is getId(), 2 isLimitAdTrackingEnabled(boolean); the reply is read past its
     * exception header.
     */
    private static Parcel call(IBinder binder, int code, boolean withFlag) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (withFlag) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }
}
