// Stand-in for MoEngage core (com.moengage:moe-android-sdk, not served): the data centres an instance can report to.
package com.moengage.core;

public enum DataCenter { DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3, DATA_CENTER_4, DATA_CENTER_5 }
