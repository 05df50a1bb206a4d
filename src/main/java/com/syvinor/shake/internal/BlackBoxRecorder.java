/*
 * Keeps a rolling history of device state for attaching to reports. Two fixed-rate tasks on one
 * executor sample the device: every 500 ms for memory, app memory and disk use, and every 2000 ms
 * for battery, network and orientation. Each sample is appended to its list, the list is trimmed
 * to its cap, and the whole list is saved under its own key. The constructor reloads those lists,
 * so the history is carried into the next instance. Nothing is sampled until updateSampling is
 * called, and buildBlackBox returns roughly the last minute of each list.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.AppMemoryUsage;
import com.syvinor.shake.internal.domain.models.BatteryUsage;
import com.syvinor.shake.internal.domain.models.BlackBox;
import com.syvinor.shake.internal.domain.models.DiskUsage;
import com.syvinor.shake.internal.domain.models.MemoryUsage;
import com.syvinor.shake.internal.domain.models.NetworkUsage;
import com.syvinor.shake.internal.domain.models.Orientation;
import com.syvinor.shake.internal.domain.models.TimeOccurred;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BlackBoxRecorder {

    private final Context context;
    private final FeatureFlagProvider settings;
    private final DeviceInfo deviceInfo;

    /**
     * Each list is written only by the task that samples it, while buildBlackBox reads from other
     * threads; copy-on-write gives those reads a stable snapshot without locks.
     */
    private final CopyOnWriteArrayList memoryUsages;
    private final CopyOnWriteArrayList appMemoryUsages;
    private final CopyOnWriteArrayList diskUsages;
    private final CopyOnWriteArrayList batteryUsages;
    private final CopyOnWriteArrayList networkUsages;
    private final CopyOnWriteArrayList orientations;

    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(6);

    /**
     * Null until first scheduled; a cancelled future is treated like null, so a later
     * updateSampling starts a fresh task.
     */
    private ScheduledFuture slowTask;
    private ScheduledFuture fastTask;

    private void ensureTasksScheduled() {
        if (fastTask == null || fastTask.isCancelled()) {
            startFastSampling();
        }
        if (slowTask == null || slowTask.isCancelled()) {
            startSlowSampling();
        }
    }

    private void cancelTasks() {
        if (slowTask != null && !slowTask.isCancelled()) {
            // Passing false lets a sample that is already running finish its save instead of being
            // interrupted partway.
            boolean mayInterruptIfRunning = false;
            slowTask.cancel(mayInterruptIfRunning);
        }
        if (fastTask != null && !fastTask.isCancelled()) {
            boolean mayInterruptIfRunning = false;
            fastTask.cancel(mayInterruptIfRunning);
        }
    }

    private void startFastSampling() {
        // Starts at once and repeats every 500 ms; runs of one fixed-rate task never overlap, so
        // its three lists are not written concurrently.
        fastTask = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String timestamp = DateUtils.getCurrentTimestamp();
                recordMemoryUsage(timestamp);
                recordAppMemoryUsage(timestamp);
                recordDiskUsage(timestamp);
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    private void startSlowSampling() {
        slowTask = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String timestamp = DateUtils.getCurrentTimestamp();
                recordBatteryUsage(timestamp);
                recordNetworkUsage(timestamp);
                recordOrientation(timestamp);
            }
        }, 0, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Call this whenever the flag may have changed: turning it on starts only the tasks that are
     * missing, and turning it off cancels both while keeping the lists collected so far.
     */
    public void updateSampling() {
        if (settings.isBlackBoxEnabled()) {
            ensureTasksScheduled();
        } else {
            cancelTasks();
        }
    }

    public BlackBox buildBlackBox() {
        if (!settings.isBlackBoxEnabled()) {
            return null;
        }
        // Each list is filtered on its own, so a list whose newest sample is old still returns the
        // minute before that sample, not the minute before now.
        List memoryUsages = recentUsages(this.memoryUsages);
        List appMemoryUsages = recentUsages(this.appMemoryUsages);
        List diskUsages = recentUsages(this.diskUsages);
        List batteryUsages = recentUsages(this.batteryUsages);
        List networkUsages = recentUsages(this.networkUsages);
        List orientations = recentUsages(this.orientations);

        return new BlackBox(memoryUsages, appMemoryUsages, diskUsages, batteryUsages, networkUsages, orientations);
    }

    private void recordNetworkUsage(String timestamp) {
        // A cap of 30 at one sample every 2000 ms holds about 60 seconds, matching the one-minute
        // window buildBlackBox keeps; removing index 0 drops the oldest sample and keeps the list
        // in time order.
        if (networkUsages.size() >= 30) {
            networkUsages.remove(0);
        }
        NetworkUsage networkUsage = new NetworkUsage(deviceInfo.getNetworkType(), deviceInfo.getSSID(), timestamp);
        networkUsages.add(networkUsage);
        // The whole list is saved again after every sample, so the constructor reloads the most
        // recent state written.
        PrefsListStorage.save(context, new ArrayList(networkUsages), "KEY_NETWORK_USAGES");
    }

    private void recordOrientation(String timestamp) {
        if (orientations.size() >= 30) {
            orientations.remove(0);
        }
        Orientation orientation = new Orientation(deviceInfo.getOrientation(), timestamp);
        orientations.add(orientation);
        PrefsListStorage.save(context, new ArrayList(orientations), "KEY_ORIENTATIONS");
    }

    private void recordAppMemoryUsage(String timestamp) {
        // A cap of 120 at one sample every 500 ms again covers about 60 seconds.
        if (appMemoryUsages.size() >= 120) {
            appMemoryUsages.remove(0);
        }
        AppMemoryUsage usage = new AppMemoryUsage(deviceInfo.getAppUsedMemory(), timestamp);
        appMemoryUsages.add(usage);
        PrefsListStorage.save(context, new ArrayList(appMemoryUsages), "KEY_APP_MEMORY_USAGES");
    }

    private void recordDiskUsage(String timestamp) {
        if (diskUsages.size() >= 120) {
            diskUsages.remove(0);
        }
        DiskUsage diskUsage = new DiskUsage(deviceInfo.getUsedDiskSpace(), timestamp);
        diskUsages.add(diskUsage);
        PrefsListStorage.save(context, new ArrayList(diskUsages), "KEY_DISK_USAGES");
    }

    private void recordMemoryUsage(String timestamp) {
        if (memoryUsages.size() >= 120) {
            memoryUsages.remove(0);
        }
        MemoryUsage memoryUsage = new MemoryUsage(deviceInfo.getUsedMemory(), timestamp);
        memoryUsages.add(memoryUsage);
        PrefsListStorage.save(context, new ArrayList(memoryUsages), "KEY_MEMORY_USAGES");
    }

    // Keeps only the entries recorded within one minute of the latest entry (none before the first sample)
    private List recentUsages(List usages) {
        // Copying first fixes one snapshot, so the newest element and the iteration agree even if
        // a sample is added meanwhile.
        List result = new ArrayList(usages);
        List filtered = new ArrayList();
        if (result.isEmpty()) return filtered;
        // Every stored element must implement TimeOccurred, because the casts here and in the loop
        // have no fallback.
        TimeOccurred last = (TimeOccurred) result.get(result.size() - 1);
        long lastTime = DateUtils.parseToMillis(last.getTimeOccurred());
        Iterator iter = result.iterator();
        while (iter.hasNext()) {
            TimeOccurred element = (TimeOccurred) iter.next();
            long time = DateUtils.parseToMillis(element.getTimeOccurred());
            // Example: a newest entry at 100000 ms gives a cutoff of 40000 ms; an entry at 40000
            // is kept because the test is inclusive, and one at 39999 is dropped.
            long then = lastTime - TimeUnit.MINUTES.toMillis(1);
            if (time >= then) {
                filtered.add(element);
            }
        }
        return filtered;
    }

    private void recordBatteryUsage(String timestamp) {
        if (batteryUsages.size() >= 30) {
            batteryUsages.remove(0);
        }
        int status = deviceInfo.getBatteryStatus();
        float level = deviceInfo.getBatteryLevel();
        BatteryUsage batteryUsage = new BatteryUsage(status, level, timestamp);
        batteryUsages.add(batteryUsage);
        PrefsListStorage.save(context, new ArrayList(batteryUsages), "KEY_BATTERY_USAGES");
    }

    public BlackBoxRecorder(Context context, FeatureFlagProvider settings) {
        this.context = context;
        this.settings = settings;
        this.deviceInfo = new DeviceInfo(context);
        // These keys must match the ones in the record methods, so each list reloads what was
        // saved for it; the constructor schedules nothing.
        this.memoryUsages = PrefsListStorage.load(context, "KEY_MEMORY_USAGES", MemoryUsage.class);
        this.appMemoryUsages = PrefsListStorage.load(context, "KEY_APP_MEMORY_USAGES", AppMemoryUsage.class);
        this.diskUsages = PrefsListStorage.load(context, "KEY_DISK_USAGES", DiskUsage.class);
        this.batteryUsages = PrefsListStorage.load(context, "KEY_BATTERY_USAGES", BatteryUsage.class);
        this.networkUsages = PrefsListStorage.load(context, "KEY_NETWORK_USAGES", NetworkUsage.class);
        this.orientations = PrefsListStorage.load(context, "KEY_ORIENTATIONS", Orientation.class);
    }

}
