// Stand-in for yuyakaido CardStackView's swipe Direction (com.yuyakaido.android:card-stack-view, not served).
package com.yuyakaido.android.cardstackview;

public enum Direction { Left, Right, Top, Bottom }
