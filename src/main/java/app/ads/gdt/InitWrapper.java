/*
 * Mutable holder for one init config, null until assigned; set it before a button click arrives.
 */
package app.ads.gdt;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/** Holds the mediation's init config, whose callback hears the download dialog's buttons. */
public final class InitWrapper {
    public MediationInitConfig initConfig;
}
