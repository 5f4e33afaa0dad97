/*
 * Pairs a pcid string with a pcround string, and can hold two lists of further instances, pcidlist
 * and pcroundlist, so entries of the same shape can nest inside one another. There is no
 * constructor or logic. All four fields are null until set, and the lists are kept as passed
 * rather than copied.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class PartCheckpointHardOfHearingEntity {
    private String pcid;
    private String pcround;
    private List<PartCheckpointHardOfHearingEntity> pcidlist;
    private List<PartCheckpointHardOfHearingEntity> pcroundlist;

    public List<PartCheckpointHardOfHearingEntity> getPcidlist() {
        return pcidlist;
    }

    public void setPcidlist(List<PartCheckpointHardOfHearingEntity> pcidlist) {
        this.pcidlist = pcidlist;
    }

    public String getPcid() {
        return pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public String getPcround() {
        return pcround;
    }

    public void setPcround(String pcround) {
        this.pcround = pcround;
    }

    public List<PartCheckpointHardOfHearingEntity> getPcroundlist() {
        return pcroundlist;
    }

    public void setPcroundlist(List<PartCheckpointHardOfHearingEntity> pcroundlist) {
        this.pcroundlist = pcroundlist;
    }
}
