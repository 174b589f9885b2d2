package com.htc.wifidisplay.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Android plays on a device, and no more: the app (its manifest's application, created by
 * Robolectric) is started from its LAUNCHER activity; a bind to one of the app's own services reaches that service's
 * real binder (the service is created on first use, as Android creates it for a bind); the activities and services
 * that the app starts are created; a service that stops itself is destroyed.
 */
public final class AppHost {
    private static final Map<ComponentName, Service> services = new LinkedHashMap<ComponentName, Service>();
    private static final List<Activity> activities = new ArrayList<Activity>();
    private static int startId;
    private static Application receiversOf;

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does, after registering the app's services for binding. */
    public static Activity launch() {
        services.clear();
        activities.clear();
        registerServices();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            return null;
        }
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = startActivity(launcher);
        pump();
        return activity;
    }

    /** The phone's radios: Wi-Fi on, Bluetooth on with its A2DP profile. */
    public static void radiosOn() {
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
    }

    /** The phone's DLNA middle layer, which the phone has installed and the device policy looks for. */
    public static void installDlnaMiddleLayer() {
        PackageInfo middleLayer = new PackageInfo();
        middleLayer.packageName = "com.htc.htcdlnamiddlelayer";
        middleLayer.applicationInfo = new ApplicationInfo();
        middleLayer.applicationInfo.packageName = middleLayer.packageName;
        middleLayer.applicationInfo.enabled = true;
        shadowOf(app().getPackageManager()).installPackage(middleLayer);
    }

    /** The phone's audio capture records silence as fast as it plays: 48 kHz stereo 16-bit, 10 ms a read. */
    public static void recordSilence() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return Math.min(Math.min(sizeInBytes, buffer.remaining()), 1920);
            }
        });
    }

    /** Lets every bind to one of the app's services (explicit, or by an action of its filters) reach its binder. */
    public static void registerServices() {
        WfdHost.start();
        registerReceivers();
        ShadowApplication shadowApp = shadowOf(app());
        PackageManager pm = app().getPackageManager();
        ServiceInfo[] infos;
        try {
            infos = pm.getPackageInfo(app().getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (infos == null) {
            return;
        }
        for (ServiceInfo si : infos) {
            ComponentName cn = new ComponentName(si.packageName, si.name);
            List<Intent> intents = new ArrayList<Intent>();
            intents.add(new Intent().setComponent(cn));
            for (IntentFilter filter : shadowOf(pm).getIntentFiltersForService(cn)) {
                for (Iterator<String> it = filter.actionsIterator(); it != null && it.hasNext(); ) {
                    String action = it.next();
                    intents.add(new Intent(action));
                    intents.add(new Intent(action).setPackage(si.packageName));
                    intents.add(new Intent(action).setComponent(cn));
                }
            }
            for (Intent intent : intents) {
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, cn, new ServiceBinder(cn, intent));
            }
        }
    }

    /** Lets the receivers of the app's manifest get the broadcasts their filters take, as Android delivers them. */
    public static void registerReceivers() {
        if (receiversOf == app()) {
            return;
        }
        receiversOf = app();
        PackageManager pm = app().getPackageManager();
        ActivityInfo[] infos;
        try {
            infos = pm.getPackageInfo(app().getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (infos == null) {
            return;
        }
        for (ActivityInfo info : infos) {
            BroadcastReceiver receiver;
            try {
                receiver = Class.forName(info.name).asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            for (IntentFilter filter : shadowOf(pm).getIntentFiltersForReceiver(new ComponentName(info.packageName, info.name))) {
                app().registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
            }
        }
    }

    /**
     * Sends a broadcast as Android does: to the receivers the app registered, and to a new instance of each receiver
     * of the app's manifest whose filter matches (Robolectric delivers to the registered ones only).
     */
    public static void sendBroadcast(Intent intent) {
        app().sendBroadcast(intent);
        // Once registerReceivers ran for this app, its manifest receivers get the broadcast as registered ones.
        for (ResolveInfo info : receiversOf == app() ? new ArrayList<ResolveInfo>()
                : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            if (!app().getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            try {
                BroadcastReceiver receiver = Class.forName(info.activityInfo.name).asSubclass(BroadcastReceiver.class)
                        .getDeclaredConstructor().newInstance();
                receiver.onReceive(app(), new Intent(intent));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        pump();
    }

    /** Runs what is posted and creates what the app starts, until nothing new comes. */
    public static void pump() {
        ShadowApplication shadowApp = shadowOf(app());
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean more = false;
            Intent intent;
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                more |= startActivity(intent) != null;
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                ComponentName cn = resolveService(intent);
                // Only the app's own services are the host's to create; the platform runs its own.
                if (cn != null && app().getPackageName().equals(cn.getPackageName())) {
                    service(cn).onStartCommand(intent, 0, ++startId);
                    more = true;
                }
            }
            while ((intent = shadowApp.getNextStoppedService()) != null) {
                more |= destroy(resolveService(intent));
            }
            for (ComponentName cn : new ArrayList<ComponentName>(services.keySet())) {
                if (shadowOf(services.get(cn)).isStoppedBySelf()) {
                    more |= destroy(cn);
                }
            }
            if (!more) {
                return;
            }
        }
    }

    /** Lets the app's clock run 100 ms at a time, with what the app starts, until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; screen: " + screenTexts());
    }

    /** The first list view in this view's tree, or null. */
    public static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The user taps the device of this name in a device list. */
    public static void tap(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof WirelessDeviceInfo && name.equals(((WirelessDeviceInfo) item).getDeviceName())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(name + " not listed: " + screenTexts());
    }

    /** The created instance of one of the app's services, or null. */
    public static <T extends Service> T created(Class<T> cls) {
        for (Service service : services.values()) {
            if (cls.isInstance(service)) {
                return cls.cast(service);
            }
        }
        return null;
    }

    /** The activities the host created, latest last. */
    public static List<Activity> activities() {
        return activities;
    }

    public static Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The texts of the visible views of the top activity and of the dialogs that are showing. */
    public static List<String> screenTexts() {
        List<String> texts = new ArrayList<String>();
        Activity top = topActivity();
        if (top != null) {
            collectTexts(top.getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /** Draws the top activity's window into a PNG file (needs native graphics). */
    public static void saveScreen(File file) throws IOException {
        Activity top = topActivity();
        if (top == null) {
            return;
        }
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static Activity startActivity(Intent intent) {
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
            return null;
        }
        ActivityInfo ai = info.activityInfo;
        try {
            Class<? extends Activity> cls = Class.forName(ai.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            activities.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ComponentName resolveService(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
        return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private static Service service(ComponentName cn) {
        Service service = services.get(cn);
        if (service == null) {
            try {
                Class<? extends Service> cls = Class.forName(cn.getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> controller = Robolectric.buildService(cls);
                service = controller.get();
                // Stored before onCreate runs what is posted, so a bind queued meanwhile finds this one instance.
                services.put(cn, service);
                controller.create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return service;
    }

    private static boolean destroy(ComponentName cn) {
        Service service = cn == null ? null : services.remove(cn);
        if (service != null) {
            service.onDestroy();
        }
        return service != null;
    }

    /** What a bind hands the client: the service's own binder, from onBind of the service created on first use. */
    private static final class ServiceBinder extends Binder {
        private final ComponentName component;
        private final Intent intent;
        private IBinder target;

        ServiceBinder(ComponentName component, Intent intent) {
            this.component = component;
            this.intent = intent;
        }

        private IBinder target() {
            if (target == null) {
                target = service(component).onBind(new Intent(intent).setComponent(component));
            }
            return target;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            IBinder binder = target();
            return binder == null ? null : binder.queryLocalInterface(descriptor);
        }

        @Override
        public String getInterfaceDescriptor() {
            IBinder binder = target();
            try {
                return binder == null ? null : binder.getInterfaceDescriptor();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IBinder binder = target();
            return binder != null && binder.transact(code, data, reply, flags);
        }
    }
}
