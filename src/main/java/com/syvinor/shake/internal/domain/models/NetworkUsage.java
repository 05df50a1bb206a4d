/*
 * Holds one network state sample, the connection type and network name, with the time it was seen,
 * stored in the inherited timeOccurred field and serialized under "network_type" and
 * "network_name".
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkUsage extends TimeOccurred {

    @SerializedName("network_type")
    @Expose
    private String networkType;

    @SerializedName("network_name")
    @Expose
    private String networkName;

    public NetworkUsage(String networkType, String networkName, String timeOccurred) {
        this.networkType = networkType;
        this.networkName = networkName;

        this.timeOccurred = timeOccurred;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

}
