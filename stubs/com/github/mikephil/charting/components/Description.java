// Stand-in for MPAndroidChart's Description (not served): a component with its enabled flag.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {}
