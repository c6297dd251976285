/*
 * shutdown interrupts the scheduled executor's tasks through shutdownNow and clears the field.
 * With no executor set, or on a second call, it does nothing.
 */
package com.galtenix.sdk.module;

import java.util.concurrent.ScheduledExecutorService;

public class CertificationModule {

    private static ScheduledExecutorService scheduledExecutorService = null;

    public static void shutdown() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }
}
