/*
 * Holds two int durations, residue_duration and delay_residue_duration, each public and with
 * accessors. The one-argument constructor sets only residue_duration, so delay_residue_duration
 * stays 0.
 */
package com.renlavik.module_call.bean;

public class DurationBean {
    public int residue_duration;

    public int delay_residue_duration;

    public DurationBean() {
    }

    public DurationBean(int residue_duration) {
        this.residue_duration = residue_duration;
    }

    public int getDelay_residue_duration() {
        return delay_residue_duration;
    }

    public void setDelay_residue_duration(int delay_residue_duration) {
        this.delay_residue_duration = delay_residue_duration;
    }

    public int getResidue_duration() {
        return residue_duration;
    }

    public void setResidue_duration(int residue_duration) {
        this.residue_duration = residue_duration;
    }
}
